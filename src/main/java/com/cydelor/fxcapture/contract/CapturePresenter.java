/*
 * Contract for the capture screen's presenter. The screen attaches its view and passes a resource
 * description and two surface textures. It then drives recording, looping, preview versus overlay
 * output and pausing of playback.
 */
package com.cydelor.fxcapture.contract;

import android.graphics.SurfaceTexture;

public interface CapturePresenter {
    void attachView(FxCaptureView2 view);

    void setResPath(ResourceInfo2 resInfo);

    String getBGM();

    String getCameraId();

    int getOrientation();

    boolean hasVideoPath();

    void setPreviewTexture(SurfaceTexture texture);

    void setOverlayTexture(SurfaceTexture texture);

    void setLoopEnabled(boolean enabled);

    void switchToOverlay();

    void release();

    void pause();

    void resume();

    void togglePause();

    void stopRecord();

    boolean startRecord();

    void showPreview();

    int getRotation();
}
