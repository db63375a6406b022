package com.melnetor.gallery.data;

public class MediaTypes {
	
	/**
	 * judge if it is a valid media type
	 * @param mediaType photo (1), video (2), date (4) or camera (8)
	 * @return
	 */
	public static boolean isValidMediaType(int mediaType){
		// Accepts 1, 2, 4 and 8; ad items (16) and any other value return false.
		if(1 == mediaType  
				|| 2 == mediaType 
				|| 4 == mediaType
				|| 8==mediaType)
			return true;
		
		return false;
	}
}
