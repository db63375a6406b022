package com.lanrovo.camerabase.callback;

/**
 * Receives each preview frame as NV21, already cropped to the preview ratio.
 */
public interface FrameCallback {
    void onPreviewFrame(byte[] nv21, int width, int height);
}
