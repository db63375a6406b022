package com.melnetor.collage;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file: JPEG for a .jpg/.jpeg path, PNG otherwise.
 */
public class BitmapSaver {

	public static boolean save(Bitmap bitmap, String path) {
		String lower = path.toLowerCase();
		Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(format, 95, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
