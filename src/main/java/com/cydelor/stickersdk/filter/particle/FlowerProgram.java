/*
 * Point-sprite particle effect in which each particle circles the centre of clip space at a fixed
 * radius while its size drifts and its life runs down. ParticleProgram drives it through
 * initParticles, updateParticles and setVetextAttribs, which upload parallel per-particle arrays
 * indexed by particle number. A particle is re-seeded when its life ends, when it leaves the [-1,
 * 1] square or when its size leaves its bounds. getParticles and setParticles save and restore the
 * whole state as one float array. Subclasses change the image, its grid size and the blend mode.
 */
package com.cydelor.stickersdk.filter.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.cydelor.camerasdk.R;
import com.cydelor.stickersdk.saver.GlTexture;

public class FlowerProgram extends ParticleProgram{
	
	private static final int PARTICLE_COUNT = 20;
	
	protected Context mContext = null;
	
	private static final String VERTEX_SHADER =
		    "attribute highp vec4 position;    \n"+           
		    " attribute highp float poinsize;   \n"+  
		    " attribute highp vec2  location;   \n"+  
		    " varying   highp vec2  vTextureLoc;\n"+
		    "void main()\n"+
		    "{\n"+
		    "gl_Position  = position;\n"+ 
		    "gl_PointSize = poinsize;\n"+ 
		    "vTextureLoc  = location;\n"+ 
		    "}";

	/**
	 * The image is a grid of nLen by nLen cells, and each point samples gl_PointCoord/nLen +
	 * loc/nLen. With nLen 3, location (1, 2) reads u in [1/3, 2/3] and v in [2/3, 1]. A negative x
	 * location falls back to cell (0, 0).
	 */
	private static final String FRAGMENT_SHADER =
		"precision mediump float;\n"+ 
		"uniform sampler2D texture;\n"+
		"varying highp vec2  vTextureLoc;\n"+
		"uniform highp float nLen;\n" +
	    "void main() \n"+ 
	    "{\n"+
	    "vec2 loc = vTextureLoc;"+
	    "if(loc.x < 0.0)  loc = vec2(0.0);"+
	    "vec4 color= texture2D(texture, gl_PointCoord/nLen+loc/nLen);\n"+ 
	    "gl_FragColor = color;\n"+
	    "}"; 
	
	private GlTexture mTexFlower = null;
	private float[] mPosition = null;
	private float[] mPointSize = null;
	
	private float[] mLocation = null;
	
	private float[] mTheta = null;
	private float[] mVtheta = null;
	
	private float[] mRou = null;
	private float[] mLr= null;
	private float[] mTr = null;
	private float[] mVr = null;
	
	private float[] mLife = null;
	
	
	
	/**
	 * mbInit stops initParticles from re-seeding once particles exist or have been restored.
	 * mNeedScale marks restored point sizes that still wait to be scaled in setSize.
	 */
	private boolean mbInit = false;
	private boolean mNeedScale = false;
	
	private int mRotation = 0;
	
