/*
 * Holds the options for one gallery screen: which media to load and show, selection limits, grid
 * span, title text, extra and ad items, and a ViewParams carrying the screen's layout view and
 * view ids. ViewParams is filled by chaining setters on the instance returned from create(), since
 * each setter returns that same instance. clone() copies every field into a new GalleryConfig,
 * giving it its own extras map and adItems list while sharing their entries, the ViewParams and
 * the intent factory with the original.
 */
package com.melnetor.gallery;

import android.view.View;

import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.version2.GalleryItemFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryConfig {

	/**
	 * The layout for a gallery screen (anchorView) and the ids of its views, which the gallery
	 * activities look the views up with. Built with create() and chained setters. Every id
	 * defaults to 0, and anchorView defaults to null.
	 */
	public static class ViewParams {

		public View anchorView = null;

		public int topBarId = 0;
		public int backButtonId = 0;
		public int titleId = 0;
		public int folderButtonId = 0;
		public int topConfirmButtonId = 0;
		public int browseBottomBarId = 0;
		public int galleryContainerId = 0;

		public int selectHintId = 0;
		public int selectConfirmButtonId = 0;
		public int selectStripId = 0;
		public int selectCountId = 0;

		public int browseLayerId = 0;
		public int pageIndexId = 0;
		public int pagerParentId = 0;
		public int extraButtonId = 0;
		
		public int deleteButtonId = 0;
		public int shareButtonId = 0;
		public int browseConfirmButtonId = 0;
		public int browseSelectButtonId = 0;


		/**
		 * The constructor is private, so outside GalleryConfig a ViewParams comes only from here,
		 * with every id 0 and no anchor.
		 */
		public static ViewParams create(){
			return new ViewParams();
		}
		
		private ViewParams(){

		}

		public ViewParams setBrowseBottomBar(int browseBottomBar){
			this.browseBottomBarId = browseBottomBar;
			return this;
		}
		
		/**
		 * Sets the selection bar: hint text, strip of picked photos, selected count and confirm
		 * button.
		 */
		public ViewParams setSelectBar(int hint, int strip, int count, int confirmButton){
			this.selectStripId = strip;
			this.selectConfirmButtonId = confirmButton;
			this.selectHintId = hint;
			this.selectCountId = count;
			return this;
		}

		public ViewParams setGalleryContainer(int galleryContainer){
			this.galleryContainerId = galleryContainer;
			return this;
		}

		/**
		 * Leaves deleteButtonId, shareButtonId and browseConfirmButtonId as they were;
		 * setBrowserWithButtons is the setter that writes those.
		 */
		public ViewParams setBrowser(int browseLayer, int pagerParent, int pageIndex, int extraButton, int selectButton){
			this.browseLayerId = browseLayer;
			this.pageIndexId = pageIndex;
			this.pagerParentId = pagerParent;
			this.extraButtonId = extraButton;
			this.browseSelectButtonId = selectButton;
			return this;
		}

		public ViewParams setAnchor(View anchor){
			this.anchorView = anchor;
			return this;
		}
		
		public ViewParams setTopConfirmButton(int topConfirmButton){
			topConfirmButtonId = topConfirmButton;
			return this;
		}

		/**
		 * Writes the same browser fields as setBrowser, but takes the extra button before the page
		 * index. browseSelectButtonId is left unchanged.
		 */
		public ViewParams setBrowserWithButtons(int browseLayer, int pagerParent, int extraButton, int pageIndex, int deleteButton, int shareButton, int confirmButton){
			browseLayerId = browseLayer;
			pageIndexId = pageIndex;
			pagerParentId = pagerParent;
			extraButtonId = extraButton;
			deleteButtonId = deleteButton;
			shareButtonId = shareButton;
			browseConfirmButtonId = confirmButton;
			return this;
		}

		public ViewParams setTopBar(int topBar, int backButton, int title, int folderButton, int adBox){
			topBarId = topBar;
			backButtonId = backButton;
			titleId = title;
			folderButtonId = folderButton;
			return this;
		}
	}

	/**
	 * Pairs a resource id with a factory that turns a PhotoInfo into an Intent; instances are kept
	 * in extras under a string key.
	 */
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

	/**
	 * Null until set; clones point at the same ViewParams object, so changing its ids affects both
	 * configs.
	 */
	public ViewParams viewParams = null;
	public IntentFactory intentFactory = null;
	
	/**
	 * Copies field by field instead of calling super.clone(), so a field added to GalleryConfig
	 * keeps its default value in clones unless a line is added here.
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
		// The clone has its own map, so adding or removing keys on either config leaves the other
		// alone, but both share the same ItemConfig objects.
		clone.extras.putAll(extras);
		clone.viewParams = viewParams;
		// Same as extras: a new list holding the same GalleryItemFactory entries.
		clone.adItems.addAll(adItems);
		return clone;
	}
}
