/*
 * Runs a face tracker over NV21 camera frames and turns up to three tracked faces into
 * screen-oriented shapes, poses, centred translations, scales and 66-point 2D/3D landmarks. The
 * constructor derives tracker settings from the preview size, then creates and configures the
 * tracker on a background thread. start() opens a handler thread that later receives face-search
 * requests. Each detect() call runs a tracker update on the caller's thread, may post a new face
 * search to the handler thread, then rebuilds every result array and passes them to the listener.
 * Orientation comes from static fields set by callers, so all instances read the same display and
 * image rotation.
 */
package com.lanrovo.detect;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.WindowManager;

import com.cydelor.common.utils.Log2;
import com.uls.multifacetrackerlib.UlsMultiTracker;
import com.uls.multifacetrackerlib.UlsTrackerMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以适配portrait和landscape屏幕下追踪人脸
 */
public class FaceDetector {

    /**
     * Shared by every instance: displayRotation picks the coordinate branches in rotateShape and
     * processFrame, imageRotation picks the axis isFaceAtEdge checks, and rotationOffset is folded
     * into computeRotation.
     */
    public static int pendingRotation = 0;
    public static int imageRotation = 0;
    public static int rotationOffset;
    public static int displayRotation;

    //ULS接口相关
    private boolean started = false;
    /**
     * Time the last background face search finished; while faces are tracked, processFrame waits
     * 500 ms after it before asking for another search.
     */
    private long lastDetectTime = 0L;
    /**
     * True while a face search runs on the handler thread, so processFrame does not queue another
     * one.
     */
    private boolean detecting = false;
    private TrackerListener listener;
    /**
     * applyPreviewSize derives sticky mode, precision, minimum face size and both confidence
     * thresholds from this value; isAsyncDetect is only logged.
     */
    private int previewSize = 720;
    private boolean isSticky = true;
    private boolean isHighPrecision = true;
    private int minFaceSize = 120;
    private boolean isAsyncDetect = false;
    private float trackConfidence = 0.35f;
    private float detectConfidence = 0.3f;

    /**
     * Per-frame scratch lists, cleared and refilled for each frame with faces, then copied into
     * the result arrays.
     */
    private List<float[]> shapeList = new ArrayList<>();
    private List<float[]> poseList = new ArrayList<>();
    /**
     * Latest published results, one row per face that passed the edge and translation checks; null
     * before any faces, after a frame with none, and after start or stop.
     */
    protected float[][] faceShapes = null;
    protected float[][] facePoses = null;

    private List<float[]> landmarks2DList = new ArrayList<>();
    private List<float[]> landmarks3DList = new ArrayList<>();
    private List<float[]> translationList = new ArrayList<>();
    private List<Float> scaleList = new ArrayList<>();
    /**
     * Landmark results in the same face order as faceShapes; start and stop do not clear these.
     */
    private float[][] landmarks2D = null;
    private float[][] landmarks3D = null;
    private float[][] translations = null;
    private Float[] scales = null;

    /**
     * Assigned only at the end of the init thread, so it stays null until configuration finishes.
     */
    private UlsMultiTracker tracker;
    private Handler trackHandler;
    private HandlerThread trackThread;
    /**
     * Last value from computeRotation, written on the handler thread.
     */
    private int rotation = 0;
    /**
     * Camera side from the most recent detect call; computeRotation and the translation and
     * landmark branches read it.
     */
    private boolean isFrontCamera;
    private OrientationHelper orientationHelper;
    /**
     * Settings are derived before the tracker thread starts, so that thread reads the final
     * values; frames passed before it finishes yield no faces.
     */
    public FaceDetector(Context context, int previewSize) {
        this.previewSize = previewSize;
        initTracker(context);
        orientationHelper = new OrientationHelper(context);
    }

