/*
 * Describes a capture resource: its root folder, a fallback course video, and whether its paths
 * point into app assets.
 */
package com.cydelor.fxcapture.contract;

import android.graphics.Point;

import com.cydelor.render.overlay.VideoDecodeProvider;

public interface ResourceInfo2 {
    String getRootPath();

    String getFallbackPath();

    VideoDecodeProvider getVideoProvider();

    boolean isAssetPath();

    Point getPreviewSize();
}
