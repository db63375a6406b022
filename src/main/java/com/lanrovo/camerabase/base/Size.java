/*
 * Mutable width and height pair with value equality and ordering by pixel area, used as a map key
 * or in sorts.
 */
package com.lanrovo.camerabase.base;

public class Size implements Comparable<Size> {

    public int mWidth;
    public int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (object == this)
            return true;
        return object instanceof Size && ((Size) object).mWidth == mWidth && ((Size) object).mHeight == mHeight;
    }

    /**
     * Returns a new swapped Size and leaves this one unchanged.
     */
    Size flip() {
        return new Size(mHeight, mWidth);
    }

    @Override
    public int hashCode() {
        // Rotates the width by 16 bits before XOR with the height, so 2x3 and 3x2 hash
        // differently.
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    public boolean isZero() {
        // True when either dimension is 0.
        return mWidth * mHeight == 0;
    }

    public void set(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }

    @Override
    public int compareTo(Size size) {
        // Orders by area difference, so 1920x1080 sorts after 1440x1080, and sizes of equal area
        // compare as 0 even when equals is false.
        return mWidth * mHeight - size.mWidth * size.mHeight;
    }
}
