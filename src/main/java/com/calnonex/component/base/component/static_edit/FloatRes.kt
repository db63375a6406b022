/*
 * A named ArrayList type holding FloatResItem entries, with no added members.
 */
package com.calnonex.component.base.component.static_edit

import java.util.ArrayList

class FloatRes : ArrayList<FloatResItem>()
