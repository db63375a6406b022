package com.elderix.sdk.ui.view;

import android.graphics.Rect;

/**
 * How much of an ad view is on screen, as last measured.
 */
public class VisibilityState {
    public float percentage = 0f;
    public Rect screenRect = null;
    public Rect viewRect = null;
    public double viewableRatio = 0d;
}
