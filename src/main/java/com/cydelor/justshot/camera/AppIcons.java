package com.cydelor.justshot.camera;

import sweet.facecamera.selfie.R;

/**
 * Icons the app shows outside its own screens.
 */
public class AppIcons {
    /** The large icon of a push notification. */
    public static final int largeIcon = R.drawable.ic_launcher;
}
