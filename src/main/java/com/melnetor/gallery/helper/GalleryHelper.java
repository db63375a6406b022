/*
 * Lazily creates one shared instance, so every caller gets the same ThumbnailHelper, with its
 * cache and worker thread.
 */
package com.melnetor.gallery.helper;

/**
 * Process-wide holder of the gallery's thumbnail loader.
 */
public class GalleryHelper {
	private static GalleryHelper instance;
	private final ThumbnailHelper thumbnailLoader = new ThumbnailHelper();

	/**
	 * synchronized keeps two threads from each creating an instance.
	 */
	public static synchronized GalleryHelper getInstance() {
		if (instance == null) {
			instance = new GalleryHelper();
		}
		return instance;
	}

	public ThumbnailHelper getThumbnailLoader() {
		return thumbnailLoader;
	}
}
