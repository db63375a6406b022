package com.melnetor.gallery.event;

import com.melnetor.gallery.data.PhotoInfo;

/**
 * Asks the gallery to open the full-screen browser at this photo.
 */
public class PhotoClickEvent {
	private final PhotoInfo photo;

	public PhotoClickEvent(PhotoInfo photo) {
		this.photo = photo;
	}

	public PhotoInfo getPhoto() {
		return photo;
	}
}
