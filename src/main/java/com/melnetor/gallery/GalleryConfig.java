package com.melnetor.gallery;

import android.view.View;

import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.version2.GalleryItemFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Options for one gallery screen. Fields are public and are set directly.
 */
public class GalleryConfig {

	/**
	 * Built with create() and chained setters. Every value defaults to 0, and anchorView defaults
	 * to null.
	 */
	public static class ViewParams {

		public View anchorView = null;

		public int padLeft = 0;
		public int padTop = 0;
		public int padRight = 0;
		public int padBottom = 0;
		public int iconSize = 0;
		public int textSize = 0;
		public int radius = 0;

		public int insetTop = 0;
		public int insetBottom = 0;
		public int insetLeft = 0;
		public int insetRight = 0;

		public int boxLeft = 0;
		public int boxRight = 0;
		public int boxTop = 0;
		public int boxBottom = 0;
		
		public int shadowX = 0;
		public int shadowY = 0;
		public int shadowRadius = 0;
		public int boxRadius = 0;


		public static ViewParams create(){
			return new ViewParams();
		}
		
		private ViewParams(){

		}

		public ViewParams setTextSize(int size){
			this.textSize = size;
			return this;
		}
		
		/**
		 * Takes top first, unlike setBox and setPadding, which both start with left.
		 */
		public ViewParams setInsets(int top, int left, int right, int bottom){
			this.insetLeft = left;
			this.insetBottom = bottom;
			this.insetTop = top;
			this.insetRight = right;
			return this;
		}

		public ViewParams setRadius(int radius){
			this.radius = radius;
			return this;
		}

		public ViewParams setBox(int l, int t, int r, int b, int radius){
			this.boxLeft = l;
			this.boxRight = r;
			this.boxTop = t;
			this.boxBottom = b;
			this.boxRadius = radius;
			return this;
		}

		public ViewParams setAnchor(View anchor){
			this.anchorView = anchor;
			return this;
		}
		
		public ViewParams setIconSize(int size){
			iconSize = size;
			return this;
		}

		/**
		 * Writes the same box fields as setBox, but in l, t, b, r order. boxRadius is left
		 * unchanged.
		 */
		public ViewParams setShadow(int l, int t, int b, int r, int x, int y, int radius){
			boxLeft = l;
			boxRight = r;
			boxTop = t;
			boxBottom = b;
			shadowX = x;
			shadowY = y;
			shadowRadius = radius;
			return this;
		}

		public ViewParams setPadding(int l, int t, int r, int b, int size){
			padLeft = l;
			padTop = t;
			padRight = r;
			padBottom = b;
			return this;
		}
	}

	public static class ItemConfig {
		public int resId;
		public IntentFactory<PhotoInfo> factory;
	}

	public Map<String, ItemConfig> extras = new HashMap<>();
	public boolean showCamera;
	public boolean showDate = true;
	public boolean showTitle = false;
	public boolean showPhotos;
	public boolean allowMulti;
	public boolean showVideos;

	public boolean showAds;
	public int minSize = Integer.MAX_VALUE;
	
	public int spanCount;
	public String titleText = "";
	
	public int maxWidth = Integer.MAX_VALUE;
	public int maxHeight = Integer.MAX_VALUE;
	public int maxCount;
	// media to load, as GalleryDataManager.setFlags: 0x1 images, 0x10 videos
	public int selectMode = 0x11;

	public List<GalleryItemFactory> adItems = new ArrayList<>();

	public boolean showHeaders;

	public ViewParams viewParams = null;
	public IntentFactory intentFactory = null;
	
	/**
	 * Every field is copied, but only shallowly. extras and adItems get new containers that hold
	 * the same entries. viewParams and intentFactory are shared with the original, so changing
	 * them through the clone also changes the source.
	 */
	@Override
	public GalleryConfig clone(){
		GalleryConfig clone = new GalleryConfig();
		clone.allowMulti = allowMulti;
		clone.showDate = showDate;
		clone.showVideos = showVideos;
		clone.showTitle = showTitle;
		clone.minSize = minSize;
		clone.titleText = titleText;
		clone.showPhotos = showPhotos;
		clone.showCamera = showCamera;
		clone.showAds = showAds;
		clone.showHeaders = showHeaders;
		clone.intentFactory = intentFactory;
		clone.maxCount = maxCount;
		clone.selectMode = selectMode;
		clone.spanCount = spanCount;
		clone.maxWidth = maxWidth;
		clone.maxHeight = maxHeight;
		clone.extras.putAll(extras);
		clone.viewParams = viewParams;
		clone.adItems.addAll(adItems);
		return clone;
	}
}
