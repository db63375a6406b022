package com.calnonex.component.base.marker

/**
 *
 * 公共的标记接口.
 *
 */
interface Marker
