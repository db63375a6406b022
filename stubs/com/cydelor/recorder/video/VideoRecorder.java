// Stand-in for the video encoder (MediaCodec/BZMedia recorder over GL): runs each frame through
// the watermark processor and counts it; the file it writes holds the frame count and settings,
// not playable video. The frame count at the frame rate is the recorded time: it is reported to the
// callback after each frame, and reaching the maximum duration stops the recording.
package com.cydelor.recorder.video;

import android.content.Context;

import com.cydelor.processor.TextureProcessor;

import java.io.FileWriter;
import java.io.IOException;

public class VideoRecorder {
    private TextureProcessor waterMarkController;
    private String path;
    private int width, height, frameRate, rotation;
    private int frames;
    private boolean paused;
    private long maxDuration;
    private VideoRecorderCallback callback;
    private FileWriter out;

    public VideoRecorder(Context context) {
    }

    public void setWaterMarkController(TextureProcessor processor) {
        waterMarkController = processor;
    }

    public void setMaxRecordDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setRecorderCallback(VideoRecorderCallback callback) {
        this.callback = callback;
    }

    public void start(String path, int width, int height, int frameRate, int rotation) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.rotation = rotation;
        this.frames = 0;
        this.paused = false;
        // Like a muxer, the file is opened when recording starts and written to until it stops.
        try {
            out = new FileWriter(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void encodeFrame(int textureId, int width, int height) {
        if (path == null || paused) {
            return;
        }
        if (waterMarkController != null) {
            waterMarkController.gl_process(textureId, width, height);
        }
        frames++;
        long time = frames * 1000L / frameRate;
        if (callback != null) {
            callback.onProcess(time);
        }
        if (maxDuration > 0 && time >= maxDuration) {
            stop();
        }
    }

    public void pause() {
        paused = true;
    }

    public void stop() {
        if (path == null) {
            return;
        }
        try (FileWriter writer = out) {
            if (writer != null) {
                writer.write("frames=" + frames + " size=" + width + "x" + height + " fps=" + frameRate + " rotation=" + rotation);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
        String file = path;
        path = null;
        if (callback != null) {
            callback.onVideoStop(file);
        }
    }

    /** The caller is done with the stopped file; this stand-in holds nothing of it by then. */
    public void finishRecord() {
    }

    public void release() {
        stop();
        if (waterMarkController != null) {
            waterMarkController.gl_release();
        }
    }
}
