package com.cydelor.facetune.gles;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.cydelor.render.view.GLTextureView;

/**
 * Texture view of the manual beauty panels. With the move flag on, one finger pans and two zoom the
 * picture; with it off, touches are brush strokes handed to the renderer in picture pixels.
 */
public class GLTextureViewImpl extends GLTextureView {
    private EffectRender effectRender;
    private boolean canTouch = false;
    private boolean moveFlag = true;
    private Handler handler;

    public GLTextureViewImpl(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public void setRenderer(EffectRender renderer) {
        effectRender = renderer;
        super.setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setIsCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setMoveFlag(boolean moveFlag) {
        this.moveFlag = moveFlag;
    }

    public void setPicSize(int width, int height) {
        setTextureSize(width, height);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public float getScale() {
        float[] values = new float[9];
        getTouchMatrix().getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        if (moveFlag) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            final float[] point = {event.getX(), event.getY()};
            mapPoints(point);
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    effectRender.touch(point[0], point[1]);
                }
            });
            requestRender();
        }
        return true;
    }

    /**
     * Ends the render thread once the events queued before (the renderer's release) have run.
     */
    public void onDestroy() {
        onPause();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quitSafely();
            }
        });
    }
}
