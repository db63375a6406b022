/*
 * Feeds the particle_music bitmap into the inherited FlowerProgram rendering through its
 * one-argument constructor, reports an image length of 2, and blends additively, so each
 * particle's color is added onto the frame.
 */
package com.cydelor.stickersdk.filter.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.cydelor.camerasdk.R;

public class MusicProgram extends FlowerProgram {

	public MusicProgram(Context context) {
		super(context);
	}

	@Override
	protected Bitmap getParticleImage() {
		return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.particle_music);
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
