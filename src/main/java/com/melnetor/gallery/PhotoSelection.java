/*
 * Contract for reading and changing which photos are selected, along with the selection mode and
 * display Style; getEditList may return null.
 */
package com.melnetor.gallery;

import com.melnetor.gallery.data.PhotoInfo;

import java.util.List;

public interface PhotoSelection {
	boolean isSelectionEnabled();

	void selectPhoto(PhotoInfo photo);

	void deselectPhoto(PhotoInfo photo);

	boolean isPhotoSelected(PhotoInfo photo);

	boolean isLongPressEnabled();

	boolean isSingleSelect();

	List<PhotoInfo> getEditList();

	Style getStyle();

	boolean isSelectMode();
}
