/*
 * Declares, for one kind of gallery item, its view type, how to create its view holder, its photo
 * and its span size.
 */
package com.melnetor.gallery.version2;

import android.app.Activity;
import android.view.ViewGroup;

import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.holder.GalleryViewHolder;

public abstract class GalleryItemFactory {

	public abstract int getViewType();

	public abstract GalleryViewHolder createViewHolder(Activity activity, ViewGroup parent, int viewType);

	public abstract PhotoInfo getPhotoInfo();

	public abstract int getSpanSize();
}
