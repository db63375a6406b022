package com.cydelor.justshot.camera;

import sweet.facecamera.selfie.R;

public class AppResources {
    /** The app's launcher icon, as custom notification layouts show it. */
    public static final int launcherIcon = R.drawable.ic_launcher;
}
