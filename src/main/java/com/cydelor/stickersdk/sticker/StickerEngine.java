/*
 * Wraps a native sticker engine that is identified by an opaque long handle returned from
 * initEngine. The constructor creates the engine and checks the handle. Nearly every method checks
 * that the handle is non-zero and then forwards to the native method of the same name, ignoring
 * its int return code. Setup goes through start and finish pairs for play, scene and sticker,
 * while per-frame methods pass landmarks, the frame texture and draw calls. destroy releases the
 * engine and zeroes the handle, so every method that checks the handle fails after it.
 */
package com.cydelor.stickersdk.sticker;

import android.graphics.Bitmap;

import com.lanrovo.detect.FaceDetector;
import com.cydelor.common.utils.Log2;
import com.cydelor.common.utils.Preconditions;

public class StickerEngine {

    private final static String TAG = "StickerEngine";
    private int mPreW = 0;
    private int mpreH = 0;
    /**
     * Zero means the engine has not been created or has been destroyed; isInit and the state
     * checks rely on this.
     */
    private long mHandle = 0;

    public StickerEngine(int width, int height) {
        mPreW = width;
        mpreH = height;
        // Passes fixed values for the native detectInterval (2), largePicture (false) and faceType
        // (106) parameters; only width and height come from the caller.
        mHandle = initEngine(width, height, 2, false, 106);
        // Guards construction, so a zero handle from native init is not kept silently.
        Preconditions.checkState(mHandle != 0);
    }

    public void init(int width, int height) {
    }

    /**
     * Start to set sticker play.
     * @param stickerId
     */
    public void startSetPlay(int stickerId) {
        Preconditions.checkState(mHandle != 0);
        setPlayStart(mHandle, stickerId);
    }

    public void set3DGlassSticker(Bitmap glass, int x, int y, int width){
        setGlassSticker(mHandle, glass, x, y, width);
    }

    /**
     * Start to set sticker scene.
     * @param sceneId
     */
    public void startSetScene(int sceneId) {
        Preconditions.checkState(mHandle != 0);
        setSceneStart(mHandle, sceneId);
    }

    /**
     * Start to set sticker.
     * @param stickerId
     */
    public void startSetSticker(int stickerId) {
        Preconditions.checkState(mHandle != 0);
        setStickerStart(mHandle, stickerId);
    }

    public void setSticker(StickerInfo info, String base, int[]random) {
        Preconditions.checkState(mHandle != 0);
        // Resolves to the native overload because of the extra long argument; the StickerInfo
        // object itself is handed to native code.
        setSticker(mHandle, info, base, random);
    }

    /**
     * End setting the sticker.
     */
    public void finishSetSticker() {
        Preconditions.checkState(mHandle != 0);
        setStickerEnd(mHandle);
    }

    /**
     * End setting the scene.
     */
    public void finishSetScene() {
        Preconditions.checkState(mHandle != 0);
        setSceneEnd(mHandle);
    }

    /**
     * End setting the play.
     */
    public void finishSetPlay() {
        Preconditions.checkState(mHandle != 0);
        setPlayEnd(mHandle);
    }

    /**
     * Update the frameTexID
     * @param frameTexID
     */
    public void updateFrameTexID(int frameTexID) {
        Preconditions.checkState(mHandle != 0);
        updateFrameTexID(mHandle, frameTexID);
    }

    public void setEffect(int dFilterType) {
        Preconditions.checkState(mHandle != 0);
        setFaceWrapEffect(mHandle, dFilterType);
    }

    public void setLandMarks(float[][] ptsAll, float[][] ptsAll3D, boolean mirror,
                         boolean flip, int rotate) {
        Preconditions.checkState(mHandle != 0);
        // A null or empty face array sends null for both arrays, even when ptsAll3D is non-null.
        // The native side names the second array poseAll.
        if (null != ptsAll && ptsAll.length > 0) {
            setLandMarks(mHandle, ptsAll, ptsAll3D, mirror, flip, rotate);
        } else {
            setLandMarks(mHandle, null, null, mirror, flip, rotate);
        }
    }

    public void pasteSticker() {
        Preconditions.checkState(mHandle != 0);
        pasteStickers(mHandle);
    }

