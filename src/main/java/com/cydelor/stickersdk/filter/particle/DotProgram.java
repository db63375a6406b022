/*
 * Particle effect built on FlowerProgram with a dot image in a 2x2 grid and additive blending.
 */
package com.cydelor.stickersdk.filter.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.cydelor.camerasdk.R;

public class DotProgram extends FlowerProgram {

	public DotProgram(Context context) {
		super(context);
	}

	@Override
	protected Bitmap getParticleImage() {
		return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.particle_dot);
	}

	@Override
	protected int getParticleImageLength() {
		return 2;
	}

	@Override
	protected void blend() {
		// GL_ONE, GL_ONE adds each dot onto what is already drawn, so overlapping dots brighten.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
	}
}
