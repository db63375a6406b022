package com.cydelor.stickersdk.sticker;

/**
 * Tip codes passed to showTip. Show and hide codes alternate in parity from tip to tip, so match
 * each pair by name, not by odd or even value.
 */
public interface UserTipListener {

    /** hide the no-face tip */
    public static final int USER_TIP_HIDE_NO_FACE = 0x1000;

    /** show the no-face tip */
    public static final int USER_TIP_SHOW_NO_FACE = 0x1001;

    /** hide the front camera tip */
    public static final int USER_TIP_HIDE_FRONT_CAMERA = 0x1003;

    /** show the front camera tip */
    public static final int USER_TIP_SHOW_FRONT_CAMERA = 0x1002;

    /** hide the back camera tip */
    public static final int USER_TIP_HIDE_BACK_CAMERA = 0x1005;

    /** show the back camera tip */
    public static final int USER_TIP_SHOW_BACK_CAMERA = 0x1004;

    /* hide the portrait tip */
    public static final int USER_TIP_HIDE_PORTRAIT = 0x1007;

    /* show the portrait tip */
    public static final int USER_TIP_SHOW_PORTRAIT = 0x1006;

    /* hide the landscape tip */
    public static final int USER_TIP_HIDE_LANDSCAPE = 0x1009;

    /* show the landscape tip */
    public static final int USER_TIP_SHOW_LANDSCAPE = 0x1008;

    /**
     * No hide code exists for this tip.
     */
    public static final int USER_TIP_SHOW_VIDEO_OPEN = 0x1012;

    public static final int USER_TIP_HIDE_MOUTH_OPEN = 0x1011;

    public static final int USER_TIP_SHOW_MOUTH_OPEN = 0x1010;

    public static final int USER_TIP_HIDE_EYE_BLINK = 0x1014;

    public static final int USER_TIP_SHOW_EYE_BLINK = 0x1013;

    void showTip(int type);
}
