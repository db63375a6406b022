package com.melnetor.gallery.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Window, capture and file helpers of the gallery screens.
 */
public class Utils {

	public enum TYPE {
		CAMERA
	}

	/**
	 * Lays the window out under the status bar, as a cutout screen needs.
	 */
	public static void applyFullScreen(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	/**
	 * An image-capture intent whose EXTRA_OUTPUT is a new file in the pictures folder, shared
	 * through the app's FileProvider (authority "package.provider").
	 */
	public static Intent createCaptureIntent(Context context, TYPE type) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intent;
	}

	public static void deleteFiles(Context context, String[] paths) {
		for (String path : paths) {
			if (path != null) {
				new File(path).delete();
			}
		}
	}

	/**
	 * Drops the deleted files from the media store and tells the scanner.
	 */
	public static void notifyMediaDeleted(Context context, String[] paths) {
		ContentResolver resolver = context.getContentResolver();
		for (String path : paths) {
			if (path == null) {
				continue;
			}
			String[] args = new String[]{path};
			try {
				resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", args);
				resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", args);
			} catch (Exception e) {
				e.printStackTrace();
			}
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		}
	}

	public static int getStatusBarHeight(Activity activity) {
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