	protected Bitmap getParticleImage(){
		return BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.particle_flower);
	}
	
	protected int getParticleImageLength(){
		return 3;
	}
	
	@Override
	protected void blend(){
		// Source-over blending for an image with premultiplied alpha.
		GLES20.glBlendFunc (GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA); 
	}
	
	protected FlowerProgram(Context context, int particleCount) {
		super(VERTEX_SHADER, FRAGMENT_SHADER, particleCount);
		
		// mContext is set before getParticleImage runs below, because the overrides decode their
		// image through it.
		mContext = context;
		
		mPosition = new float[mParticleNumber*2];
		mLocation = new float[mParticleNumber*2];
		mPointSize = new float[mParticleNumber];
		
		mTheta = new float[mParticleNumber];
		mVtheta = new float[mParticleNumber];
		
		mLife = new float[mParticleNumber];
		
		mRou = new float[mParticleNumber];
		
		
		mLr = new float[mParticleNumber];
		mTr = new float[mParticleNumber];
		mVr = new float[mParticleNumber];
		
		
		mTexFlower = new GlTexture();
		mTexFlower.setBitmap(getParticleImage());
		
		
	}
	
	public FlowerProgram(Context context) {
		this(context, PARTICLE_COUNT);
	}
	
	@Override
	public void setSize(float width, float height) {
		
		if (mNeedScale){
			// Restored point sizes are scaled by the new length over mWidth, using the height at
			// rotations of 90 or 270. For example, mWidth 720 and a new width of 1080 at rotation
			// 0 give a factor of 1.5.
			float len = mRotation%180 == 90 ? height : width;
			float mulp = len/mWidth;
			scale(mulp);
			mNeedScale = false;
		}
		
		super.setSize(width, height);
	}
	
	
	
	@Override
	protected void initParticles() {
		
		if (!mbInit){
			
			for (int i=0; i<mParticleNumber; i++){
				initParticle(i);
			}
			
			mbInit = true;
		}
	}
	
	private void initParticle(int i) {
		
		// ri decides whether the particle starts large and shrinks or starts small and grows.
		int ri = mRandom.nextBoolean() ? 1 : -1;
		
		// Life starts between 1.5 and 2.5.
		mLife[i] = 1.5f + mRandom.nextFloat();
		
		// The base size 20 + ri*[0, 14] lies in 6..34 and is scaled by mWidth/500, and the bounds
		// mLr and mTr scale the same way. For example, width 1000 gives sizes 12..68 against
		// bounds 16..70, so a particle that starts below 16 is re-seeded on the next update.
		mPointSize[i] = 20 + ri * mRandom.nextInt(15);
		float xsize = mWidth/500f;
		mPointSize[i] *= xsize;
		
		mLr[i] = 8f*xsize;
		mTr[i] = 35f*xsize;
		
		// The radius runs from 0.50 to 1.49 in clip units. Particles with a radius above 1 are
		// re-seeded when their orbit carries them out of [-1, 1].
		mRou[i] = (50+mRandom.nextInt(100))/100f;
		
		// The angle is a whole number from 0 to 359, which Math.cos and Math.sin take as radians.
		mTheta[i] = mRandom.nextInt(360);
		
		mPosition[i*2] = (float) (mRou[i] * Math.cos(mTheta[i]));
		mPosition[i*2+1] = (float) (mRou[i] * Math.sin(mTheta[i]));
		
		// The angle changes by 0.001 to 0.0039 radians per update, in a random direction.
		mVtheta[i] = (mRandom.nextBoolean() ? 1 : -1) * ( 0.001f + mRandom.nextInt(30)/10000f );
		
		// The size changes by 0.1 per update in the direction opposite to ri. A particle that
		// started large shrinks and one that started small grows, until it crosses mLr or mTr.
		mVr[i] = -ri*0.1f;
		
		// Picks a random grid cell of the particle image, with each coordinate in [0,
		// getParticleImageLength()).
		mLocation[i*2] = mRandom.nextInt(getParticleImageLength());
		mLocation[i*2+1] = mRandom.nextInt(getParticleImageLength());
	}
	
	@Override
	protected void updateParticles() {
		
		for(int i=0; i<mParticleNumber; i++){
			
			if (mLife[i] > 0){
				updateParticle(i);
			}
			
			// A particle is re-seeded in the same pass if it has no life left, has left the [-1,
			// 1] square or has a size outside [mLr, mTr].
			if ( mLife[i] <= 0 || mPosition[i*2+1]>1 || mPosition[i*2+1]<-1 || mPosition[i*2]<-1 || mPosition[i*2]>1 
					|| mPointSize[i] < mLr[i] || mPointSize[i] > mTr[i]){
				
				initParticle(i);
			}
			
		}
	}
	
	private void updateParticle(int i) {
		
		// Each update takes 0.0003 to 0.0102 from life.
		mLife[i] -= 0.0003f + mRandom.nextInt(100)/10000f; 
		
		mTheta[i] += mVtheta[i];
		
		// Positions are rebuilt from radius and angle on every update, so a rotation applied by
		// setRotation lasts only until the next update.
		mPosition[i*2] = (float) (mRou[i] * Math.cos(mTheta[i]));
		mPosition[i*2+1] = (float) (mRou[i] * Math.sin(mTheta[i]));
		
		mPointSize[i] += mVr[i];
	}
	
	
	@Override
	protected void setVetextAttribs() {
		
		setVetextAttribPointer("position", 2, 0, mPosition);
		setVetextAttribPointer("poinsize", 1, 0, mPointSize);
		
		setVetextAttribPointer("location", 2, 0, mLocation);
		
		setUniformTexture("texture", mTexFlower);
		
		setUniform1f("nLen", getParticleImageLength());
	}

	@Override
	public void recycle() {
		
		if (mTexFlower != null){
			mTexFlower.release();
			mTexFlower = null;
		}
		
		super.recycle();
	}
	
	@Override
	public void setRotation(int rotation) {
		
		mRotation = rotation;
		
		// Turns the stored positions by 360 - rotation degrees about the origin; mapPoints treats
		// mPosition as x, y pairs.
		if (rotation != 0){
			Matrix matrix = new Matrix();
			matrix.postRotate(360-rotation);
			matrix.mapPoints(mPosition);
		}
		
	}
	
	
	/**
	 * ps must follow the getParticles layout. Without a known width, the saved size is kept and
	 * scaling waits for setSize; otherwise the restored point sizes are scaled by mWidth/width and
	 * the current size stays. mbInit is set so initParticles keeps the restored state.
	 */
	@Override
	public void setParticles(float[] ps) {
		
		if (ps == null){
			return;
		}
		
		// An array shorter than 2 + 12*mParticleNumber makes System.arraycopy throw.
		float width = ps[0];
		float height = ps[1];
		
		if (mWidth == 0){
			mNeedScale = true;
			mWidth = width;
			mHeight = height;
		}else{
			mNeedScale = false;
		}
		
		int off = 2;
		System.arraycopy(ps, off, mPosition, 0, mPosition.length);
		
		off += mPosition.length;
		System.arraycopy(ps, off, mPointSize, 0, mPointSize.length);
		if (!mNeedScale){
			scale(mWidth/width);
		}
		
		off += mPointSize.length;
		System.arraycopy(ps, off, mLocation, 0, mLocation.length);
		
		off += mLocation.length;
		System.arraycopy(ps, off, mTheta, 0, mTheta.length);
		
		off += mTheta.length;
		System.arraycopy(ps, off, mVtheta, 0, mVtheta.length);
		
		off += mVtheta.length;
		System.arraycopy(ps, off, mLife, 0, mLife.length);
		
		off += mLife.length;
		System.arraycopy(ps, off, mRou, 0, mRou.length);
		
		off += mRou.length;
		System.arraycopy(ps, off, mLr, 0, mLr.length);
		
		off += mLr.length;
		System.arraycopy(ps, off, mTr, 0, mTr.length);
		
		off += mTr.length;
		System.arraycopy(ps, off, mVr, 0, mVr.length);
		
		// Applies the current rotation to the restored positions.
		setRotation(mRotation);
		
		mbInit = true;
		
	}
	
	private void scale(float rate){
		for (int i=0; i<mParticleNumber; i++){
			mPointSize[i] *= rate;
		}
	}
	
	@Override
	public float[] getParticles() {

		// The layout is 2 + 12*N floats. It holds width and height, then positions (2N), sizes,
		// locations (2N), angles, angle steps, lives, radii, lower bounds, upper bounds and size
		// steps. With the default 20 particles that is 242 floats.
		float[] ps = new float[2+12*mParticleNumber];
		ps[0] = mWidth;
		ps[1] = mHeight;
		
		int off = 2;
		System.arraycopy(mPosition, 0, ps, off, mPosition.length);
		
		off += mPosition.length;
		System.arraycopy(mPointSize, 0, ps, off, mPointSize.length);
		
		off += mPointSize.length;
		System.arraycopy(mLocation, 0, ps, off, mLocation.length);
		
		off += mLocation.length;
		System.arraycopy(mTheta, 0, ps, off, mTheta.length);
		
		off += mTheta.length;
		System.arraycopy(mVtheta, 0, ps, off, mVtheta.length);
		
		off += mVtheta.length;
		System.arraycopy(mLife, 0, ps, off, mLife.length);
		
		off += mLife.length;
		System.arraycopy(mRou, 0, ps, off, mRou.length);
		
		off += mRou.length;
		System.arraycopy(mLr, 0, ps, off, mLr.length);
		
		off += mLr.length;
		System.arraycopy(mTr, 0, ps, off, mTr.length);
		
		off += mTr.length;
		System.arraycopy(mVr, 0, ps, off, mVr.length);
		
		return ps;
	}
}
