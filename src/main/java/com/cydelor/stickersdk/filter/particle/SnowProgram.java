/*
 * Simulates snowflakes as 50 point sprites whose state lives in parallel float arrays indexed by
 * particle, with positions stored as interleaved x, y clip-space pairs. Each sprite samples one
 * cell of a 4 by 4 texture atlas, rotated by theta and faded by alpha. The inherited update thread
 * steps every particle and respawns those that leave, expire or fade. getParticles and
 * setParticles carry the whole state in one flat array, rescaling point sizes to a new width.
 */
package com.cydelor.stickersdk.filter.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.cydelor.camerasdk.R;
import com.cydelor.stickersdk.saver.GlTexture;

public class SnowProgram extends ParticleProgram {
	private static final int PARTICLE_COUNT = 50;
	
	/**
	 * location holds integer cell indices 0 to 3, so dividing by 4 gives the cell corner: (2, 1)
	 * becomes (0.5, 0.25). vTextureRot is built from cos and sin of theta.
	 */
	private static final String VERTEX_SHADER = 
			"attribute highp vec4 position;\n"+
					"attribute highp float poinsize;\n"+
					"attribute highp vec2  location;\n"+
					"attribute highp float theta;\n"+
            		"attribute highp float alpha;\n"+
					"varying   highp vec2  vTextureLoc;\n"+
					"varying   highp mat2  vTextureRot;\n"+  
            		"varying   highp float fAlpha;\n"+
					"void main()\n"+
					"{\n"+
						"vec2 vRot    = vec2(cos(theta),sin(theta));\n"+
						"gl_Position  = position;\n"+
						"gl_PointSize = poinsize;\n"+
						"vTextureLoc  = location/4.0;\n"+
                        "vTextureRot[0] = vec2(vRot.x,-vRot.y);\n"+
                        "vTextureRot[1] = vec2(vRot.y, vRot.x);\n"+
                        "fAlpha         = alpha;\n"+
					"}";
	/**
	 * Fragments farther than 0.4 from the sprite center turn black, which adds no color under
	 * additive blending. Inside that radius, the point coordinate is rotated about the center and
	 * shrunk to a quarter, so it stays within its atlas cell.
	 */
	private static final String FRAGMENT_SHADER = 
			"precision mediump float;\n"+
					"uniform sampler2D texture;\n"+
        			"varying   highp vec2  vTextureLoc;\n"+
        			"varying   highp mat2  vTextureRot;\n"+ 
        			"varying   highp float fAlpha;\n"+
        			"uniform   highp float ratio;\n"+
					"void main() \n"+
					"{\n"+
                    "vec4 color;\n"+
                    "vec2 coord = gl_PointCoord;\n"+
                    "if(length(coord-vec2(0.5))>0.4) color = vec4(vec3(0.0),1.0);\n"+
                    "else color = texture2D(texture, (vTextureRot*(coord-vec2(0.5))+vec2(0.5))/4.0+vTextureLoc);\n"+
                    "gl_FragColor = color*fAlpha;//vec4(color.xyz,color.x*fAlpha);\n"+
					"}";
    protected Context mContext = null;

	private float[] mPosition = null;
	private float[] mPointSize = null;
	private float[] mLocation = null;
	private float[] mTheta = null;

	private float[] mAlpha = null;
	private float[] mLife = null;
	private float[] mVx = null;
	private float[] mVy = null;
	private float[] mAx = null;
	private float[] mAy = null;
	
	private GlTexture mTexSnow = null;

	/**
	 * Set once particles are seeded or restored, after which initParticles does nothing, so later
	 * size changes keep the current particles.
	 */
	private boolean mbInit = false;
	/**
	 * True when a snapshot arrived before any size was known, so its point sizes still have to be
	 * scaled to the first real size.
	 */
	private boolean mNeedScale = false;
	private int mRotation = 0;

