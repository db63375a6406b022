/*
 * Contract the presenter uses to update the capture screen: it enables record and play controls,
 * shows preview, pause and tip elements, and applies effects, indicator bitmaps and layouts. It
 * also reports when recording starts and stops.
 */
package com.cydelor.fxcapture.contract;

import android.content.Context;
import android.graphics.Bitmap;

public interface FxCaptureView2 {
    void setRecordEnabled(boolean enabled);

    void setPreviewVisible(boolean visible);

    void setPauseVisible(boolean visible);

    void reset();

    void setEffect(String effectPath);

    void onRecordStop();

    void setPreTipsVisible(boolean visible);

    /**
     * Receives the progress animator's values, from 0 to 100.
     */
    void setProgress(int progress);

    void setBackgroundBmp(Bitmap indicator);

    void setProgressBar(boolean vertical, boolean visible);

    void setPreTips(String text, int orientation);

    void setLandscapeLayout();

    void setPortraitLayout();

    void setRecordingActive(boolean active);

    void setPlayEnabled(boolean enabled);

    void setLottie(String json);

    Context getContext();

    void onRecordStart();
}
