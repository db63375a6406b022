/*
 * A PhotoInfo that carries only a taken time and optional title, with view type 3 and media type
 * 4.
 */
package com.melnetor.gallery.data;

/**
 * Date bean
 */
public class DateInfo extends PhotoInfo {

	public DateInfo(long dateTaken) {
		this.dateTaken = dateTaken;
		// Empty path: equals never matches it, and hashCode falls back to identity.
		this.path = "";
	}
	
	@Override
	public int getViewType() {
		return 3;
	}
	
	public DateInfo setTitle(String title) {
		this.title = title;
		return this;
	}
	
	@Override
	public int getMediaType() {
		return 4;
	}
	
}
