/*
 * Immutable record of a GL texture name and its pixel size, passed between passes so each knows
 * what it samples.
 */
package com.cydelor.mediabridgelib.gles;

/**
 * A GL texture name with its size.
 */
public class Texture {
    private final int texName;
    private final int width;
    private final int height;

    public Texture(int texName, int width, int height) {
        this.texName = texName;
        this.width = width;
        this.height = height;
    }

    public int getTexName() {
        return texName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
