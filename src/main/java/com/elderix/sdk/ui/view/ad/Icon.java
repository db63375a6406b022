package com.elderix.sdk.ui.view.ad;

/**
 * The small icons on an ad (ad mark, sponsor mark).
 */
public class Icon {
    /** Where the icon sits: on a full-screen ad or a normal one. */
    public enum Placement { NORMAL, FULL_SCREEN }
}
