/*
 * Holds a fixed width and height in pixels; toString prints both, e.g. "ScreenSize{width=1080,
 * height=1920}".
 */
package com.cydelor.support;

/**
 * A screen's size in pixels.
 */
public class ScreenSize {
    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "ScreenSize{width=" + width + ", height=" + height + "}";
    }
}
