package com.cydelor.processor;

/**
 * A GL step over a texture: takes the input texture of the given size and returns the texture
 * holding the result. Runs on the GL thread.
 */
public interface TextureProcessor {
    int gl_process(int inputTextureId, int width, int height);

    void gl_release();
}
