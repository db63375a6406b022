package com.cydelor.render;

/**
 * A rectangle of the render surface: left, top, right, bottom.
 */
public class Viewport {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Viewport(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
