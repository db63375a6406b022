/*
 * Configures FlowerProgram for a pentagram effect: 30 particles passed through the two-argument
 * constructor, the particle_pentagram bitmap, an image length of 2, and additive blending with
 * GL_ONE for both source and destination.
 */
package com.cydelor.stickersdk.filter.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.cydelor.camerasdk.R;

public class PentagramProgram extends FlowerProgram {

	private static final int PARTICLE_COUNT = 30;
	
	public PentagramProgram(Context context) {
		super(context, PARTICLE_COUNT);
	}

	@Override
	protected Bitmap getParticleImage() {
		return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.particle_pentagram);
	}

	@Override
	protected int getParticleImageLength() {
		return 2;
	}

	@Override
	protected void blend() {
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
	}

}