    public void draw() {
        Preconditions.checkState(mHandle != 0);
        draw(mHandle);
    }

    public void setShow(int[] random) {
        Preconditions.checkState(mHandle != 0);
        showWhich(mHandle, random);
    }

    public void destroy() {
        Preconditions.checkState(mHandle != 0);
        unInitEngine(mHandle);
        // Zeroing the handle makes isInit return false and makes a second destroy fail the state
        // check instead of releasing the handle twice.
        mHandle = 0;
    }

    public boolean isInit() {
        return mHandle != 0;
    }

    public void setEnLargeLevel(float eyeLevel) {
        Preconditions.checkState(mHandle != 0);
        setEnLargeLevel(mHandle, eyeLevel);
    }

    public void setSlimLevel(float faceLevel) {
        Preconditions.checkState(mHandle != 0);
        setSlimLevel(mHandle, faceLevel);
    }

    public void setDistortionLevel(float distortionLevel) {
        Preconditions.checkState(mHandle != 0);
        Log2.debug(TAG, "设置变形强度：" + distortionLevel);
        setDistortionLevel(mHandle, distortionLevel);
    }

    public void setMouthOpenLevel(float mouthLevel) {
        Preconditions.checkState(mHandle != 0);
        Log2.debug(TAG, "设置张嘴参数：" + mouthLevel);
        setMouthOpenLevel(mHandle, mouthLevel);
    }

    public void setLandMarks(float[][] ptsAll, float[][] ptsAll3D, float[][] trans, float[][] pose,
                             float[][] eRT, float[] eyeCloseRate, boolean mirror, boolean flip, int rotate) {
        Preconditions.checkState(mHandle != 0);
        if (null != ptsAll && ptsAll.length > 0) {
            // Reads the static FaceDetector.displayRotation at call time; only exactly 90 gives
            // true, and it is passed as the native orientation flag.
            boolean isRotated = FaceDetector.displayRotation == 90? true:false;
            setLandMarksWith3D(mHandle, ptsAll, ptsAll3D, trans, pose, eRT, eyeCloseRate,  mirror, flip, rotate, isRotated);
        } else {
            // With no faces every array is null and orientation is forced to false, whatever the
            // display rotation.
            setLandMarksWith3D(mHandle, null, null, null, null, null,null, mirror, flip, rotate, false);
        }
    }

    private native long initEngine(int width, int height, int detectInterval,
                           boolean largePicture, int faceType);
    private native int setSceneStart(long handle, int scene);
    /**
     * Static and handle-free, so it can be called without creating an engine.
     */
    public native static void downSample(byte[] input,int ih,int iw,int orientation,
                                  byte[] output, int oh, int ow, int sw, int left, int top);
    private native int setSceneEnd(long handle);
    private native int setPlayStart(long handle, int play);
    private native int setPlayEnd(long handle);

    private native int setGlassSticker(long handle,Bitmap glass, int offsetX,
                                       int offsetY, int widthGlass);
    private native int setStickerStart(long handle, int sticker);
    private native int setSticker(long handle, StickerInfo stickerInfo, String basePath, int[] escapePlayWhich);
    private native int setStickerEnd(long handle);

    private native int updateFrameTexID(long handle, int frameTexId);
    private native int setFaceWrapEffect(long handle, int caseId);
    private native int setLandMarks(long handle, float[][] ptsAll, float[][] poseAll,
                                    boolean mirror, boolean flip, int rotate);
    /**
     * The native 3D landmark call takes the isRotated flag from setLandMarks as its last
     * parameter, orientation.
     */
    private native int setLandMarksWith3D(long handle, float[][] ptsAll, float[][] ptsAll3D, float[][] trans,
                                          float[][] pose, float[][] eRT,
                                          float[] eyeCloseRate,
                                          boolean mirror, boolean flip, int rotate,
                                          boolean orientation);

    private native int pasteStickers(long handle);
    private native int draw(long handle);
    private native int showWhich(long handle, int[] escapePlayWhich);
    private native int unInitEngine(long handle);

    private native int setEnLargeLevel(long handle, float level);
    private native int setSlimLevel(long handle, float level);
    private native int setDistortionLevel(long handle, float distortionLevel);
    private native int setMouthOpenLevel(long handle, float mouthOpenLevel);
}