    private void initTracker(final Context context) {
        applyPreviewSize(this.previewSize);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If activation fails, only a log entry records it; the tracker is still
                // configured and published.
                UlsMultiTracker multiTracker = UlsMultiTracker.getInstance(context, 3, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
                if (!multiTracker.activate("YOUR_ULS_ACTIVATION_KEY")) {
                    Log2.error("ULS_DetectHelper", "Activation key failed.");
                } else {
                    multiTracker.initialise();
                }
                Log2.debug("ULS_DetectHelper", "设置tracker config mIsSticky " + isSticky + " , mIsHighPrecision "
                    + isHighPrecision + " minFaceSize = " + minFaceSize + " isAsyncDetect = " + isAsyncDetect);
                multiTracker.setTrackerConfidenceThreshold(trackConfidence, detectConfidence);
                multiTracker.setTrackMode(UlsTrackerMode.TRACK_COMBINED);
                multiTracker.setHighPrecision(isHighPrecision);
                multiTracker.setSticky(isSticky);
                multiTracker.setMinFaceSize(minFaceSize);
                multiTracker.enableAutoScaleDown();
                // Publishing the tracker last keeps processFrame from using it before its
                // thresholds and modes are set.
                tracker = multiTracker;
            }
        }, "UlsInitFDThread").start();
    }

    /**
     * Example: 720 gives sticky on, high precision off, minimum face 120, thresholds 0.35/0.3; 480
     * gives sticky off, minimum face 150, thresholds 0.3/0.2; 1080 is like 720 but with high
     * precision on.
     */
    private void applyPreviewSize(int previewSize) {
        final boolean isAdvance = previewSize >= 1080;
        isHighPrecision = isAdvance;
        isSticky = previewSize >= 720;
        minFaceSize = previewSize >= 720 ? 120 : 150;
        trackConfidence = previewSize >= 720 ? 0.35f : 0.3f;
        detectConfidence = previewSize < 720 ? 0.2f : 0.3f;
    }

    /**
     * Replaces any earlier handler thread; the new handler is where processFrame posts face
     * searches.
     */
    private void startTrackThread() {
        if (null != trackThread) {
            trackThread.quit();
        }
        trackThread = new HandlerThread("Tracker Thread");
        trackThread.start();
        trackHandler = new Handler(trackThread.getLooper());
    }

    /**
     * Drops queued searches and quits the looper only while the thread is alive; trackHandler
     * becomes null so processFrame stops posting, but a search already running completes.
     */
    private void stopTrackThread() {
        if (null != trackHandler) {
            if (null != trackThread && trackThread.isAlive()) {
                trackHandler.removeCallbacksAndMessages(null);
                trackHandler = null;
                trackThread.quit();
            }
        }
    }

    /**
     * Clears the last shapes on every call but creates the handler thread only once per start/stop
     * cycle; before start no background face searches are posted.
     */
    public void start() {
        faceShapes = null;
        facePoses = null;
        if (!started) {
            startTrackThread();
            started = true;
        }
    }

    /**
     * Detaches the listener first so no callback follows stop; started=false makes getFaceShapes
     * and getFacePoses return null.
     */
    public void stop() {
        listener = null;
        faceShapes = null;
        facePoses = null;
        stopTrackThread();
        started = false;
    }

    public void release() {
        stop();
    }

    /**
     * 66个二维关键点坐标
     */
    public float[][] getLandmarks2D() {
        if (landmarks2D == null) {
            return null;
        }
        return landmarks2D;
    }

    /**
     * 该关键点坐标为Tracker算法输出的六十六个三维坐标
     */
    public float[][] getLandmarks3D() {
        return landmarks3D;
    }

    /**
     * 人脸中心点图像坐标
     */
    public float[][] getTranslations() {
        return translations;
    }

    /**
     * Unboxes the Float array into a primitive one; returns null both when the last frame had no
     * faces and when every face was filtered out, while the other getters return an empty array in
     * that second case.
     */
    public float[] getScales() {
        if (scales == null || scales.length <= 0) {
            return null;
        }
        float[] result = new float[scales.length];
        for (int i = 0; i < scales.length; i++) {
            result[i] = scales[i];
        }
        return result;
    }

    /**
     * Returns null while stopped even if an earlier frame left shapes in the field.
     */
    public float[][] getFaceShapes() {
        if (!started) {
            return null;
        }
        return faceShapes;
    }

    public float[][] getFacePoses() {
        if (!started) {
            return null;
        }
        return facePoses;
    }
    /**
     * Stores the camera side so a background search's computeRotation uses the same side as this
     * frame.
     */
    public void detect(final byte[] data, final int width, final int height, final boolean isFrontCamera) {
        this.isFrontCamera = isFrontCamera;
        processFrame(data, width, height, isFrontCamera);
    }

    /**
     * The same data array reference is captured by the background search posted below, not a copy
     * made here.
     */
    public void processFrame(final byte[] data, final int width, final int height, final boolean isFrontCamera) {
        // Until the tracker exists every frame clears the shapes and returns without calling the
        // listener.
        if (null == tracker) {
            faceShapes = null;
            facePoses = null;
            return;
        }

        // update returns how many faces are currently tracked; it runs on the caller's thread.
        int faceCount = tracker.update(data, width, height, UlsMultiTracker.ImageDataType.NV21);

        // A search is requested when fewer than three faces are tracked, either none is tracked or
        // 500 ms have passed since the last search ended, and none is running. Example: two faces
        // tracked and the last search ended 300 ms ago gives no search; at 600 ms one is posted.
        if (faceCount < 3 && (faceCount == 0 || (System.currentTimeMillis() - lastDetectTime) >= 500) && !detecting) {
            if (trackHandler != null) {
                // Clearing the queue keeps only the newest frame's request, so requests never pile
                // up behind a slow search.
                trackHandler.removeCallbacksAndMessages(null);
                trackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        detecting = true;
                        // The rotation is computed when the search runs, from the static display
                        // rotation and the current orientation, not when the frame arrived.
                        rotation = computeRotation();
                        tracker.findFacesAndAdd(data, width, height, rotation, UlsMultiTracker.ImageDataType.NV21);
                        detecting = false;
                        lastDetectTime = System.currentTimeMillis();
                    }
                });
            }
        }

        if (faceCount > 0) {
            shapeList.clear();
            poseList.clear();
            landmarks2DList.clear();
            landmarks3DList.clear();
            translationList.clear();
            scaleList.clear();

            // Walks all three tracker slots, not just faceCount of them; slots whose shape touches
            // the border or lack a two-value translation are skipped, so result arrays can be
            // shorter than faceCount or empty.
            for (int i = 0; i < 3; i++) {
                float[] floats = tracker.getShape(i);
                boolean faceAtEdge = isFaceAtEdge(width, height, floats);
                if (faceAtEdge)
                    continue;

                float[] translations = tracker.getTranslationInImage(i);
                if (translations == null || translations.length < 2)
                    continue;

                float[] faceAngles = tracker.getRotationAngles(i);
                // Local faceShapes, facePoses and translations shadow the fields of the same name
                // inside this loop.
                float[] faceShapes = rotateShape(floats, isFrontCamera, width, height);
                float[] facePoses = rotatePose(faceAngles, isFrontCamera);
                shapeList.add(faceShapes);
                poseList.add(facePoses);

                //人脸中心点图像坐标，转换为以图像中心为原点的坐标
                float[] translations2d = new float[2];
                // Image x and y are swapped here. Example at width 640, height 480 with centre
                // (400, 300): front camera gives (60, -80), back camera at displayRotation 90
                // gives (-60, -80), any other case (60, 80).
                if (this.isFrontCamera) {
                    translations2d[0] = translations[1] - height / 2;
                    translations2d[1] = width / 2 - translations[0];
                } else if (FaceDetector.displayRotation == 90) {
                    translations2d[0] = height / 2 - translations[1];
                    translations2d[1] = width / 2 - translations[0];
                } else {
                    translations2d[0] = translations[1] - height / 2;
                    translations2d[1] = translations[0] - width / 2;
                }
                translationList.add(translations2d);
                // Scales stay in the same order as translations, one per accepted face.
                scaleList.add(tracker.getScaleInImage(i));

                float[] points66p = tracker.getShape66p(i);
                // normalizeShape returns (width - x, height - y) for each point, so front-camera
                // 2D landmarks come out mirrored on both axes.
                if (this.isFrontCamera) {
                    landmarks3DList.add(tracker.getShape3D(i));
                    landmarks2DList.add(normalizeShape(height, width, points66p));
                } else {
                    //后摄时3D点阵各轴取反
                    float[] shape3d = tracker.getShape3D(i);
                    // Every coordinate of all 66 3D points is negated; 198 is 66 points times
                    // three axes.
                    float[] shape3d2 = new float[198];
                    for (int n = 0; n < 66; n++) {
                        shape3d2[n * 3] = -shape3d[n * 3];
                        shape3d2[n * 3 + 1] = -shape3d[n * 3 + 1];
                        shape3d2[n * 3 + 2] = -shape3d[n * 3 + 2];

                    }
                    landmarks3DList.add(shape3d2);
                    //y轴对称2D点阵
                    float[] points66p2 = new float[132];
                    // Mirroring x here cancels the x mirror inside normalizeShape, so the back
                    // camera ends with (x, height - y); at 640×480 the point (100, 50) becomes
                    // (100, 430).
                    for (int n = 0; n < 66; n++) {
                        points66p2[n * 2] = width - points66p[n * 2];
                        points66p2[n * 2 + 1] = points66p[n * 2 + 1];
                    }
                    landmarks2DList.add(normalizeShape(height, width, points66p2));
                }
            }

            // The fields are replaced by new arrays, not edited in place.
            faceShapes = shapeList.toArray(new float[0][0]);
            facePoses = poseList.toArray(new float[0][0]);
            landmarks2D = landmarks2DList.toArray(new float[0][0]);
            //3D模型坐标+人脸在手机屏幕中的中心点坐标+缩放值
            landmarks3D = landmarks3DList.toArray(new float[0][0]);
            scales = scaleList.toArray(new Float[0]);
            translations = translationList.toArray(new float[0][0]);

            // The listener runs on the thread that called detect, after all fields are set, so its
            // getters return the same face order as the arrays passed to onShapes.
            if (listener != null) {
                listener.onShapes(faceShapes, facePoses);
                listener.onFaceData(getLandmarks2D(), getLandmarks3D(), getTranslations(), getScales());
            }
        } else {
            faceShapes = null;
            facePoses = null;
            landmarks2D = null;
            landmarks3D = null;
            scales = null;
            translations = null;
            if (listener != null) {
                listener.onShapes(null, null);
                listener.onFaceData(getLandmarks2D(), getLandmarks3D(), getTranslations(), getScales());
            }
        }
    }

    /**
     * The scale to [-1,1] is undone in the same step: x becomes previewWidth - x and y becomes
     * previewHeight - y. Example at 640×480: (100, 50) is written back into shape as (-0.6875,
     * -0.59375) and returned as (540, 430). The input array is overwritten with those intermediate
     * values and must hold at least 132 floats.
     */
    private float[] normalizeShape(float previewHeight, float previewWidth, float[] shape) {
        float[] normalizedShape = new float[shape.length];
        for (int q = 0; q < 132; q++) {
            //对获得的landmarks2D进行归一化,把[0,720]变为[-1,1]
            if ((q % 2) == 0) {
                shape[q] = shape[q] * (2.0f / previewWidth) - 1.0f;
            } else {
                shape[q] = shape[q] * (2.0f / previewWidth) - previewHeight / previewWidth;
            }
            if ((q % 2) == 0) {
                normalizedShape[q] = (-shape[q] + 1.0f) / (2.0f / previewWidth);
            } else {
                normalizedShape[q] = (-shape[q] + previewHeight / previewWidth) / (2.0f / previewWidth);
            }
        }

        return normalizedShape;
    }

    /**
     * Front camera subtracts orientation and offset, back camera adds them; the +720 keeps the
     * front dividend positive when orientation plus offset exceed the display angle by up to 720.
     * Example: display 90, orientation 270, offset 0 gives front (90 - 270 + 720) % 360 = 180 and
     * back (90 + 270) % 360 = 0.
     */
    protected int computeRotation() {
        if (isFrontCamera) {
            rotation = (FaceDetector.displayRotation - orientationHelper.getOrientation() - rotationOffset + 720) % 360;
        } else {
            rotation = (FaceDetector.displayRotation + orientationHelper.getOrientation() + rotationOffset) % 360;
        }
        return rotation;
    }
    /**
     * Takes the bounding box of points 52 to 95 (indices 104 to 191) and flags the face when it
     * lies within 15 px of the border: the y axis against previewHeight when imageRotation is 0 or
     * 180, otherwise the x axis against previewWidth. Example: height 480 and minY 10 means at
     * edge. A null shape or one under 212 floats keeps the starting extremes, which pass both
     * tests for previews at least 14 px on each side, so it returns false.
     */
    private boolean isFaceAtEdge(int previewWidth, int previewHeight, float[] shape) {
        float maxX = -1, maxY = -1, minX = 2000, minY = 2000;
        if (shape == null || shape.length <= 0 || shape.length < 212) {
            maxX = -1;
            minX = 2000;
        } else {
            for (int m = 52; m < 96; m++) {
                float tmpX = shape[m * 2], tmpY = shape[m * 2 + 1];
                if (tmpX > maxX) {
                    maxX = tmpX;
                }
                if (tmpX < minX) {
                    minX = tmpX;
                }

                if (tmpY > maxY) {
                    maxY = tmpY;
                }
                if (tmpY < minY) {
                    minY = tmpY;
                }
            }
        }
        //x轴在0到宽之间，y轴在0到高之间
        boolean colliedWithEdge = false;
        if (FaceDetector.imageRotation == 0 || FaceDetector.imageRotation == 180) {
            if (minY < 15 || maxY > previewHeight - 15) {
                colliedWithEdge = true;
            }
        } else {
            if (minX < 15 || maxX > previewWidth - 15) {
                colliedWithEdge = true;
            }
        }

        return colliedWithEdge;
    }

    /**
     * 输入当前摄像头得到的关键点坐标,根据屏幕的角度旋转关键点的坐标
     * 输入：sharp 只包括人脸关键点坐标的数组,eg. Point0: shape[0] shape[1], shape[2] shape[3]
     * previewWidth 预览宽度
     * previewHeight 预览高度
     * 输出：rectPoint 变换后的坐标
     */
    public float[] rotateShape(float[] sharp, boolean isFrontCamera, int previewWidth, int previewHeight) {
        // Front camera at displayRotation 90 gives (h - y, w - x) and at 270 gives (y, x); back
        // camera at 270 gives (h - y, x) and at 90 gives (y, w - x). Any other rotation, a null
        // input or fewer than 212 floats returns 212 zeros. Example at 640×480, front camera, 90:
        // (100, 50) becomes (430, 540).
        float[] rectPoint = new float[212];
        if (isFrontCamera) {
            if (sharp != null && sharp.length >= 212) {
                for (int m = 0; m < 106; m++) {
                    // 横屏
                    if (FaceDetector.displayRotation == 90) {
                        rectPoint[m * 2] = previewHeight - sharp[m * 2 + 1];
                        rectPoint[m * 2 + 1] = previewWidth - sharp[m * 2];
                    } else if (FaceDetector.displayRotation == 270) { // 反横屏
                        rectPoint[m * 2] = sharp[m * 2 + 1];
                        rectPoint[m * 2 + 1] = sharp[m * 2];
                    }
                }
            }
        } else {
            if (sharp != null && sharp.length >= 212) {
                for (int m = 0; m < 106; m++) {
                    // 反横屏
                    if (FaceDetector.displayRotation == 270) {
                        rectPoint[m * 2] = previewHeight - sharp[m * 2 + 1];
                        rectPoint[m * 2 + 1] = sharp[m * 2];
                    } else if (FaceDetector.displayRotation == 90) { // 横屏
                        rectPoint[m * 2] = sharp[m * 2 + 1];
                        rectPoint[m * 2 + 1] = previewWidth - sharp[m * 2];
                    }
                }
            }
        }

        return rectPoint;
    }

    /**
     * Front camera negates and swaps the first two angles; back camera swaps them and negates only
     * the new second one; both add π/2 to the third. Missing or short input yields three zeros.
     */
    private float[] rotatePose(float[] poses, boolean isFrontCamera) {
        float[] angles = new float[3];
        if (poses != null && poses.length >= 3) {
            if (isFrontCamera) {
                angles[0] = -poses[1];
                angles[1] = -poses[0];
                angles[2] = (float) (Math.PI / 2 + poses[2]);
            } else {
                angles[0] = poses[1];
                angles[1] = -poses[0];
                angles[2] = (float) (Math.PI / 2 + poses[2]);
            }

        }

        return angles;
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    /**
     * Once the tracker exists, each processed frame calls onShapes and then onFaceData.
     */
    public interface TrackerListener {
        /**
         * shapes: x0,y0,x1,y1........
         * angles: x,y,z
         */
        void onShapes(float[][] shapes, float[][] angles);

        /**
         * All four share one face order; scales is null when no face was accepted, while the other
         * three may then be empty arrays.
         */
        void onFaceData(float[][] landmarks2D, float[][] landmarks3D, float[][] translations, float[] scales);
    }

    /**
     * 获取摄像头相对屏幕的角度
     */
    public static int getCameraRotation(Context context, int cameraId) {
        // 根据cameraId 确定当前摄像头的朝向，然后把activity的转动角度减去当前摄像的角度
        int rotation = 270;
        // Back camera: (360 - sensor orientation + display degrees) mod 360; front camera
        // subtracts the display degrees instead. Example: back sensor 90 at display 0 gives 270;
        // front sensor 270 at display 90 gives 0. Any exception from the camera query falls back
        // to 270.
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            int rotationDegree = getDisplayRotation(context);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return (360 - cameraInfo.orientation + rotationDegree + 360) % 360;
            } else {
                return (360 - cameraInfo.orientation - rotationDegree + 360) % 360;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public static int getDisplayRotation(Context context) {
        int rotationDegree = 0;
        int rotation = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRotation();
        // Unrecognised Surface values leave the default of 0 degrees.
        switch (rotation) {
            case Surface.ROTATION_0:
                rotationDegree = 0;
                break;
            case Surface.ROTATION_90:
                rotationDegree = 90;
                break;
            case Surface.ROTATION_180:
                rotationDegree = 180;
                break;
            case Surface.ROTATION_270:
                rotationDegree = 270;
                break;
        }

        return rotationDegree;
    }

    //返回是否嘴张开了
    public static boolean isMouthOpen(float[] shape2d, float eyeDistance) {
        //usual landmark
        boolean isMouthOpenedInner = false;

        // Reads points 96 to 103 (indices 192 to 207), so shape2d needs at least 208 floats.
        // Height is the mean squared distance of three lip pairs and width the squared corner
        // distance, so eyeDistance is squared before comparing. Example: corners 100 apart (10000)
        // and each pair 30 apart (900) give 0.09, above 0.25² = 0.0625, so the mouth is open. A
        // near-zero width counts as closed.
        PointF mouthLeft = new PointF(shape2d[192], shape2d[192 + 1]);
        PointF mouthRight = new PointF(shape2d[200], shape2d[200 + 1]);
        PointF[] topLips = new PointF[]{
                new PointF(shape2d[194], shape2d[194 + 1]),
                new PointF(shape2d[196], shape2d[196 + 1]),
                new PointF(shape2d[198], shape2d[198 + 1])
        };
        PointF[] buttomLips = new PointF[]{
                new PointF(shape2d[206], shape2d[206 + 1]),
                new PointF(shape2d[204], shape2d[204 + 1]),
                new PointF(shape2d[202], shape2d[202 + 1])
        };

        float mouthHeight = 0.0f;
        for (int i = 0; i < 3; i++) {
            mouthHeight += (Math.pow(buttomLips[i].y - topLips[i].y, 2) + Math.pow(buttomLips[i].x - topLips[i].x, 2));
        }

        float mouthWidth = (float) (Math.pow(mouthRight.x - mouthLeft.x, 2) + Math.pow(mouthRight.y - mouthLeft.y, 2));
        if (mouthWidth < 1e-6) {
            isMouthOpenedInner = false;
        } else {
            if (mouthHeight / 3 / mouthWidth > eyeDistance * eyeDistance) {
                isMouthOpenedInner = true;
            }
        }

        return isMouthOpenedInner;
    }

    //返回眼睛是否闭着
    public static boolean isEyesClosed(float[] shape2d, float eyeDistance) {
        // Uses the same squared ratio as isMouthOpen but compares it with eyeDistance itself, not
        // its square, and a near-zero width counts as closed. Needs at least 154 floats. Example:
        // eye width 40 (1600) and lid gaps of 4 (16 each) give 0.01, below 0.02, so closed. The
        // right eye is checked only when the left looks open, so either closed eye returns true.
        boolean isEyeClosedInner = false;

        PointF leftEyeOuter = new PointF(shape2d[104], shape2d[104 + 1]);
        PointF leftEyeInner = new PointF(shape2d[110], shape2d[110 + 1]);
        PointF[] leftTopLids = new PointF[]{
                new PointF(shape2d[106], shape2d[106 + 1]),
                new PointF(shape2d[144], shape2d[144 + 1]),
                new PointF(shape2d[108], shape2d[108 + 1])
        };
        PointF[] leftButtomLids = new PointF[]{
                new PointF(shape2d[114], shape2d[114 + 1]),
                new PointF(shape2d[146], shape2d[146 + 1]),
                new PointF(shape2d[112], shape2d[112 + 1])
        };
        float leftEyeHeight = 0.0f;
        for (int i = 0; i < 3; i++) {
            leftEyeHeight += (Math.pow(leftButtomLids[i].y - leftTopLids[i].y, 2) + Math.pow(leftButtomLids[i].x - leftTopLids[i].x, 2));
        }

        float leftEyeWidth = (float) (Math.pow(leftEyeInner.x - leftEyeOuter.x, 2) + Math.pow(leftEyeInner.y - leftEyeOuter.y, 2));
        float leftEyeValue = leftEyeHeight / 3;

        if (leftEyeWidth < 1e-6) {
            isEyeClosedInner = true;
        } else if ((leftEyeValue / leftEyeWidth) < eyeDistance) {
            Log2.debug("eye", "左眼闭眼啦");
            isEyeClosedInner = true;
        } else {
            //right eye
            PointF rightEyeOuter = new PointF(shape2d[116], shape2d[116 + 1]);
            PointF rightEyeInner = new PointF(shape2d[122], shape2d[122 + 1]);
            PointF[] rightTopLids = new PointF[]{
                    new PointF(shape2d[118], shape2d[118 + 1]),
                    new PointF(shape2d[150], shape2d[150 + 1]),
                    new PointF(shape2d[120], shape2d[120 + 1])
            };
            PointF[] rightButtomLids = new PointF[]{
                    new PointF(shape2d[126], shape2d[126 + 1]),
                    new PointF(shape2d[152], shape2d[152 + 1]),
                    new PointF(shape2d[124], shape2d[124 + 1])
            };
            float rightEyeHeight = 0.0f;
            for (int i = 0; i < 3; i++) {
                rightEyeHeight += (Math.pow(rightButtomLids[i].y - rightTopLids[i].y, 2) + Math.pow(rightButtomLids[i].x - rightTopLids[i].x, 2));
            }

            float rightEyeWidth = (float) (Math.pow(rightEyeInner.x - rightEyeOuter.x, 2) + Math.pow(rightEyeInner.y - rightEyeOuter.y, 2));
            float rightEyeValue = rightEyeHeight / 3;

            if (rightEyeWidth < 1e-6) {
                isEyeClosedInner = true;

            } else if ((rightEyeValue / rightEyeWidth) < eyeDistance) {
                Log2.debug("eye", "右眼闭眼啦");
                isEyeClosedInner = true;
            }
        }

        return isEyeClosedInner;
    }
}
