/*
 * Holds one framebuffer and one RGBA colour texture attached to it, for rendering offscreen. Call
 * initFBO on the GL thread first to create both names, then setTexSize to allocate the texture and
 * attach it. bindFrameBuffer sends drawing there with a matching viewport, and getTexture hands
 * the result to the next pass. uninitFBO deletes both names.
 */
package com.cydelor.mediabridgelib.gles;

import android.opengl.GLES20;

/**
 * A framebuffer drawing into one RGBA texture: initFBO makes it, setTexSize sizes the texture.
 */
public class FBO {
    private final int[] frameBuffer = new int[1];
    private final int[] texture = new int[1];
    private int width;
    private int height;

    public void initFBO() {
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, texture, 0);
    }

    /**
     * Calling this again after a size change reallocates the same texture at the new size and
     * drops its pixels; the stored size feeds the viewport in bindFrameBuffer.
     */
    public void setTexSize(int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        // Restores the default framebuffer so later draws still reach the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void bindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbindFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public Texture getTexture() {
        return new Texture(texture[0], width, height);
    }

    public void uninitFBO() {
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteTextures(1, texture, 0);
    }
}
