/*
 * Filter program built from FilterInfo2 with two rotation helpers. One sets shader uniforms for a
 * rotation and an aspect value. The other builds a quad whose texture coordinates are turned in
 * quarter steps according to mRotate.
 */
package com.cydelor.stickersdk.filter.particle;

import com.cydelor.stickersdk.filter.FilterInfo2;
import com.cydelor.stickersdk.filter.FilterProgram;

public class FilterMultExpoProgram extends FilterProgram {
	
	private int mRotate = 0;

	public FilterMultExpoProgram(FilterInfo2 filters) {
		super(filters);
	}
	
	public void setOverlayParam(int rotation, float len){
		
		// Converts degrees to quarter turns for the "rotate" uniform: 90 gives 1, 180 gives 2 and
		// 270 gives 3. Any other value, such as 0 or -90, gives 0.
		int rot = 0;
		switch (rotation) {
		case 90:
			rot = 1;
			break;
		case 180:
			rot=2;
			break;
		case 270:
			rot=3;
			break;
		default:
			break;
		}
		setUniform1i("rotate", rot);
		setUniform1f("aspect", len);
	}
	


	private void setVetextCoord(){

		float[] vertex = new float[8];
		System.arraycopy(VERTEXT_COOD, 0, vertex, 0, VERTEXT_COOD.length);
		float[] textCoord = new float[8];
		System.arraycopy(TEXTURE_COOD, 0, textCoord, 0, TEXTURE_COOD.length);

		// Vertex positions are copied unchanged; only the texture coordinates turn. Rotate 1 maps
		// (u, v) to (v, 1 - u), so corner (0, 1) becomes (1, 1). Rotate 2 gives (1 - u, 1 - v) and
		// rotate 3 gives (1 - v, u). Any other value keeps the original coordinates.
		if (mRotate == 1){

			textCoord[1] = 1f - TEXTURE_COOD[0];
			textCoord[3] = 1f - TEXTURE_COOD[2];
			textCoord[5] = 1f - TEXTURE_COOD[4];
			textCoord[7] = 1f - TEXTURE_COOD[6];

			textCoord[0] = TEXTURE_COOD[1];
			textCoord[2] = TEXTURE_COOD[3];
			textCoord[4] = TEXTURE_COOD[5];
			textCoord[6] = TEXTURE_COOD[7];

		}else if(mRotate == 2) {

			textCoord[1] = 1f - TEXTURE_COOD[1];
			textCoord[3] = 1f - TEXTURE_COOD[3];
			textCoord[5] = 1f - TEXTURE_COOD[5];
			textCoord[7] = 1f - TEXTURE_COOD[7];

			textCoord[0] = 1f - TEXTURE_COOD[0];
			textCoord[2] = 1f - TEXTURE_COOD[2];
			textCoord[4] = 1f - TEXTURE_COOD[4];
			textCoord[6] = 1f - TEXTURE_COOD[6];

		}else if (mRotate == 3){

			textCoord[1] = TEXTURE_COOD[0];
			textCoord[3] = TEXTURE_COOD[2];
			textCoord[5] = TEXTURE_COOD[4];
			textCoord[7] = TEXTURE_COOD[6];

			textCoord[0] = 1f - TEXTURE_COOD[1];
			textCoord[2] = 1f - TEXTURE_COOD[3];
			textCoord[4] = 1f - TEXTURE_COOD[5];
			textCoord[6] = 1f - TEXTURE_COOD[7];
		}

		setVetextAttribPointer("aPosition", vertex);
		setVetextAttribPointer("aTextureCoord", textCoord);

	}
}
