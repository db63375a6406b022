package com.cydelor.facetune.gles;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydelor.render.view.GLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the manual beauty panels: hands the picture to the brush engine once the surface is
 * there, then the chosen brush and the strokes (in picture pixels). Its methods run on the GL thread
 * (queued events).
 */
public class EffectRender implements GLTextureView.Renderer {
    final BrushEngine engine = new BrushEngine();
    private final Bitmap picture;
    private volatile boolean ready = false;

    public EffectRender(int picWidth, int picHeight, Bitmap picture, Context context) {
        this.picture = picture;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (!ready) {
            engine.init(picture);
            ready = true;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * drawState 0 is the first brush after loading or reset: it starts with no strokes; later
     * brushes keep the strokes made so far.
     */
    public void setBrush(BTType type, BSWork work, int level, int drawState) {
        engine.setBrush(type.ordinal(), work == BSWork.Erase, level, drawState != 0);
    }

    /**
     * The reshape brush; radiusScale keeps its size on screen while zoomed (1 / zoom).
     */
    public void setReshapeParams(float radiusScale, int level, int drawState) {
        engine.radiusScale = radiusScale;
        setBrush(BTType.Reshape, BSWork.Paint, level, drawState);
    }

    /**
     * 1 shows the edits, 0 the original picture.
     */
    public void setEffectEnabled(int enabled) {
        engine.effectEnabled = enabled == 1;
    }

    public void touch(float x, float y) {
        if (ready) {
            engine.touch(x, y);
        }
    }

    public Bitmap getResultBitmap() {
        return ready ? engine.readResult() : null;
    }

    public void release() {
        ready = false;
        engine.release();
    }
}
