// Stand-in for the recorder library's (MediaCodec/BZMedia video recorder) progress callback.
package com.cydelor.recorder.video;

public interface VideoRecorderCallback {
    /** Recorded video time in milliseconds, after each frame. */
    void onProcess(long time);

    /** The file at path is closed. */
    void onVideoStop(String path);
}
