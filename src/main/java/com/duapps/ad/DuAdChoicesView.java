/*
 * Empty RelativeLayout whose only constructor passes a null Context upward.
 */
package com.duapps.ad;

import android.widget.RelativeLayout;

public class DuAdChoicesView extends RelativeLayout {

    protected DuAdChoicesView() {
        super(null);
    }
}