	public SnowProgram(Context context) {
		super(VERTEX_SHADER, FRAGMENT_SHADER, PARTICLE_COUNT);

		mPosition = new float[mParticleNumber * 2];
		mLocation = new float[mParticleNumber*2];
		mPointSize = new float[mParticleNumber];
		mTheta     = new float[mParticleNumber];
		mAlpha     = new float[mParticleNumber];
		mLife = new float[mParticleNumber];
		mVx = new float[mParticleNumber];
		mVy = new float[mParticleNumber];
		mAx = new float[mParticleNumber];
		mAy = new float[mParticleNumber];
        
        mTexSnow = new GlTexture();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.particle_snow);
        mTexSnow.setBitmap(bitmap);
        
        mContext = context;
	}
	
	@Override
	public void setSize(float width, float height)
	{
		if(mNeedScale)
		{
			// At 90 or 270 degrees the new height pairs with the stored width. For example, a
			// stored width of 1000 and a new size of 500 scale a point of 30 down to 15.
			float oldSize = (mRotation%180 == 90) ? height : width;
			scale(oldSize/mWidth);
			mNeedScale = false;
		}
		super.setSize(width, height);
	}
	
	@Override
	protected void initParticles() {
		if(mbInit == false)
		{
			for(int i = 0; i< mParticleNumber;++i)
			{
				initParticle(i);
			}
			mbInit = true;
		}
	}
	
	/**
	 * Seeds life 1.00 to 1.99, size 20 to 34 scaled by width/500 (40 to 68 at width 1000), x -1.0
	 * to 0.9, y -1.0 to 0.99, alpha 0.5 to 0.79, and a random atlas cell and angle.
	 */
	private void initParticle(int index) {
		mLife[index]     = 1.0f + (float)(mRandom.nextInt(100)/100.f);
		mPointSize[index] =  20 + mRandom.nextInt(15);
		mPointSize[index] = mPointSize[index]*mWidth/500f;
		mPosition[index*2] = (mRandom.nextInt(20) - 10)/10.f;
		mPosition[index*2+1] = (mRandom.nextInt(200) - 100)/100.f;
		// Vertical speed is never negative and both accelerations are positive, so y never
		// decreases.
		mVy[index] = mRandom.nextInt(100) / 20000.0f;
		mVx[index] = (mRandom.nextInt(100) - 50) / 10000.0f;
		mAy[index] = 0.00001f;
		mAx[index] = 0.00001f;
		mLocation[index*2]   = mRandom.nextInt(4);
		mLocation[index*2+1] = mRandom.nextInt(4);
		mTheta[index]     = (float)mRandom.nextInt(360);
		mAlpha[index] = 0.5f+((float)mRandom.nextInt(30)/100);
	}
	
	@Override
	protected void updateParticles() {
		for (int i = 0; i < mParticleNumber; ++i)
		{
			if (mLife[i] > 0.0f)
			{
				updateParticle(i);
			}
			// Respawns a particle that has run out of life, faded below 0.01, passed y = 1 or left
			// either side in x. y below -1 is not checked because y never decreases.
			if(mLife[i] <= 0.0f || mPosition[i*2+1] > 1.0f || mPosition[i*2] < -1.0f || mPosition[i*2] > 1.0f || mAlpha[i]<0.01)
			{
				initParticle(i);
			}
		}
	}
	
	private void updateParticle(int index) {
		// Each step removes 0.0003 to 0.00129 life and 0.001 alpha, so alpha starting at 0.5
		// triggers a respawn after about 490 steps.
		mLife[index] -= 0.0003f + (float)mRandom.nextInt(100)/100000f;
		mPosition[index*2+1] += mVy[index];
		mPosition[index*2] += mVx[index];
		mVy[index] += mAy[index];
		mVx[index] += mAx[index];
		mTheta[index] += 0.03;
		mAlpha[index] -= 0.001;
	}
	
	@Override
	protected void setVetextAttribs() {
		// These names must match the shader source exactly, including poinsize.
		setVetextAttribPointer("position", 2, 0, mPosition);
		setVetextAttribPointer("poinsize", 1, 0, mPointSize);
		setVetextAttribPointer("location", 2, 0, mLocation);
		setVetextAttribPointer("theta", 1, 0, mTheta);
		setVetextAttribPointer("alpha", 1, 0, mAlpha);
		setUniformTexture("texture", mTexSnow);
		setUniform1f("ratio", mWidth/mHeight);
	}
	
	@Override
	public void recycle()
	{
		if(mTexSnow != null)
		{
			mTexSnow.release();
			mTexSnow = null;
		}
		super.recycle();
	}
	
	@Override
	public void setRotation(int rotation)
	{
		mRotation = rotation;
		// Rotates the stored positions in place by 360 minus rotation degrees around the origin;
		// mapPoints reads the array as x, y pairs.
		if(rotation != 0)
		{
			Matrix mtx = new Matrix();
			mtx.postRotate(360-rotation);
			mtx.mapPoints(mPosition);
		}
	}
	
	@Override
	public void setParticles(float[] particles)
	{
		if(particles != null)
		{
			// With a known width, point sizes are rescaled after copying by current width over
			// stored width, so 1080 over 720 gives 1.5. Otherwise the stored size is adopted and
			// the scaling waits for setSize.
			if(mWidth != 0)
			{
				mNeedScale = false;
			}
			else
			{
				mNeedScale = true;
				mWidth = particles[0];
				mHeight = particles[1];
			}
            int position = 2;
            
			System.arraycopy(particles, position, mPosition, 0, mPosition.length);
			position += mPosition.length;

			System.arraycopy(particles, position, mPointSize, 0, mPointSize.length);
			position += mPointSize.length;
			if(!mNeedScale)
			{
				scale(mWidth/particles[0]);
			}

			System.arraycopy(particles, position, mLocation, 0, mLocation.length);
			position += mLocation.length;
			
			System.arraycopy(particles, position, mTheta, 0, mTheta.length);
			position += mTheta.length;

			System.arraycopy(particles, position, mAlpha, 0, mAlpha.length);
			position += mAlpha.length;

			System.arraycopy(particles, position, mLife, 0, mLife.length);
			position += mLife.length;

			System.arraycopy(particles, position, mVx, 0, mVx.length);
			position += mVx.length;

			System.arraycopy(particles, position, mVy, 0, mVy.length);
			position += mVy.length;

			System.arraycopy(particles, position, mAx, 0, mAx.length);
			position += mAx.length;

			System.arraycopy(particles, position, mAy, 0, mAy.length);
			position += mAy.length;

			// Applies the current rotation to the restored positions and marks them as seeded, so
			// initParticles keeps them.
			setRotation(mRotation);
			mbInit = true;
		}
	}

	private void scale(float ratio)
	{
		for(int i=0;i<mParticleNumber;++i)
		{
			mPointSize[i] *= ratio;
		}
	}
	
	@Override
	public float[] getParticles()
	{
		// The array holds 2 size values plus 12 floats per particle: position 2, size 1, atlas
		// cell 2, then theta, alpha, life, vx, vy, ax and ay. That makes 602 floats for 50
		// particles.
		int size = mParticleNumber*12+2;
		float[] array = new float[size];

		array[0] = mWidth;
		array[1] = mHeight;

        int offset = 2;

		System.arraycopy(mPosition, 0, array, offset, mPosition.length);
		offset += mPosition.length;
		
		System.arraycopy(mPointSize, 0, array, offset, mPointSize.length);
		offset += mPointSize.length;
		
		System.arraycopy(mLocation, 0, array, offset, mLocation.length);
		offset += mLocation.length;
		
		System.arraycopy(mTheta, 0, array, offset, mTheta.length);
		offset += mTheta.length;

		System.arraycopy(mAlpha, 0, array, offset, mAlpha.length);
		offset += mAlpha.length;

		System.arraycopy(mLife, 0, array, offset, mLife.length);
		offset += mLife.length;

		System.arraycopy(mVx, 0, array, offset, mVx.length);
		offset += mVx.length;

		System.arraycopy(mVy, 0, array, offset, mVy.length);
		offset += mVy.length;

		System.arraycopy(mAx, 0, array, offset, mAx.length);
		offset += mAx.length;

		System.arraycopy(mAy, 0, array, offset, mAy.length);
		offset += mAy.length;

		return array;
	}
}
