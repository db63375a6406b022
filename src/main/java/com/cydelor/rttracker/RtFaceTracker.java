/*
 * Wraps a native face tracker, loaded from two shared libraries, as a process-wide singleton that
 * owns one native handle. getInstance builds the instance once, and its constructor calls setup,
 * which stores the handle returned by native init. The wrapper methods call native code only while
 * the handle is nonzero, and otherwise return -1 or do nothing. release frees the handle and
 * zeroes it, so calls made after it are no-ops until restart runs setup again. The DetectUtils
 * flags are read both at setup and on every track call.
 */
package com.cydelor.rttracker;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.cydelor.mediabridgelib.detect.DetectUtils;

public class RtFaceTracker {

    /**
     * Every getInstance call takes the class lock, so only the Context from the first call ever
     * reaches the constructor.
     */
    private static RtFaceTracker instance = null;
    private long nativeHandle = 0;
    static {
        // Both libraries load when the class is initialised, before any native method below can be
        // called.
        System.loadLibrary("RtFacialOutline");
        System.loadLibrary("RtTracker");
    }
    public static RtFaceTracker getInstance(Context context){
        synchronized (RtFaceTracker.class) {
            if (instance == null) {
                synchronized (RtFaceTracker.class){
                    if (instance == null) {
                        instance = new RtFaceTracker(context);
                    }
                }
            }
            return instance;
        }
    }


    /**
     * Each constant's integer code is what trackFaces passes to native track as its rgba argument.
     */
    public enum RTDataType {
        NV21(1),
        BGR(2),
        GRAY(3);
        private final int miValue;
        RTDataType(int value) {
            this.miValue = value;
        }
        public int getValue(){
            return miValue;
        }
    }

    private RtFaceTracker(Context context){
        setup(context);
    }

    /**
     * Matching the native init declaration, the literals 3, 24 and 3 are the orientation,
     * min_face_size and skip_frame arguments; a returned handle of 0 turns every wrapper call into
     * a no-op.
     */
    private void setup(Context context){
        //初始化跟踪模块
        nativeHandle = init(context, DetectUtils.mPrintTimeLog, 3,24,3, DetectUtils.USYS_FACE_DETECT,
                DetectUtils.mPrecisionLevel, DetectUtils.ENABLE_IRIS);
    }


    /**
     * The handle is 0 between release and setup, and each restart builds a new native handle.
     */
    public void restart(Context context){
        release();
        setup(context);
    }

    /**
     * Returns -1 when no handle is held, otherwise the native result.
     */
    public int resetTracker(){
        int ret = -1;
        if(nativeHandle != 0){
            ret = reset(nativeHandle);
        }
        return ret;
    }

    public void setStabilityLevel(long level){
        if(nativeHandle != 0){
            if(DetectUtils.mPrintTimeLog){
                Log.e("JNI_Tracker", "setStability " + level);
            }
            setStability(nativeHandle, level);
        }

    }
    public void setTrackModeEnabled(boolean enable){
        if(DetectUtils.mPrintTimeLog) {
            Log.e("JNI_Tracker", "setTrackMode " + enable);
        }
        if(nativeHandle != 0) {
            setTrackMode(nativeHandle, enable);
        }
    }

    /**
     * Frees the native handle if the object is collected while still holding it; after an explicit
     * release this does nothing.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        release();
    }

    /**
     * The caller's arrays and max_num go to native track unchanged, rgba is converted with
     * getValue, and USYS_FACE_DETECT is read on each call as the isYuv flag.
     */
    public int trackFaces(
            byte[] data,
            int nw,
            int nh,
            RTDataType rgba,
            int orientation,
            Rect[] faces,
            int max_num,
            float[][] landmarks,
            float[][] landmarks3d,
            float[][] rotpose,
            float[][] visibilities,
            float[][] extpose,
            float[][] landmarksIris3d) {
        int ret = -1;
        if(nativeHandle != 0) {
            ret = track(nativeHandle, data, nw, nh, rgba.getValue(), orientation, faces, max_num, landmarks, landmarks3d, rotpose, visibilities, extpose, DetectUtils.USYS_FACE_DETECT,landmarksIris3d);
        }
        return ret;
    }

    /**
     * Zeroing the handle makes a second release, or finalize after release, skip unInit.
     */
    public void release(){
        if(nativeHandle != 0){
            unInit(nativeHandle);
            nativeHandle = 0;
        }
    }

    private native int setTrackMode(long face_handle, boolean enable);

    private native int setStability(long hTrack, long hReserved);

    private native int reset(long face_handle);

    private native long init(Context assetManager, boolean isPrintTimeLog, int orientation, int min_face_size, int skip_frame, boolean isYuv, int precisionLevel, boolean isENABLE_IRIS);
    private native int track(long face_handle,
                             byte[] data,
                             int nw,
                             int nh,
                             int rgba,
                             int orientation,
                             Rect[] faces,
                             int max_num,
                             float[][] landmarks,
                             float[][] landmarks3d,
                             float[][] rotpose,
                             float[][] visibilities,
                             float[][] extpose,
                             boolean isYuv,
                             float[][] landmarksIris3d);

    private native void unInit(long face_handle);

}
