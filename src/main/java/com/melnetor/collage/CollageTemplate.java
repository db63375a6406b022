/*
 * Describes one collage layout, read lazily from the config.json in its folder: an aspect ratio,
 * one rectangle per cell and an optional list of cover image names. Each geometry getter and
 * loadCoverBitmap calls ensureLoaded first, which parses the file once and caches the arrays.
 * Cover images are decoded from the folder through the sampled loader, and per-cell images come
 * from files named by cell index.
 */
package com.melnetor.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollageTemplate extends BufferedResource {
	
	public int index = 0;
	
	private double aspectRatio = 1;
	private RectF[] cellRects = null;
	private RectF[] rawCellRects = null;
	private String[] coverNames = null;
	private String[] extraNames = null;
	private static boolean loaded = false;

	public CollageTemplate(Context c, String folder) {
		super(c, folder);
	}

	/**
	 * The template's folder, e.g. "collage/c_2", by which callers tell templates apart.
	 */
	public String getName() {
		return folder;
	}

	public List<String> getExtraNames() {
		return extraNames == null ? Collections.<String>emptyList() : Arrays.asList(extraNames);
	}

	public double getAspectRatio() {
		ensureLoaded();
		return aspectRatio;
	}

	public double getCellAspectRatio(int index) {
		ensureLoaded();
		if (cellRects != null && index >= 0 && index < cellRects.length) {
			// With aspect ratio 2 and raw cell [0, 0, 0.5, 1], the scaled cell is 1 wide and 1
			// high, giving 1.0.
			return cellRects[index].width() / cellRects[index].height();
		}
		// -1 marks an index out of range or a config that failed to load.
		return -1;
	}

	public int getCellCount() {
		ensureLoaded();
		// -1 means no parsed config, as opposed to a template with zero cells.
		return cellRects == null ? -1 : cellRects.length;
	}

	public RectF[] getCellRects() {
		ensureLoaded();
		return cellRects;
	}
	
	public RectF[] getRawCellRects() {
		ensureLoaded();
		return rawCellRects;
	}

	public Bitmap[] getCoverBitmaps() {
		// coverNames is filled only by ensureLoaded, which is not called before this check, so the
		// result is null until another getter has loaded the config.
		if (coverNames == null) { return null; }
		Bitmap[] result = new Bitmap[coverNames.length];
		for (int i = 0; i < coverNames.length; i++) {
			// To save bitmap memory..
			for (int j = 0; j < i; j++) {
				if (coverNames[i].equals(coverNames[j])) {
					result[i] = result[j];
				}
			}
			if (result[i] == null) {
				result[i] = loadCoverBitmap(i);
			}
		}
		return result;
	}

	public Bitmap loadCoverBitmap(int index) {
		ensureLoaded();
		if (coverNames != null && !coverNames[index].isEmpty()) {
			// The folder prefix is added here because loadSampledBitmap uses its path as given.
			return loadSampledBitmap(folder + "/" + coverNames[index]);
		}
		return null;
	}

	public Bitmap loadCellBitmap(int index) {
		return loadBitmap("cell" + index + ".png");
	}

	private synchronized void ensureLoaded() {
		// A non-null cellRects marks a completed load; after a missing or invalid config it stays
		// null, so each later call reads the file again.
		if (folder == null || cellRects != null) { return; }
		String content = readText("config.json");
		if (content != null) {
			try {
				JSONObject json = new JSONObject(content);
				aspectRatio = json.optDouble("aspect_ratio", 1);
				JSONArray cellJSONs = json.getJSONArray("cells");
				int length = cellJSONs.length();
				cellRects = new RectF[length];
				rawCellRects = new RectF[length];
				for (int i = 0; i < length; i++) {
					JSONArray cellInfo = cellJSONs.getJSONArray(i);
					cellRects[i] = new RectF();
					// Only x values are scaled by the aspect ratio: with ratio 1.5, raw [0.2, 0,
					// 0.6, 1] becomes [0.3, 0, 0.9, 1], while rawCellRects keeps the unscaled
					// values.
					cellRects[i].left = (float) (cellInfo.getDouble(0) * aspectRatio);
					cellRects[i].top = (float) cellInfo.getDouble(1);
					cellRects[i].right = (float) (cellInfo.getDouble(2) * aspectRatio);
					cellRects[i].bottom = (float) cellInfo.getDouble(3);
					rawCellRects[i] = new RectF();
                    rawCellRects[i].left = (float) cellInfo.getDouble(0);
                    rawCellRects[i].top = (float) cellInfo.getDouble(1);
                    rawCellRects[i].right = (float) cellInfo.getDouble(2);
                    rawCellRects[i].bottom = (float) cellInfo.getDouble(3);
                    
				}
				if (json.has("covers")) {
					JSONArray covers = json.getJSONArray("covers");
					// The array is sized by the cell count, so "covers" needs at least one entry
					// per cell; fewer makes getString throw and the whole load is discarded.
					coverNames = new String[length];
					for (int i = 0; i < length; i++) {
						coverNames[i] = covers.getString(i);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Resetting all three arrays leaves no half-parsed state and lets the next call
				// retry.
				cellRects = null;
				rawCellRects = null;
				coverNames = null;
			}
		}
	}
}
