/*
 * Loads named files from one folder path, either on the file system or in the app's assets, and
 * turns them into bitmaps, state drawables or text. Every loader goes through openStream, so a
 * subclass that overrides it changes how all of them read bytes. Loaders return null instead of
 * throwing when a file is missing or cannot be decoded.
 */
package com.melnetor.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.cydelor.support.MiscUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class CollageResource {
	
	public String folder = null;
	protected Context context = null;
	
	public CollageResource(Context c, String folder) {
		this.context = c;
		this.folder = folder;
	}
	 
	/**
	 * One thumb.png bitmap backs the pressed, selected and default states. The empty state set
	 * matches any state, so it is added last: StateListDrawable uses the first entry that matches.
	 */
	public StateListDrawable createStateDrawable() {
		Bitmap bitmap = loadBitmap("thumb.png");
		StateListDrawable	drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, 
					new BitmapDrawable(context.getResources(), bitmap));
		drawable.addState(new int[] { android.R.attr.state_selected },
					new BitmapDrawable(context.getResources(),bitmap));
		drawable.addState(new int[] {}, new BitmapDrawable(context.getResources(),bitmap));
		
		return drawable;
	}
	
	/**
	 * A value of 1 decodes at full size in loadSampledBitmap; a subclass returning 2 would halve
	 * each dimension.
	 */
	public int getSampleSize() { return 1; }

	public Bitmap getIcon(boolean white) {
		return white ? loadBitmap("icon_white.png") : loadBitmap("icon_black.png");
	}

	protected InputStream openStream(String file) {
		InputStream stream = null;
		// An absolute path is tried on the file system first; if it is not found, the same string
		// is then tried as an asset name.
		if (file.startsWith("/")) {
			try {
				stream = new FileInputStream(file);
				return stream;
			} catch (FileNotFoundException e) {}
		}

		stream = null;
		try {
			stream = context.getAssets().open(file);
		} catch (IOException e) {
			stream = null;
		}
		return stream;
	}

	public Bitmap loadBitmap(String file) {
		String fullPathName = folder + "/" + file;
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			stream = openStream(fullPathName);
			if (stream != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                // Images are treated as authored for 320 dpi and scaled to the screen, so a 100 px
                // wide image decodes at 150 px on a 480 dpi display.
                options.inDensity = 320;
                options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
				bitmap = BitmapFactory.decodeStream(stream, null, options);
			}
		} catch (Exception e) {
		} finally {
			MiscUtils.closeQuietly(stream);
		}
		return bitmap;
	}
	
	/**
	 * Unlike loadBitmap, the path is used as given and not prefixed with the folder, so callers
	 * must add it themselves.
	 */
	public Bitmap loadSampledBitmap(String filePath) {
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			stream = openStream(filePath);
			if (stream != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = getSampleSize();
				bitmap = BitmapFactory.decodeStream(stream, null, options);
			}
		} catch (Exception e) {
		} finally {
			MiscUtils.closeQuietly(stream);
		}
		return bitmap;
	}

	protected String readText(String file) {
		String fullPathName = folder + "/" + file;
		InputStream stream = null;
		InputStreamReader reader = null;
		String content = null;
		try {
			stream = openStream(fullPathName);
			// A null stream makes the reader constructor throw; the catch below then leaves
			// content null.
			reader = new InputStreamReader(stream);
			StringBuilder builder = new StringBuilder();
			char[] buff = new char[512];
			int rd = 0;
			// read returns -1 at end of input, which ends the loop.
			while ((rd = reader.read(buff)) > 0) {
				builder.append(buff, 0, rd);
			}
			content = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MiscUtils.closeQuietly(reader);
			MiscUtils.closeQuietly(stream);
		}
		return content;
	}
	
	@Override
	public boolean equals(Object o) {
	    boolean result = false;
		if (this == o) {
		    result = true;
	    } else if (o != null && o instanceof CollageResource) {
	        // Two resources are equal when their folder strings match, whatever their subclass.
	        result = folder.equals(((CollageResource) o).folder);
	    }
		return result;
	}
	
	@Override
	public String toString() {
		// The leading slash is kept: "collage/c_2" gives "/c_2".
		return folder.substring(folder.lastIndexOf('/'));
	}

	public String getPath() {
		return folder;
	}
}
