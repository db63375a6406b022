package com.melnetor.gallery.event;

import android.net.Uri;

import com.melnetor.gallery.Style;
import com.melnetor.gallery.data.PhotoInfo;

import java.io.File;

/**
 * A tap on a photo in the given style: SINGLE picks it, MULTI adds it to the selection, DEL
 * removes it from the selection.
 */
public class StyleChangeEvent {
	private final Style style;
	private final PhotoInfo photo;

	public StyleChangeEvent(Style style, PhotoInfo photo) {
		this.style = style;
		this.photo = photo;
	}

	public Style getStyle() {
		return style;
	}

	public PhotoInfo getPhoto() {
		return photo;
	}

	/**
	 * The photo's own uri, or a file uri of its path.
	 */
	public Uri getUri() {
		if (photo == null) {
			return null;
		}
		if (photo.uri != null) {
			return photo.uri;
		}
		return photo.path == null ? null : Uri.fromFile(new File(photo.path));
	}
}
