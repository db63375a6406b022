/*
 * Configures FlowerProgram for 50 particles drawn from the particle_star bitmap with additive
 * GL_ONE, GL_ONE blending; unlike the music and pentagram variants it keeps the inherited image
 * length.
 */
package com.cydelor.stickersdk.filter.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.cydelor.camerasdk.R;

public class StarProgram extends FlowerProgram {
	private static final int PARTICLE_COUNT = 50;
	
	public StarProgram(Context context) {
		super(context, PARTICLE_COUNT);
	}

	@Override
	protected Bitmap getParticleImage() {
		return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.particle_star);
	}

	@Override
	protected void blend() {
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
	}
}
