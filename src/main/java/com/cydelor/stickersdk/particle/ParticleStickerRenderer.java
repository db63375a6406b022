/*
 * Draws face-anchored particle effects over an input texture using a StickerParticleEngine.
 * Callers pass face landmarks through updateFaces and then call render for each frame. render
 * draws the input texture into an offscreen frame buffer, draws the particles on top, copies the
 * result into a second buffer and returns that buffer's texture. Buffers and programs are created
 * lazily and rebuilt when the texture size changes. release frees them and drops the engine.
 */
package com.cydelor.stickersdk.particle;

import android.content.Context;
import android.opengl.GLES20;

import com.cydelor.bzmedia.glutils.BaseProgram;
import com.cydelor.particlelib.BZParticleUtil;
import com.cydelor.particlelib.glutils.FrameBufferUtil;
import com.cydelor.stickersdk.saver.GlTexture;

public class ParticleStickerRenderer {

    private StickerParticleEngine engine = null;
    /**
     * Last landmark arrays passed to updateFaces; render skips drawing when this is null or empty.
     */
    private float points[][];

    private BaseProgram inputProgram;
    private BaseProgram outputProgram;
    private FrameBufferUtil frameBuffer;
    private FrameBufferUtil outputBuffer;
    private int width = 0, height = 0;

    public ParticleStickerRenderer(Context context, String dir, StickerElement[] elements) {
        engine = new StickerParticleEngine(context, dir, elements);
    }

    public void updateFaces(float[][] face, int texWidth, int texHeight, boolean flip) {
        points = face;
        if (null != engine) {
            engine.updateFaces(face, texWidth, texHeight, flip);
        }
    }

    public GlTexture render(GlTexture texture, boolean init) {
        // With no faces, no engine or no texture, the native side still gets a draw call with
        // handle 0, and the input texture is returned untouched.
        if (null == points || points.length == 0 || null == engine || null == texture) {
            BZParticleUtil.particlesOnDrawFrame(0L, -1L);
            return texture;
        }

        // A size change frees every GL object, so the lazy creation below rebuilds each one at the
        // new width and height.
        if (width != texture.getWidth() || height != texture.getHeight()) {
            if (frameBuffer != null) {
                frameBuffer.release();
                frameBuffer = null;
            }
            if (outputProgram != null) {
                outputProgram.release();
                outputProgram = null;
            }
            if (inputProgram != null) {
                inputProgram.release();
                inputProgram = null;
            }
            if (outputBuffer != null) {
                outputBuffer.release();
                outputBuffer = null;
            }
        }
        width = texture.getWidth();
        height = texture.getHeight();
        if (frameBuffer == null) {
            frameBuffer = new FrameBufferUtil(texture.getWidth(), texture.getHeight());
        }
        if (outputProgram == null) {
            outputProgram = new BaseProgram(false);
        }
        if (inputProgram == null) {
            inputProgram = new BaseProgram(false);
        }
        if (outputBuffer == null) {
            outputBuffer = new FrameBufferUtil(texture.getWidth(), texture.getHeight());
        }

        // The input texture is drawn first, so the particles drawn next land on top of the frame.
        frameBuffer.bindFrameBuffer();
        inputProgram.draw(texture.getTextureId());
        GLES20.glDisable(GLES20.GL_BLEND);

        // When init is set, seekParticles seeks each handle to time 0 instead of advancing it with
        // drawParticles.
        if (init) {
            engine.seekParticles();
        } else {
            engine.drawParticles();
        }

        frameBuffer.unbindFrameBuffer();

        // The composited frame is copied into a separate buffer. The returned texture belongs to
        // that buffer, so the next render call overwrites it and release deletes it.
        outputBuffer.bindFrameBuffer();
        outputProgram.draw(frameBuffer.getFrameBufferTextureID());
        outputBuffer.unbindFrameBuffer();

        return new GlTexture(outputBuffer.getFrameBufferTextureID(), texture.getWidth(), texture.getHeight());
    }

    public void reset()
    {
        if (null != engine) {
            engine.pause();
            engine.reset();
        }
    }

    public void release() {

        if (null != engine) {
            engine.pause();
            engine.reset();
            engine = null;
        }
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        if (outputProgram != null) {
            outputProgram.release();
            outputProgram = null;
        }
        if (inputProgram != null) {
            inputProgram.release();
            inputProgram = null;
        }
        if (outputBuffer != null) {
            outputBuffer.release();
            outputBuffer = null;
        }
    }
}
