/*
 * Draws a base texture with a bitmap watermark composited over it in one shader pass. The caller
 * sets the base texture, the watermark bitmap and a 3x3 Android Matrix that maps base texture
 * coordinates to watermark coordinates. draw binds the watermark and then defers to ShaderProgram.
 */
package com.cydelor.stickersdk.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.cydelor.stickersdk.saver.GlTexture;
import com.cydelor.stickersdk.saver.ShaderProgram;

public class WaterMarkFilter extends ShaderProgram {

	private GlTexture waterMarkTexture = null;
	private float[] matrixValues = new float[9];

	public WaterMarkFilter(){

		// The fragment shader multiplies the row vector (u, v, 1) by matWaterMark to get the
		// watermark coordinate. It then blends with mark + base*(1 - mark.a), which is source-over
		// for a watermark with premultiplied alpha.
		super("attribute vec4 aPosition;"+
			"attribute vec2 aTextureCoord;"+
			"varying vec2 vTextureCoord;"+
			"void main() {" +
	        "    gl_Position = aPosition;" +
	        "    vTextureCoord = aTextureCoord;" +
	        "}",
			"precision mediump float;"+
			"varying vec2 vTextureCoord;"+   //插值后纹理坐标

			"uniform sampler2D texture;"+ //纹理
			"\tuniform sampler2D warterMark;"+
			" uniform mat3 matWaterMark;"+
			"void main() {"+
			"   vec2 markCood = (vec3(vTextureCoord, 1.0)*matWaterMark).xy;"+
			"   vec4 markColor = texture2D(warterMark, markCood);"+
			"   vec4 color = texture2D(texture, vTextureCoord);"+
			"   color = markColor + color*(1.0-markColor.a);"+
			"   gl_FragColor = color;"+
			"}");

	}

	public void setBaseTexture(GlTexture texture){

		setUniformTexture("texture", texture);

	}

	public void setWaterMark(final Bitmap mark){

		// The texture object is created once and reused; later calls only replace its bitmap.
		if (waterMarkTexture == null){
			waterMarkTexture = new GlTexture();
		}
		waterMarkTexture.setBitmap(mark);
	}
	
	public void setMatrix(Matrix matrix){
		
		// getValues fills the reused nine-float array in row-major order.
		matrix.getValues(matrixValues);
		setUniformMatrix3fv("matWaterMark", matrixValues);
	}

	@Override
	public void draw() {
		
		if (waterMarkTexture != null){
			setUniformTexture("warterMark", waterMarkTexture);
		}
		
		super.draw();
	}

	@Override
	public void recycle() {
		
		super.recycle();
		
		// The watermark texture is freed after the shader resources. The field is nulled, so draw
		// skips the watermark and setWaterMark builds a new texture.
		if (waterMarkTexture != null){
			waterMarkTexture.release();
			waterMarkTexture = null;
		}
	}
	
	
	
}
