/*
 * Wraps a native beauty filter engine. The constructor creates a native engine sized to the frame,
 * but only when both width and height are nonzero. The setters only record the beauty and
 * whitening strengths on the Java side. preProcess hands a YUV frame to native code, and draw
 * pushes the stored strengths and the LUT bitmap before running the native pass. Every public
 * method first checks that a handle exists, so any call after destroy fails that state check.
 */
package com.cydelor.stickersdk.beauty;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cydelor.common.utils.Preconditions;

/**
 * Java side of a native beauty filter; mHandle holds the native engine handle, 0 meaning none was
 * created or it has been destroyed.
 */
public class BeautyEngine {

    private long mHandle = 0;
    private int mBeautyLevel;
    private float mWhiteLevel;
    private Bitmap mBmpLut;

    public BeautyEngine(int width, int height, Bitmap bmpLut) {
        initBeautyEngine(width, height, bmpLut);
    }

    private void initBeautyEngine(int width, int height, Bitmap bmpLut) {
        mBmpLut = bmpLut;
        // With a zero width or height no native engine is created and mHandle stays 0, so every
        // later call fails its state check.
        if (width != 0 && height != 0) {
            mHandle = initEngine(width, height);
            Preconditions.checkState(mHandle != 0);
        }
    }

    public void setBeautyStrength(int level) {
        Preconditions.checkState(mHandle != 0);

        mBeautyLevel = level;
    }

    public void setWhiteStrength(float level) {
        Preconditions.checkState(mHandle != 0);

        mWhiteLevel = level;
    }

    public void preProcess(byte[] yuvData, Rect size, int direction) {
        Preconditions.checkState(mHandle != 0);

        preProcess(mHandle, yuvData, size, direction);
    }

    public void draw() {
        Preconditions.checkState(mHandle != 0);

        // Strengths are sent on every draw, so a value given to a setter takes effect only at the
        // next draw call.
        setBeautyLevel(mHandle, mBeautyLevel);
        setWhiteLevel(mHandle, mBmpLut, mWhiteLevel);
        process(mHandle);
    }

    public void destroy() {
        Preconditions.checkState(mHandle != 0);

        uninitEngine(mHandle);
        // Resetting to 0 makes a second destroy, or any use after destroy, fail the check instead
        // of passing a released handle to native code.
        mHandle = 0;
    }

    private native long  initEngine(int width, int height);
    private native void  uninitEngine(long render);
    private native void  preProcess(long render, byte[] yuvData, Rect size, int direction);
    private native void  setBeautyLevel(long render, int value);
    private native void  setWhiteLevel(long render, Bitmap bmpLut, float value);
    private native void  process(long render);
}
