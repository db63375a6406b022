package com.cydelor.mediabridgelib.detect;

/**
 * Face tracker settings shared by the trackers: timing logs, NV21 (YUV) input, precision level
 * (0 normal, 1 middle, set by TrackerDetector.setPrecisionType) and iris points.
 */
public class DetectUtils {
    public static boolean mPrintTimeLog = false;
    public static boolean USYS_FACE_DETECT = true;
    public static int mPrecisionLevel = 0;
    public static boolean ENABLE_IRIS = false;

    /**
     * Whether anchors follow the ULSee landmark layout, which the face trackers here produce.
     */
    public static boolean checkIsUls() {
        return true;
    }
}
