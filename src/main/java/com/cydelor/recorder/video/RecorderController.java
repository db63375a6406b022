package com.cydelor.recorder.video;

import android.content.Context;

/**
 * Records rendered frames to a video file through its VideoRecorder: startRecord opens the file,
 * each encodeFrame (GL thread) adds a frame, stopRecord closes it. The video size is the frame
 * size unless setVideoSize gave one (-1 keeps the frame size).
 */
public class RecorderController {
    private final Context context;
    private VideoRecorder recorder;
    private int rotation;
    private int videoWidth = -1;
    private int videoHeight = -1;
    private int frameRate = 30;
    private String pendingPath;
    private volatile boolean recording;

    public RecorderController(Context context) {
        this.context = context;
    }

    public void setRecorder(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    public VideoRecorder getRecorder() {
        return recorder;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * The file is opened with the first frame, when its size is known.
     */
    public void startRecord(String path) {
        if (recording || recorder == null) {
            return;
        }
        pendingPath = path;
        recording = true;
    }

    public void encodeFrame(int textureId, int width, int height) {
        synchronized (this) {
            if (!recording) {
                return;
            }
            if (pendingPath != null) {
                int w = videoWidth > 0 ? videoWidth : width;
                int h = videoHeight > 0 ? videoHeight : height;
                recorder.start(pendingPath, w, h, frameRate, rotation);
                pendingPath = null;
            }
        }
        recorder.encodeFrame(textureId, width, height);
    }

    public void stopRecord() {
        boolean started;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            started = pendingPath == null;
            pendingPath = null;
        }
        if (started) {
            recorder.stop();
        }
    }

    public void release() {
        stopRecord();
        if (recorder != null) {
            recorder.release();
        }
    }
}
