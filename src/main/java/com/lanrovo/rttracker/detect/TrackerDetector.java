package com.lanrovo.rttracker.detect;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import com.cydelor.mediabridgelib.detect.DetectUtils;
import com.cydelor.mediabridgelib.detect.OnDetectListener;
import com.cydelor.mediabridgelib.detect.PrecisionType;
import com.cydelor.rttracker.RtFaceTracker;
import com.lanrovo.camerabase.camera1.Camera1Util;
import com.lanrovo.camerabase.options.Facing;

/**
 * Tracks faces in NV21 camera frames with RtFaceTracker, up to three at a time, turning each
 * frame upright by the camera and device rotation. Frames are tracked on a worker thread while
 * async (a frame arriving while one is tracked is dropped), otherwise on the caller's thread. The
 * results of the latest frame are kept and handed to the detect listener.
 */
public class TrackerDetector {
    private static final int MAX_FACES = 3;
    private static final int LANDMARK_FLOATS = 106 * 2;

    private final Context context;
    private final RtFaceTracker tracker;
    private HandlerThread thread;
    private Handler handler;
    private OnDetectListener detectListener;
    private volatile boolean async = true;
    private volatile boolean paused;
    private volatile boolean busy;
    private boolean frontCamera;
    private int cameraRotation;
    private int deviceRotation;

    private int orientation;
    private int faceCount;
    private int[] faceIds = new int[0];
    private float[] facePoints = new float[0];
    private float[] yawRotations = new float[0];
    private float[] rollRotations = new float[0];
    private float[] pitchRotations = new float[0];
    private float[] moveX = new float[0];
    private float[] moveY = new float[0];
    private float[] scales = new float[0];

    public TrackerDetector(Context context) {
        this.context = context.getApplicationContext();
        tracker = RtFaceTracker.getInstance(this.context);
        thread = new HandlerThread("TrackerDetector");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void setDetectListener(OnDetectListener listener) {
        detectListener = listener;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Stops tracking and forgets the faces followed so far.
     */
    public void pause() {
        paused = true;
        tracker.resetTracker();
    }

    public void release() {
        paused = true;
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }

    public void setDeviceRotation(int deviceRotation) {
        this.deviceRotation = deviceRotation;
    }

    /**
     * MIDDLE tracks with the higher precision level; a change restarts the tracker.
     */
    public void setPrecisionType(PrecisionType type) {
        int level = type == PrecisionType.MIDDLE ? 1 : 0;
        if (level != DetectUtils.mPrecisionLevel) {
            DetectUtils.mPrecisionLevel = level;
            tracker.restart(context);
        }
    }

    public void processFrame(final byte[] nv21, final int width, final int height) {
        if (paused || nv21 == null) {
            return;
        }
        if (!async || handler == null) {
            track(nv21, width, height);
            return;
        }
        if (busy) {
            return;
        }
        busy = true;
        final byte[] frame = nv21.clone();
        handler.post(new Runnable() {
            @Override
            public void run() {
                track(frame, width, height);
                busy = false;
            }
        });
    }

    private void track(byte[] nv21, int width, int height) {
        int rotation = Camera1Util.calcPictureRotation(frontCamera ? Facing.FRONT : Facing.BACK,
                cameraRotation, deviceRotation);
        Rect[] faces = new Rect[MAX_FACES];
        float[][] landmarks = new float[MAX_FACES][LANDMARK_FLOATS];
        float[][] rotPose = new float[MAX_FACES][3];
        float[][] visibilities = new float[MAX_FACES][LANDMARK_FLOATS / 2];
        float[][] extPose = new float[MAX_FACES][3];
        int count = tracker.trackFaces(nv21, width, height, RtFaceTracker.RTDataType.NV21, rotation,
                faces, MAX_FACES, landmarks, null, rotPose, visibilities, extPose, null);
        count = Math.max(0, Math.min(count, MAX_FACES));

        int[] ids = new int[count];
        float[] points = new float[count * LANDMARK_FLOATS];
        float[] yaw = new float[count], roll = new float[count], pitch = new float[count];
        float[] mx = new float[count], my = new float[count], scale = new float[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i;
            System.arraycopy(landmarks[i], 0, points, i * LANDMARK_FLOATS, LANDMARK_FLOATS);
            pitch[i] = rotPose[i][0];
            yaw[i] = rotPose[i][1];
            roll[i] = rotPose[i][2];
            mx[i] = extPose[i][0];
            my[i] = extPose[i][1];
            scale[i] = extPose[i][2];
        }
        synchronized (this) {
            orientation = rotation;
            faceCount = count;
            faceIds = ids;
            facePoints = points;
            yawRotations = yaw;
            rollRotations = roll;
            pitchRotations = pitch;
            moveX = mx;
            moveY = my;
            scales = scale;
        }
        OnDetectListener listener = detectListener;
        if (listener != null) {
            listener.onDetect(rotation, ids, count, points, yaw, roll, pitch, mx, my, scale);
        }
    }

    public synchronized int getOrientation() {
        return orientation;
    }

    public synchronized int getFaceCount() {
        return faceCount;
    }

    public synchronized int[] getFaceIds() {
        return faceIds;
    }

    public synchronized float[] getFacePoints() {
        return facePoints;
    }

    public synchronized float[] getYawRotations() {
        return yawRotations;
    }

    public synchronized float[] getRollRotations() {
        return rollRotations;
    }

    public synchronized float[] getPitchRotations() {
        return pitchRotations;
    }

    public synchronized float[] getMoveX() {
        return moveX;
    }

    public synchronized float[] getMoveY() {
        return moveY;
    }

    public synchronized float[] getScales() {
        return scales;
    }
}
