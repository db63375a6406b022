// Stand-in for the video encoder (MediaCodec/BZMedia recorder over GL): runs each frame through
// the watermark processor and counts it; the file it writes holds the frame count and settings,
// not playable video.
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

    public VideoRecorder(Context context) {
    }

    public void setWaterMarkController(TextureProcessor processor) {
        waterMarkController = processor;
    }

    public void start(String path, int width, int height, int frameRate, int rotation) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.rotation = rotation;
        this.frames = 0;
        this.paused = false;
    }

    public void encodeFrame(int textureId, int width, int height) {
        if (path == null || paused) {
            return;
        }
        if (waterMarkController != null) {
            waterMarkController.gl_process(textureId, width, height);
        }
        frames++;
    }

    public void pause() {
        paused = true;
    }

    public void stop() {
        if (path == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(path)) {
            writer.write("frames=" + frames + " size=" + width + "x" + height + " fps=" + frameRate + " rotation=" + rotation);
        } catch (IOException e) {
            e.printStackTrace();
        }
        path = null;
    }

    public void release() {
        stop();
        if (waterMarkController != null) {
            waterMarkController.gl_release();
        }
    }
}
