/*
 * Reads the first frame of a video file on one background thread and delivers it on the main
 * thread. Frames are cached by path in an LruCache bounded by bytes. A cache hit calls back at
 * once, on the caller's thread. A miss queues a read, caches a non-null result, and posts the
 * callback.
 */
package com.melnetor.gallery.helper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.melnetor.gallery.data.PhotoInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads video frame thumbnails off the main thread and hands them back on it. Frames are kept in
 * memory by path; a video whose frame cannot be read gives null.
 */
public class ThumbnailHelper {

	public interface ImageLoadCallback {
		void onImageLoaded(ImageView imageView, PhotoInfo photoInfo, Bitmap bitmap);
	}

	/**
	 * One thread, so reads run one at a time in request order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * 8 MB of pixel data; for example, a 512 by 512 ARGB_8888 frame is 1 MB, so about eight such
	 * frames fit.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public void loadThumbnail(final ImageView imageView, final PhotoInfo info, final ImageLoadCallback callback) {
		// A null path skips the cache, since LruCache does not accept null keys.
		Bitmap cached = info.path == null ? null : cache.get(info.path);
		if (cached != null) {
			callback.onImageLoaded(imageView, info, cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = readFrame(info.path);
				// A failed read is not cached, so a later call tries the file again.
				if (bitmap != null) {
					cache.put(info.path, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The bitmap may be null, and the callback must handle that.
						callback.onImageLoaded(imageView, info, bitmap);
					}
				});
			}
		});
	}

	private Bitmap readFrame(String path) {
		if (path == null) {
			return null;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			// Time 0 asks for a frame at or near the start of the video.
			return retriever.getFrameAtTime(0);
		} catch (Exception e) {
			return null;
		} finally {
			// release runs on success and on failure; errors from it are ignored so that a frame
			// already read is still returned.
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}
}
