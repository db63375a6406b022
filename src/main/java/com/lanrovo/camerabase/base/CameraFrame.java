/*
 * Holds one camera frame (its bytes, timestamp, rotation, size and format) on behalf of a
 * FrameManager. The manager fills it through set and is told through release when the frame can be
 * reused. freeze makes an independent copy for callers that need the data after release.
 */
package com.lanrovo.camerabase.base;

@Deprecated
public class CameraFrame {
    private byte[] mData = null;
    private long mTime = -1;
    private int mRotation = 0;
    private Size mSize = null;
    private FrameFormat mFormat = FrameFormat.NV21_BYTEARRAY;
    FrameManager mManager;

    public enum FrameFormat {
        OPENGL_TEXTURE,
        NV21_BYTEARRAY
    }

    CameraFrame(FrameManager manager) {
        mManager = manager;
    }

    @Override
    public boolean equals(Object object) {
        // Equality compares only timestamps, so two frames with the same time are equal whatever
        // their bytes.
        return object instanceof CameraFrame && ((CameraFrame) object).mTime == mTime;
    }

    /**
     * Copies the byte array but shares the Size object. It fails with a NullPointerException once
     * release has set mData to null.
     */
    public CameraFrame freeze() {
        byte[] data = mData;
        byte[] newData = new byte[data.length];
        System.arraycopy(data, 0, newData, 0, data.length);
        CameraFrame frame = new CameraFrame(mManager);
        frame.set(newData, mTime, mRotation, mSize, mFormat);
        return frame;
    }

    public byte[] getData() {
        return mData;
    }

    public FrameFormat getFormat() {
        return mFormat;
    }

    public int getRotation() {
        return mRotation;
    }

    public Size getSize() {
        return mSize;
    }

    public long getTime() {
        return mTime;
    }

    /**
     * Notifies the manager before clearing, then resets every field to its initial value.
     */
    public void release() {
        if (mManager != null) {
            mManager.onFrameReleased(this);
        }
        mData = null;
        mRotation = 0;
        mTime = -1;
        mSize = null;
        mFormat = FrameFormat.NV21_BYTEARRAY;
    }

    /**
     * After this, release only clears fields and no longer reports the frame to a manager.
     */
    void releaseManager() {
        mManager = null;
    }

    void set(byte[] data, long time, int rotation, Size size, FrameFormat format) {
        mData = data;
        mTime = time;
        mRotation = rotation;
        mSize = size;
        mFormat = format;
    }
}
