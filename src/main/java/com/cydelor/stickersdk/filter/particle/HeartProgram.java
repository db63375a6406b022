/*
 * FlowerProgram variant with 30 particles, a heart image in a 2x2 grid and additive blending.
 */
package com.cydelor.stickersdk.filter.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.cydelor.camerasdk.R;

public class HeartProgram extends FlowerProgram{

    private static final int PARTICLE_COUNT = 30;
    public HeartProgram(Context context) {
        super(context, PARTICLE_COUNT);
    }

    @Override
    protected Bitmap getParticleImage() {
        return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.particle_heart);
    }

    // grid size of the particle image
    @Override
    protected int getParticleImageLength() {
        return 2;
    }

    @Override
    protected void blend() {
        // Additive blending: each heart adds its colour onto what is already drawn, so overlapping
        // hearts brighten.
        GLES20.glBlendFunc (GLES20.GL_ONE, GLES20.GL_ONE);
    }
}
