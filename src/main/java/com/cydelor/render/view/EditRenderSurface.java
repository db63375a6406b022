/*
 * Shows one still bitmap through the effect engine on a GL surface. setImage records the image
 * size, passes the image to the native player and requests a draw. Every draw reapplies all
 * effects and reports the stored size. Like the camera surface, it wakes waiters on lock once the
 * GL surface exists.
 */
package com.cydelor.render.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.render.constant.SrcType;
import com.cydelor.render.engine.CamEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Still-image surface: renders the image set with setImage through the effects.
 */
public class EditRenderSurface extends RenderSurfaceBase<CamEngine> {
    private int imageWidth;
    private int imageHeight;

    public EditRenderSurface(Context context) {
        super(context, false, SrcType.IMG_TEX.type());
    }

    @Override
    public CamEngine createEngine(Context context, NativePlayer player) {
        return new CamEngine(context, player);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        synchronized (lock) {
            lock.notifyAll();
        }
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.onCreated();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        renderEngine.reapplyAll();
        // Each drawn frame reports its size, as the renderer's output does.
        notifyFrameSize(imageWidth, imageHeight);
    }

    public void setImage(Bitmap image) {
        // A null image gives a 0x0 size, which is also what each later draw reports.
        imageWidth = image == null ? 0 : image.getWidth();
        imageHeight = image == null ? 0 : image.getHeight();
        // The texture size is set before the image is handed over, so the player gets the new size
        // first.
        setTextureSize(imageWidth, imageHeight);
        nativePlayer.setImage(image);
        requestRender();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Answers from the native player's state, not from any field here.
     */
    public boolean isRenderEnabled(int id) {
        return nativePlayer.isEffectEnabled(id);
    }
}
