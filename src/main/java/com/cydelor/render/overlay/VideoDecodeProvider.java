package com.cydelor.render.overlay;

/**
 * Supplies video frames the renderer lays over the picture: init with the video path, then the
 * texture for each timestamp.
 */
public interface VideoDecodeProvider {
    int getOverlay(long timestamp);

    void init(String overlayPath);

    void release();
}
