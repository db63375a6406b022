package com.cydelor.fxcapture.contract;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Source of capture resources, read from a directory or from assets. Until setPath succeeds, every
 * getter returns its default.
 */
public interface ResourceModel {
    /**
     * setPath
     */
    void setPath(Context context, String path, boolean assets);

    /**
     * get Lottie Json
     * @param context{@link Context}
     * @param assets is assets
     * @return json
     */
    String getLottieJson(Context context, boolean assets);

    /**
     * get AvailableIndicator Bitmap
     * @return bmp
     */
    Bitmap getPreIndicator();

    /**
     * get Current Indicator Bitmap
     * @return bmp
     */
    Bitmap getIndicator();

    /**
     * get Bgm
     * @return audio path
     */
    String getBGM();

    /**
     * get Camera Id
     * @return camera id
     */
    String getCameraId();

    /**
     * get effect path
     * @return path
     */
    String getEffectPath();

    /**
     * get Orientation
     * @return int
     */
    int getOrientation();

    /**
     * get course video path
     * @return path
     */
    String getCoursePath();

    /**
     * get Prompt Text
     * @return Text
     */
    String getPreTipsStr();

    /**
     * get Current Clips Duration
     * @return array Duration
     */
    long[] getDuration();

    /**
     * Sentinel meaning "no effect". The presenter passes it to the view to clear the current
     * effect.
     */
    String getNullEffect();
}
