/*
 * A PhotoInfo identified only by media type 16, which MediaTypes.isValidMediaType rejects.
 */
package com.melnetor.gallery.data;

public class AdsTypeInfo extends PhotoInfo{

	@Override
	public int getMediaType() {
		return 16;
	}

}
