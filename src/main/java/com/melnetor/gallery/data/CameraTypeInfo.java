/*
 * A PhotoInfo identified only by media type 8, the camera value MediaTypes accepts.
 */
package com.melnetor.gallery.data;

public class CameraTypeInfo extends PhotoInfo {

	@Override
	public int getMediaType() {
		return 8;
	}

}
