package com.melnetor.gallery.holder;

import android.app.Activity;
import android.view.ViewGroup;

import com.melnetor.gallery.GalleryConfig;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.version2.GalleryItemFactory;

/**
 * Builds the holder of an extra grid item (an ad slot) from the config's item factories: the
 * factory whose item has this media type makes it.
 */
public class ViewHolderFactory {

	public static GalleryViewHolder create(GalleryConfig config, Activity activity, ViewGroup parent, int viewType) {
		if (config != null) {
			for (GalleryItemFactory item : config.adItems) {
				PhotoInfo info = item.getPhotoInfo();
				if (info != null && info.getMediaType() == viewType) {
					return item.createViewHolder(activity, parent, viewType);
				}
			}
		}
		return null;
	}
}
