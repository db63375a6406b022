/*
 * Base for point-sprite particle effects. Subclasses own the particle arrays and implement
 * seeding, stepping, attribute binding and snapshot get/set, while this class schedules and draws
 * them. startAnimation starts a thread that calls updateParticles about every 30 ms. That update,
 * setSize, animateStep and draw all lock this object, so a draw never sees a half-finished step.
 * draw renders mParticleNumber GL_POINTS with blending enabled only for that call, and blend()
 * lets subclasses change the blend function.
 */
package com.cydelor.stickersdk.filter.particle;

import android.opengl.GLES20;

import com.melnetor.gles.ShaderUtil;
import com.cydelor.stickersdk.saver.ShaderProgram;

import java.util.Random;

public abstract class ParticleProgram extends ShaderProgram implements Runnable{
    
	private static final int UPDATE_INTERVAL = 30;
	
	protected int mParticleNumber = 1;
	protected Random mRandom = new Random();
	
	protected float mWidth = 0;
	protected float mHeight = 0;
	
	private Thread mUpdateThread = null;
	private boolean mIsRunning = false;

	public ParticleProgram(String vertexShader, String fragmentShader, int particleNumber) {
		super(vertexShader, fragmentShader);

		mParticleNumber = particleNumber;
	}
	
	protected abstract void initParticles();
	
	protected abstract void updateParticles();

	public abstract void setParticles(float[] particles);
	
	public abstract float[] getParticles();
	
	public synchronized void setSize(float width, float height)
	{
		// Reseeds only when the size changes; a first call with a nonzero size always differs from
		// the initial 0 values.
		if(mWidth != width || mHeight != height)
		{
			mWidth = width;
			mHeight = height;
			initParticles();
		}
	}
	
	public void setRotation(int rotation) {
	}
	
	public void startAnimation() {
		if (mIsRunning == false) {
			mIsRunning = true;
			mUpdateThread = new Thread(this, "ParticleProgramUpdateThread");
			mUpdateThread.start();
		}
	}
	
	public void stopAnimation() {
		if (mIsRunning && mUpdateThread != null) {
			mIsRunning = false;
			// The interrupt wakes the thread from its sleep, so join returns without waiting out
			// the interval.
			mUpdateThread.interrupt();
			try {
				mUpdateThread.join();
			} catch (InterruptedException e) {
			}
			mUpdateThread = null;
		}
	}

	public synchronized void animateStep() {
		updateParticles();
	}
	
	@Override
	public void run() {
		while(mIsRunning)
		{
			try {
				Thread.sleep(UPDATE_INTERVAL);
			}
			catch (InterruptedException e) {
			}
			synchronized (this) {
				updateParticles();
			}
		}
	}
	
	protected void blend() {
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
	}
	
	@Override
	public synchronized void draw() {
		GLES20.glUseProgram(mProgram);

		GLES20.glEnable(GLES20.GL_BLEND);

		blend();

		setVetextAttribs();

		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mParticleNumber);

		GLES20.glDisable(GLES20.GL_BLEND);

		ShaderUtil.checkGlError("Program.draw");
	}

	@Override
	public void recycle() {
		if(mIsRunning){
			stopAnimation();
		}
		super.recycle();
	}
}
