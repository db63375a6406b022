/*
 * Base for ad views that hold one ad, size its content box against the screen or the host's
 * layout, and send touches, clicks, lifecycle calls and tracking through one AdEvents renderer.
 * The constructor builds an ad key and picks the media type from the ad format. It then creates
 * the renderer with a callback that forwards events to the player callback, sets up the trackers
 * and binds content events. The host must pass the root OverlayView through setEventListener
 * before show and hide take effect, and that call also feeds attach, visibility and focus changes
 * into the visibility monitor. computeLayoutSize works out the content size and applyLayoutSize
 * writes it into the root and content views. release drops the context, handler, listeners and
 * settings, so methods that use them must not run afterwards.
 */
package com.elderix.sdk.ui.view.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderix.compat.view.ViewAlpha;
import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.config.ConfigFlags;
import com.elderix.sdk.config.data.AdMetadata;
import com.elderix.sdk.config.report.TrackingEvent;
import com.elderix.sdk.media.content.AdContent;
import com.elderix.sdk.media.content.ContentListener;
import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.core.AdSpec;
import com.elderix.sdk.core.MainThreadHandler;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.asset.AdAsset;
import com.elderix.sdk.model.asset.AdImage;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.model.asset.AdVideo;
import com.elderix.sdk.model.type.EventType;
import com.elderix.sdk.model.type.MediaFormat;
import com.elderix.sdk.resource.CacheManager;
import com.elderix.sdk.resource.ScreenInfo;
import com.elderix.sdk.ui.AdBinder;
import com.elderix.sdk.ui.tracking.AdEvents;
import com.elderix.sdk.ui.tracking.IasTracker;
import com.elderix.sdk.ui.tracking.MoatTracker;
import com.elderix.sdk.ui.tracking.NativeTracker;
import com.elderix.sdk.ui.view.AdImageView;
import com.elderix.sdk.ui.view.OverlayView;
import com.elderix.sdk.ui.view.VisibilityState;
import com.elderix.sdk.ui.view.overlay.AdOverlay;
import com.elderix.sdk.ui.view.overlay.DismissRule;
import com.elderix.sdk.ui.view.overlay.ViewOverlay;
import com.elderix.sdk.ui.view.overlay.ViewableListener;
import com.elderix.sdk.util.ConfigManager;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.ViewUtils;
import com.torrobex.sdk.AdOptionKeys;
import com.torrobex.sdk.AdSize;
import com.torrobex.sdk.InternalRequestInfo;
import com.torrobex.sdk.WebViewActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAdView implements AdLifecycle {

	// Common view ID
	public final static int CONTENT_VIEW_ID = ViewUtils.generateId();
	/**
	 * These ids are generated once when the class loads, so every instance uses the same values
	 * for its close button, icons and corner views; applyLayoutSize looks up the content view by
	 * CONTENT_VIEW_ID.
	 */
	protected final static int CLOSE_BUTTON_ID = ViewUtils.generateId();
	protected final static int ICON_VIEW_ID = ViewUtils.generateId();
	protected final static int SPONSOR_ICON_ID = ViewUtils.generateId();
	protected final static int TOP_RIGHT_ID = ViewUtils.generateId();
	protected final static int BOTTOM_LEFT_ID = ViewUtils.generateId();

	// Common layout parameter
	protected AdSize adSize;
	/**
	 * Written by computeLayoutSize; holds either a pixel size or wrapContentSize when the
	 * content's natural size could not be worked out.
	 */
	protected int contentWidth;
	protected int contentHeight;

	protected AdOverlay adOverlay;
	protected ViewOverlay overlayView;

	protected Context context = null;
	protected AdType adType = AdType.UNKNOWN;
	protected Ad adData = null;
	protected ViewFactory.PlayerCallback listener = null;

	protected View.OnClickListener clickListener = null;
	protected View.OnTouchListener touchListener = null;

	protected ScreenInfo screenInfo = null;
	protected CacheManager cacheManager = null;
	/**
	 * Bound to the main looper; trackers and image loads receive it, and release sets it to null.
	 */
	protected Handler handler = null;

	/**
	 * True from a successful show until the next hide or detach from the window.
	 */
	protected boolean shown = false;

	/**
	 * When present, touchDispatcher reacts only to touches that this gate allows for adKey.
	 */
	protected AdSpec touchGate = null;

	protected String adKey = null;
	protected int playCount = 1;

	/**
	 * Set by setEventListener; until then show and hide return true and change nothing.
	 */
	private boolean viewReady = false;
	private boolean started = false;
	/**
	 * Keeps recordTrackingTime to at most one call per instance, even across repeated start and
	 * stop.
	 */
	private boolean trackingSent = false;

	protected String trackingKey = null;
	protected String slotId = null;
	protected String label = null;

	protected AdMetadata reportManager = null;
	protected ViewableListener viewableListener = null;
	protected TrackingEvent activeRule = null;
	/**
	 * -1 means no timed dismissal; applyDismissRule sets it from a DISMISS tracking event.
	 */
	protected long dismissDelay = -1;
	/**
	 * applyDismissRule appends dismiss overlays here, so it must be assigned before that method
	 * runs.
	 */
	protected List<Overlay> overlays = null;
	protected List<Icon> icons = null;

	protected final int wrapContentSize = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected final int matchParentSize = ViewGroup.LayoutParams.MATCH_PARENT;

	protected Callback callback = null;

	protected boolean autoControlVolume = false;
	protected boolean hideCountdown = false;
	protected boolean hideWifiTag = false;
	protected boolean hideSpeaker = false;

	protected boolean hideAdIcon = false;
	protected boolean hideAdSponsorIcon = false;

	protected boolean hideNonSkippableButton = false;
	protected boolean hideAdCountView = false;

	protected String clickUrl = "";
	protected boolean openInWebView = false;
	/**
	 * Defaults to true; when false, show first calls onCollapse if canAutoShow allows it.
	 */
	protected boolean silentStart = true;

	protected OverlayView rootView = null;
	/**
	 * Attach callbacks minus detach callbacks; AdManager is told about visibility only when the
	 * count moves from 0 to 1 and back to 0.
	 */
	protected int attachCount = 0;

	protected TextView debugText = null;

	/**
	 * Random value from 0 to 99998; equals, toString and the visibility monitor identify this view
	 * by it.
	 */
	private int instanceId = 0;
	/**
	 * True while applyLayoutSize runs, so window and visibility callbacks caused by the relayout
	 * do not register or unregister the view.
	 */
	protected boolean resizing = false;

	protected boolean loaded = false;
	private boolean autoPlay = true;

	private VisibilityState viewabilityInfo = null;

	protected View topRightView = null;
	protected View bottomLeftView = null;

	protected AdEvents renderer = null;

	protected boolean paused = false;
	/**
	 * getLastQuartile reports 4 when this is true.
	 */
	protected boolean completed = false;

	private boolean moatEnabled = false;
	private boolean iasEnabled = false;

	/**
	 * Press position and moved flag, carried between MotionEvents by isTapGesture.
	 */
	protected float touchDownX = 0;
	protected float touchDownY = 0;
	protected boolean touchMoved = false;

	/**
	 * Flipped by every allowed tap in touchDispatcher; it starts true, so the first tap collapses.
	 */
	protected boolean expandedState = true;

	/**
	 * Playback values kept locally and forwarded to the renderer by their setters; -1 marks a
	 * value not yet set.
	 */
	private int volume = 1;
	private int startPosition = -1;
	private int endPosition = -1;
	private long playedTime = -1;
	private long viewableTime = -1;
	private long loadTime = -1;
	private long totalDuration = -1;
	protected long startTime = -1;

	/**
	 * Queues of JSON events per name, consumed oldest first by pollJsonEvent; the lists stored
	 * here must be LinkedList because that method casts to it.
	 */
	private Map<String, List<JSONObject>> pendingEvents = new HashMap<String, List<JSONObject>>();

	/**
	 * Lets the app start Moat with the shared settings at startup; does nothing when MoatTracker
	 * is disabled.
	 */
	public static void initMoatTracking(Application application){
		if (MoatTracker.isEnabled()) {
			MoatTracker.init(application, AdManager.getInstance(application).getSettings());
		}
	}

	/**
	 * Returns the content's natural size as a rect at the origin. Rich content uses its view's
	 * layout params, or WRAP_CONTENT for both sides when the view has none, and a content without
	 * a view gives 0×0. Otherwise the first slot present among IMAGE1, COVER and VIDEO supplies
	 * the size, and a missing slot or another asset kind gives 0×0. A width can therefore be
	 * negative (WRAP_CONTENT), and computeLayoutSize treats that as unknown.
	 */
	private Rect computeContentRect() {

		Rect r = null;
		AdContent content = adData.getContent();

		if (content != null) {

			View v = content.getView();
			int w = 0;
			int h = 0;
			if (v != null) {
				ViewGroup.LayoutParams p = v.getLayoutParams();
				if (p != null) {
					w = p.width;
					h = p.height;
				}
				else {
					w = ViewGroup.LayoutParams.WRAP_CONTENT;
					h = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}

			r = new Rect(0, 0, w, h);
		}
		else {
			AdAsset asset = null;
			if (adData.hasSlot(AdImageSlot.IMAGE1)) {
				asset = adData.getSlot(AdImageSlot.IMAGE1);
			}
			else if (adData.hasSlot(AdImageSlot.COVER)) {
				asset = adData.getSlot(AdImageSlot.COVER);
			}
			else if (adData.hasSlot(AdImageSlot.VIDEO)) {
				asset = adData.getSlot(AdImageSlot.VIDEO);
			}

			int w = 0;
			int h = 0;
			if (asset != null) {
				if (asset.getKind() == AdAsset.Kind.IMAGE) {
					AdImage img = (AdImage) asset;
					w = img.getWidth();
					h = img.getHeight();
				}
				else if (asset.getKind() == AdAsset.Kind.VIDEO) {
					AdVideo video = (AdVideo) asset;
					w = video.getWidth();
					h = video.getHeight();
				}
			}

			r = new Rect(0, 0, w, h);
		}

		return r;
	}

	/**
	 * Can be called again safely. It creates the AdBinder only once, for video or rich content,
	 * and attaches it to the renderer. It then adds Moat, IAS and native verification trackers,
	 * each behind its own flag, so a tracker type that was added once is not added again on a
	 * later call from onActivityAttached.
	 */
	private void initTrackers(Context ctx) {
		if (eventSource == null && (MediaFormat.isVideo(adData.getFormat()) || adData.getContent() != null)) {

			eventSource = AdBinder.create(adData);

			eventSource.setSlot(adData.getPlacement());

			renderer.attachBinder(eventSource);
		}

		// Moat needs an Application. An Activity gives its application; any other context only
		// logs a warning and leaves moatEnabled false, so a later call made with an Activity can
		// retry.
		if (MoatTracker.isEnabled() && !moatEnabled && ctx != null) {
			Application application = null;
			if (ctx instanceof Activity) {
				Activity a = (Activity)ctx;
				application = a.getApplication();
			}
			else if (ctx instanceof Application) {
				application = (Application)ctx;
			}

			if (application != null) {

				JSONArray adConfigs = MoatTracker.getMoatConfigs(adData);

				int numOfConfigs = 0;
				if (adConfigs != null) {
					numOfConfigs = adConfigs.length();
				}

				// Support multiple moat tracking config
				for (int i = 0; i < numOfConfigs; i++) {

					JSONObject config = adConfigs.optJSONObject(i);

					// The |= keeps moatEnabled true once any config's tracker is accepted; for
					// example, results false, true, false leave it true.
					moatEnabled |= renderer.addTracker(MoatTracker.createTracking(ctx, handler, adData, mediaType, config));
				}

				if (moatEnabled) {
					// Runs only when at least one Moat tracker was added.
					MoatTracker.init(application, AdManager.getInstance(ctx).getSettings());
				}
			}
			else {
				Logger.warn("ADView", "Please use Activity or Application to init MOAT");
			}

		}

		// IAS is added only with an Activity context; with an Application the flag stays false, so
		// onActivityAttached can add it later.
		if (!iasEnabled && IasTracker.isEnabled() && ctx != null) {

			if (ctx instanceof Activity) {
				iasEnabled |= renderer.addTracker(IasTracker.createTracking(ctx, handler, adData, mediaType));
			}
			else {
				Logger.warn("ADView", "Please use Activity to init IAS");
			}
		}

		// The flag is set even when no verification id exists, so native tracking is attempted
		// only once.
		if (!nativeTrackingEnabled && ctx != null && NativeTracker.isEnabled()) {

			String verificationId = getAdVerificationId();
			if(verificationId != null){
				renderer.addTracker(NativeTracker.createTracking(ctx, handler, adData, mediaType, verificationId));
			}
			nativeTrackingEnabled = true;
		}
	}

	/**
	 * Has no effect when initTrackers created no binder, as for an image ad without rich content.
	 */
	protected void setAdEventListener(AdEvents.AdEventListener eventListener) {
		if (eventSource != null) {
			eventSource.setListener(eventListener);
		}
	}

	public BaseAdView(Context ctx, AdType type, Ad ad, ViewFactory.PlayerCallback listener) {

		// Random id used for equality instead of the ad.
		instanceId = (new Random()).nextInt(99999);

		context = ctx;
		adType = type;
		adData = ad;
		this.listener = listener;
		clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performClick();
			}
		};

		screenInfo = ScreenInfo.getInstance(context);
		cacheManager = CacheManager.getInstance(context);
		// Trackers and image loads post their work to the main thread through this handler.
		handler = new MainThreadHandler(context.getMainLooper());
		adKey = buildAdKey(adType, adData);

		eventSource = null;

		// touchSlop is a blank final field, so it is assigned exactly once, here; it is the
		// distance a press may drift and still count as a tap.
		touchSlop = screenInfo.getDimension(ScreenInfo.LayoutDimension.TOUCH_MOVING_DISTANCE);

		config = AdManager.getInstance(context).getSettings();

		// Each tracking flag starts from the matching disabled setting, so initTrackers treats a
		// disabled tracker as already set up and skips it.
		moatEnabled = config.isMoatDisabled();
		iasEnabled = config.isIasDisabled();
		nativeTrackingEnabled = config.isNativeTrackingDisabled();

		initTouchGate(context);

		clickUrl = config.getClickUrl();

		openInWebView = config.isOpenInWebView();

		// Defaults to IMAGE. A format name containing VPAID or WEBVIEW is checked before the video
		// test, so such a format counts as WEBVIEW even if it is also a video format.
		mediaType = AdEvents.MediaType.IMAGE;

		MediaFormat format = adData.getFormat();

		if (format.toString().contains("VPAID") || format.toString().contains("WEBVIEW")) {
			mediaType = AdEvents.MediaType.WEBVIEW;
		}
		else if (MediaFormat.isVideo(format)) {
			mediaType = AdEvents.MediaType.VIDEO;
		}

		// The callback sends events to the overridable dispatchEvent and extras straight to the
		// player callback. It reads the field each time, so once release sets the listener to null
		// both stop.
		renderer = new AdEvents(context, config, adData, this.listener);
		renderer.setCallback(new AdEvents.Callback() {

			@Override
			public void onEvent(String event) {
				dispatchEvent(event);
			}

			@Override
			public void onExtra(String extra) {
				if (BaseAdView.this.listener != null) {
					BaseAdView.this.listener.onExtra(extra);
				}
			}
		});

		// Slot taken from the settings default; setSlotId may replace it later.
		renderer.setSlot(config.getDefaultSlot());

		// initTrackers uses the renderer, handler and mediaType, so it must come after all three
		// are set.
		initTrackers(context);

		// The debug label exists only in debug builds, and setViewabilityInfo writes to it only
		// then.
		if (ConfigFlags.debug) {
			debugText = new TextView(context);
			debugText.setTextSize(14);
			debugText.setTextColor(Color.WHITE);
			debugText.setGravity(Gravity.CENTER);
			debugText.setShadowLayer(1.5f, -1, 1, Color.BLACK);
		}

		// contentId is null here, but the renderer was just created, so binding still runs when
		// the ad has content.
		BaseAdView.bindAdEvents(ad, listener, renderer, eventSource, null);
	}

	/**
	 * Produces type_id_millis. The id is AD_ID from the JSON extra when present, otherwise the
	 * numeric id; for example, SPLASH_42_ followed by the current millis.
	 */
	protected String buildAdKey(AdType adType, Ad adData) {
		return String.format(	"%s_%s_%d", adType,
								(adData.getJsonExtra() != null) ? adData.getJsonExtra().optString("AD_ID", String.valueOf(adData.getId())) : String.valueOf(adData.getId()),
								System.currentTimeMillis());
	}

	/**
	 * Unknown keys are ignored. A value that is not a Boolean, or is null, fails the cast or the
	 * unboxing and is logged; that flag keeps its value while the other keys still apply.
	 */
	@Override
	public void applyOptions(Map<String, Object> options) {
		if(options != null){
			for (String key : options.keySet()) {
				try {
					if (key.equals("HIDE_COUNTDOWN")) {
						hideCountdown = (Boolean) options.get(key);
					}
					else if (key.equals("HIDE_WIFITAG")) {
						hideWifiTag = (Boolean) options.get(key);
					}
					else if (key.equals("HIDE_SPEAKER")) {
						hideSpeaker = (Boolean) options.get(key);
					}
					else if (key.equals("AUTO_CONTROL_VOLUME")) {
						autoControlVolume = (Boolean) options.get(key);
					}
					else if (key.equals("HIDE_AD_ICON")) {
						hideAdIcon = (Boolean) options.get(key);
					}
					else if (key.equals("SILENT_START")) {
						silentStart = (Boolean) options.get(key);
					}
					else if (key.equals("AUTO_PLAY")) {
						autoPlay = (Boolean) options.get(key);
					}
					else if (key.equals("HIDE_AD_SPONSOR_ICON")) {
						hideAdSponsorIcon = (Boolean) options.get(key);
					}
					else if (key.equals(AdOptionKeys.HIDE_NON_SKIPPABLE_BUTTON_KEY)) {
						hideNonSkippableButton = (Boolean) options.get(key);
					}
					else if (key.equals(AdOptionKeys.HIDE_AD_COUNT_VIEW_KEY)) {
						hideAdCountView = (Boolean) options.get(key);
					}
				}
				catch (Throwable e) {
					Logger.error(e);
				}
			}
		}
	}

	/**
	 * Every ad type, SPLASH included, reaches the default branch and gets the same screen
	 * dimension.
	 */
	protected int getOverlayWidth() {
		switch (adType) {
			case SPLASH:
			default: {
				return screenInfo.getDimension(ScreenInfo.LayoutDimension.SO_BD_W);
			}
		}
	}

	/**
	 * Same single branch as getOverlayWidth, using the height dimension.
	 */
	protected int getOverlayHeight() {
		switch (adType) {
			case SPLASH:
			default: {
				return screenInfo.getDimension(ScreenInfo.LayoutDimension.SO_BD_H);
			}
		}
	}

	/**
	 * Loads the slot's image from the configured base URL plus its file name and caches it under
	 * the ad's key prefix; for example, prefix p and file a.png give cache key p_a.png. Does
	 * nothing when context, ad or handler is null, as after release, or when the slot is empty. A
	 * filled slot must hold an AdImage because of the cast.
	 */
	protected void showImageFor(AdImageSlot slot, View imgview) {

		if (context != null && adData != null && handler != null) {

			String imageName = null;

			if (adData.getSlot(slot) != null) {
				imageName = ((AdImage) adData.getSlot(slot)).getFileName();
			}

			if (imageName != null) {
				String cacheKey = adData.getKeyPrefix() + "_" + imageName;
				String url = ConfigManager.getInstance(context).getBaseUrl() + imageName;

				ViewUtils.loadImageIntoView(context, handler, url, imgview, cacheKey, false);
			}
		}
	}

	/**
	 * Marks the view ready, so show and hide begin to act, then connects the root to the
	 * viewability callbacks.
	 */
	@Override
	public void setEventListener(OverlayView eventSource) {
		viewReady = true;
		initViewableListener(eventSource);
	}

	/**
	 * Stores the root and registers callbacks that register this view with the visibility monitor,
	 * or unregister it, as attachment, window visibility, focus and parent visibility change.
	 */
	protected void initViewableListener(OverlayView eventSource) {

		rootView = eventSource;

		final AdManager adManager = AdManager.getInstance(context);

		rootView.setViewableViewListener(new OverlayView.ViewListener() {

			// Monitor updates are skipped during a relayout, after release (context is null), or
			// when AdManager has no monitor.
			private boolean isTrackable() {
				return !resizing && context != null && adManager.getVisibilityMonitor() != null;
			}

			private void updateMonitor(boolean nowAttach) {
				if (nowAttach) {
					adManager.getVisibilityMonitor().register(BaseAdView.this);
				}
				else {
					adManager.getVisibilityMonitor().unregister(BaseAdView.this);
				}
			}

			@Override
			public void onAttached() {

				if (ConfigFlags.debug) {
					Logger.debug(BaseAdView.this + " attached to window");
				}

				if (isTrackable()) {
					updateMonitor(true);
				}

				// Only the first of several nested attaches reports the ad as visible to
				// AdManager.
				if (attachCount == 0) {
					adManager.onAdVisibility(true, adData);
				}

				attachCount++;
			}

			@Override
			public void onDetached() {

				if (ConfigFlags.debug) {
					Logger.debug(BaseAdView.this + " detached from window");
				}

				// Any detach clears shown, so the next show runs in full again.
				shown = false;

				if (isTrackable()) {
					updateMonitor(false);
				}

				attachCount--;

				// Only the last matching detach reports the ad as invisible; for example, attach,
				// attach, detach leaves the count at 1 and the ad still visible.
				if (attachCount == 0) {
					adManager.onAdVisibility(false, adData);
				}
			}

			@Override
			public void onWindowVisibilityChanged(int visibility) {

				if (ConfigFlags.debug) {
					Logger.debug(BaseAdView.this + " window's visibility is changed to "
									+ (visibility == View.VISIBLE));
				}

				if (isTrackable()) {
					updateMonitor(visibility == View.VISIBLE);
				}
			}

			@Override
			public void onWindowFocusChanged(boolean toFocus) {

				if (ConfigFlags.debug) {
					Logger.debug(BaseAdView.this + " window focus is changed to " + toFocus);
				}

				if (isTrackable()) {
					updateMonitor(toFocus);
				}
			}

			@Override
			public void onParentVisibilityChanged(View root, int visibility) {

				if (ConfigFlags.debug) {
					Logger.debug(BaseAdView.this + " parent view's visibility is change " + (visibility == View.VISIBLE));
				}

				if (isTrackable()) {
					updateMonitor(visibility == View.VISIBLE);
				}
			}
		});

		if (renderer != null) {
			renderer.attachView(rootView);
		}

	}

	/**
	 * The base class returns null, so release skips view removal. A subclass that returns a view
	 * must return a ViewGroup, because release casts it.
	 */
	public View getContentView() {
		return null;
	}

	/**
	 * Synchronized. Retries tracker setup now that an Activity exists, since Moat and IAS need
	 * one. If the view was built with another kind of context, it switches to the Activity and
	 * lays out again with the last adSize, which an earlier computeLayoutSize must have set.
	 */
	public synchronized void onActivityAttached(Activity activity) {

		initTrackers(activity);

		if (rootView != null && activity != null) {
			if (!(context instanceof Activity)) {
				context = activity;
				applyLayoutSize(adSize);
			}
		}
	}

	/**
	 * Needs the renderer; reads the percentage directly from it.
	 */
	public int getViewablePercentage() {
		return renderer.getViewablePercentage();
	}

	@Override
	public boolean isShown(){
		return shown;
	}

	@Override
	public void onForeground() {
		show();
		start();
	}

	@Override
	public void onBackground() {
		hide();
		stop();
	}

	/**
	 * Forwarded only while shown, whereas onResume always forwards.
	 */
	@Override
	public void onPause() {
		if (shown && renderer != null) {
			renderer.onPause();
		}
	}

	@Override
	public void onResume() {
		if (renderer != null) {
			renderer.onResume();
		}
	}

	/**
	 * Builds an AdSize from the root's layout params. Pixel sizes pass through unchanged and any
	 * negative value (MATCH_PARENT or WRAP_CONTENT) becomes WRAP_CONTENT; for example,
	 * 300×MATCH_PARENT gives 300×WRAP_CONTENT. A root without params gives match-parent. rootView
	 * must be set.
	 */
	protected AdSize createLayoutSpec() {

		AdSize adSize = null;
		ViewGroup.LayoutParams p = rootView.getLayoutParams();

		if (p != null) {
			int width = (p.width >= 0) ? p.width : wrapContentSize;
			int height = (p.height >= 0) ? p.height : wrapContentSize;
			adSize = new AdSize(context, width, height);
		}
		else {
			adSize = AdSize.matchParent(context);
		}

		return adSize;
	}

	@Override
	public boolean show() {

		boolean success = true;

		if (viewReady) {
			if (shown) {
				success = false;
			}
			else {
				if (!isSilentStart() && canAutoShow()) {
					onCollapse();
				}

				shown = true;

				renderer.setAutoControlVolume(autoControlVolume);
				renderer.setView(getViewableRoot());
			}
		}

		return success;
	}

	protected boolean isSilentStart() {
		return silentStart;
	}

	@Override
	public String getStyleName(){
		return "default";
	}

	@Override
	public boolean hide() {

		boolean success = true;

		if (viewReady) {
			if (!shown) {
				success = false;
			}
			else {
				shown = false;
				renderer.hide();
			}
		}

		return success;
	}

	@Override
	public boolean start() {

		boolean success = true;

		if (started) {
			success = false;
		}
		else {

			started = true;

			if (!trackingSent && trackingKey != null) {

				trackingSent = true;

				AdManager am = AdManager.getInstance(context);
				am.recordTrackingTime(trackingKey, System.currentTimeMillis());
			}

			if (listener != null) {
				listener.onStart();
			}
		}

		return success;
	}

	@Override
	public boolean stop() {

		boolean success = false;

		if (started) {

			started = false;

			if (listener != null) {
				listener.onStop();
			}

			success = true;
		}

		return success;
	}

	@Override
	public boolean isLoaded() {
		return renderer.isLoaded();
	}

	@Override
	public boolean isAutoPlay(){
		return autoPlay;
	}

	@Override
	public boolean isViewable() {
		return isViewAttached()
				&& isWindowFocused()
				&& ViewUtils.isViewableEnough(getViewabilityInfo(), getViewablePercentage())
				&& getViewableView().isDisplayable()
				&& ViewUtils.isVisibleOnScreen(getViewableView());
	}

	@Override
	public boolean isViewableNoRatio() {
		return isViewAttached()
				&& isWindowFocused()
				&& getViewableView().isDisplayable()
				&& ViewUtils.isVisibleOnScreen(getViewableView());
	}

	@Override
	public void release() {

		if (context != null && AdManager.getInstance(context).getVisibilityMonitor() != null) {
			AdManager.getInstance(context).getVisibilityMonitor().unregister(BaseAdView.this);
		}

		renderer.release();

		View v = getContentView();
		if (v != null) {
			((ViewGroup) v).removeAllViews();

			ViewGroup p = (ViewGroup) v.getParent();
			if (p != null) {
				p.removeView(v);
			}
		}

		context = null;
		listener = null;
		touchGate = null;
		handler = null;
		clickListener = null;
		touchListener = null;
		config = null;
		eventSource = null;
	}

	public String getTrackingKey() {
		return trackingKey;
	}

	@Override
	public void setTrackingKey(String key) {
		trackingKey = key;

		if (renderer != null) {
			renderer.setTrackingKey(trackingKey);
		}
	}

	@Override
	public void setLabel(String label) {
		this.label = label;

		if (renderer != null) {
			renderer.setLabel(this.label);
		}
	}

	@Override
	public void setReportManager(AdMetadata rm) {
		reportManager = rm;
	}

	protected AdImageView createImageView(int width, int height, RelativeLayout.LayoutParams lp, Icon.Placement placement) {

		AdImageView imgView = new AdImageView(context, width, height, placement);
		imgView.setScaleType(ImageView.ScaleType.FIT_START);
		imgView.setLayoutParams(lp);

		return imgView;
	}

	protected AdImageView createImageView(int width, int height, RelativeLayout.LayoutParams lp) {
		AdImageView imgView = new AdImageView(context, width, height);
		imgView.setScaleType(ImageView.ScaleType.FIT_START);
		imgView.setLayoutParams(lp);

		return imgView;
	}

	/**
	 * Looks up the report's tracking event for this event type. Only a DISMISS state with a delay
	 * other than -1 adds a dismiss overlay. activeRule always keeps the latest lookup, null
	 * included.
	 */
	protected void applyDismissRule(EventType event) {

		if (reportManager != null) {
			activeRule = reportManager.getTrackingEvent(event);

			if (activeRule != null && activeRule.state == Ad.AdState.DISMISS) {
				dismissDelay = activeRule.delay;

				if (dismissDelay != -1) {
					Overlay ov = DismissRule.create(dismissDelay, listener);
					overlays.add(ov);
				}
			}
		}
	}

	@Override
	public void setSlotId(String id) {
		slotId = id;

		if (slotId == null) {
			renderer.setSlot(slotId);
		}
		else if (slotId.length() >= 10) {
			renderer.setSlot(slotId.substring(0, 10));
		}
		else {
			renderer.setSlot(slotId);
		}

		AdEvents cached = AdManager.getInstance(context).getRenderer(slotId);

		if (cached != null) {
			renderer = cached;
		}
	}

	@Override
	public abstract int getMediaWidth();

	@Override
	public abstract int getMediaHeight();

	public void setTouchListener(View.OnTouchListener listener) {
		touchListener = listener;
	}

	public String getRendererName() {
		return renderer.getName();
	}

	/**
	 * Subclass hooks follow; the base class implementations do nothing or return fixed values.
	 */
	public boolean canAutoShow() {
		return true;
	}

	/**
	 * Called by touchDispatcher when a tap expands the view.
	 */
	public void onExpand() {
	}

	/**
	 * Called when a tap collapses the view, and by show when silent start is off.
	 */
	public void onCollapse() {
	}

	public void onFocus(boolean gained) {
	}

	public void onExtraEvent(String extra) {
	}

	public boolean isSkipEnabled() {
		return false;
	}

	public void setAutoControlVolume(boolean control) {
		autoControlVolume = control;
	}

	/**
	 * Fits the content's natural size into the requested AdSize and stores the result in
	 * contentWidth and contentHeight. It first scales the content to fit the screen (t_width,
	 * t_height), then picks a width according to the match-parent mode, caps it at t_width and
	 * derives the height from the content's aspect ratio. Needs a non-null context.
	 */
	public void computeLayoutSize(AdSize adSize) {

		this.adSize = adSize;
		// A request that fills the screen both ways may become the display's real size when the
		// system bars are hidden.
		this.adSize = adjustForSystemUi(this.adSize);

		Rect r = computeContentRect();
		int s_width = this.adSize.getWidth();
		int s_height = this.adSize.getHeight();
		int w = r.width();
		int h = r.height();

		int t_width = s_width;
		int t_height = s_height;

		int orientation = context.getResources().getConfiguration().orientation;

		float ratio_w = -1f;
		float ratio_h = -1f;

		// The scale targets are the requested size when it fills the screen in both directions,
		// otherwise the screen's long and short sides according to orientation.
		if (this.adSize.isWidthFillScreen() && this.adSize.isHeightFillScreen()) {
			ratio_w = (float) this.adSize.getWidth() / (float) w;
			ratio_h = (float) this.adSize.getHeight() / (float) h;
		}
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ratio_w = (float) screenInfo.getLongSide() / (float) w;
			ratio_h = (float) screenInfo.getShortSide() / (float) h;
		}
		else {
			ratio_w = (float) screenInfo.getShortSide() / (float) w;
			ratio_h = (float) screenInfo.getLongSide() / (float) h;
		}

		// The smaller ratio keeps the aspect ratio. For example, on a 1080×1920 portrait screen
		// with 1200×600 content, 0.9 and 3.2 give 0.9, so t_width is 1080.
		float ratio = Math.min(ratio_w, ratio_h);

		t_width = (int)(ratio * (float) w);

		// A zero content width gives an infinite ratio and a negative one gives a negative ratio;
		// either way the fitted width falls back to the screen side for the current orientation.
		if (Float.isInfinite(ratio) || t_width <= 0 || ratio < 0) {

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				t_width = screenInfo.getLongSide();
			}
			else {
				t_width = screenInfo.getShortSide();
			}
		}

		// The height follows the aspect ratio only when the content size is known, and otherwise
		// stays at the requested height. In the example, 1080/1200×600 gives 540.
		t_height = (w > 0 && h > 0) ? (int)(((float)t_width / (float)w) * (float)h) : t_height;

		// With a match-parent height, the natural width is kept (or the requested width when only
		// the height is match-parent). With only a match-parent width, the natural width is scaled
		// to the requested height.
		if (this.adSize.isMatchParentHeight()) {

			if (this.adSize.isMatchParentWidth()) {
				contentWidth = w;
			}
			else {
				contentWidth = s_width;
			}
		}
		else {
			if (this.adSize.isMatchParentWidth()) {

				if (h > 0 && w > 0) {
					contentWidth = (int)(((float)s_height / (float)h) * (float)w);
				}
				else {
					contentWidth = wrapContentSize;
				}
			}
			else {

				// Fixed size: when the box is relatively wider than the fitted content, the width
				// shrinks so the height fits, otherwise it takes the requested width. For example,
				// a 600×400 box against 1080×540 gives 0.556 and 0.741, so contentWidth becomes
				// 600.
				ratio_w = (float) s_width / (float) t_width;
				ratio_h = (float) s_height / (float) t_height;

				if (ratio_w > ratio_h && ratio_h > 0) {
					contentWidth = (int)(ratio_h * t_width);
				}
				else {
					contentWidth = s_width;
				}
			}
		}

		// Never wider than the screen fit.
		if (contentWidth > t_width) {
			contentWidth = t_width;
		}

		// The height keeps the natural aspect ratio; in the example, 600/1200×600 gives 300.
		contentHeight = (int)(((float)contentWidth / (float)w) * (float)h);

		if (contentWidth <= 0) {
			contentWidth = wrapContentSize;
		}

		// Checking h separately catches an unknown content height even when two negative values
		// divide to a positive result.
		if (contentHeight <= 0 || h <= 0) {
			contentHeight = wrapContentSize;
		}
	}

	/**
	 * Applies only with an Activity context, a request that fills the screen both ways, and API 17
	 * or later, where getRealSize exists. If both layout flags or both hide flags are set, the
	 * content extends under the system bars, so the display's real size, bars included, replaces
	 * the request.
	 */
	private AdSize adjustForSystemUi(AdSize adSize) {
		AdSize modifiedSize = adSize;
		if (context instanceof Activity &&
				modifiedSize.isHeightFillScreen() &&
				modifiedSize.isWidthFillScreen()  &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			// Get system UI state
			int systemUiVisibility = ((Activity) context).getWindow()
					.getDecorView().getSystemUiVisibility();

			// If both layout flags or both HIDE_NAVIGATION and FULLSCREEN flags are set, recalculate actual screen size.
			if ((systemUiVisibility & (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
						== (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) ||
					(systemUiVisibility & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN))
						== (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN))
			{
				Point point = new Point();
				((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
				modifiedSize = new AdSize(context, point.x, point.y);
			}
		}
		return modifiedSize;
	}

	public void applyLayoutSize(AdSize adSize) {
		// resizing is set around the relayout so monitor callbacks it triggers are ignored. Needs
		// rootView set.
		resizing = true;

		computeLayoutSize(adSize);

		ViewGroup.LayoutParams rp = rootView.getLayoutParams();

		if (rp != null) {
			// In match-parent mode the root takes the computed content size, otherwise the
			// requested pixel size after the system-bar adjustment.
			if (this.adSize.isMatchParentWidth() || this.adSize.isMatchParentHeight()) {
				rp.width = contentWidth;
				rp.height = contentHeight;
			}
			else {
				rp.width = BaseAdView.this.adSize.getWidth();
				rp.height = BaseAdView.this.adSize.getHeight();
			}

			rootView.setLayoutParams(rp);
		}

		View contentView = rootView.findViewById(BaseAdView.CONTENT_VIEW_ID);

		if (contentView != null) {
			// The content view must have RelativeLayout params because of this cast; it always
			// takes the computed size.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
			lp.width = contentWidth;
			lp.height = contentHeight;

			contentView.setLayoutParams(lp);
		}
		resizing = false;
	}

	@Override
	public void pause() {
		if (paused == false) {
			paused = true;

			if (renderer != null) {
				renderer.pauseRendering();
			}
		}
	}

	@Override
	public void resume() {
		if (paused) {
			paused = false;

			if (renderer != null) {
				renderer.resumeRendering();
			}
		}
	}

	/**
	 * Acts as a back key press; does nothing when the context is not an Activity or has been
	 * released.
	 */
	protected void goBack() {
		if (context != null && context instanceof Activity) {

			Activity a = (Activity)context;

			a.onBackPressed();
		}
	}

	/**
	 * Square icon placed at the top-right of oldId's view when oldId is greater than 0, otherwise
	 * of the parent, at 80% opacity. The click handler is installed only when the click URL is not
	 * empty.
	 */
	protected AdImageView createAdIcon(boolean fullScreen, int oldId) {

		int iconWidth = screenInfo.getDimension(ScreenInfo.LayoutDimension.AD_ICON_SIZE);
		int	iconHeight = screenInfo.getDimension(ScreenInfo.LayoutDimension.AD_ICON_SIZE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconWidth, iconHeight);

		if(oldId > 0 ) {
			lp.addRule(RelativeLayout.ALIGN_RIGHT, oldId);
			lp.addRule(RelativeLayout.ALIGN_TOP, oldId);
		}
		else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}

		AdImageView adImgView = createImageView(
				iconWidth,
				iconHeight,
				lp,
				fullScreen ? Icon.Placement.FULL_SCREEN : Icon.Placement.NORMAL);

		ViewUtils.loadAsset(handler, adImgView, cacheManager, "ad_icon.png");

		ViewAlpha.setAlpha(adImgView, 0.8f);

		if (clickUrl != null && !clickUrl.equals("")) {

			adImgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Only http and https URLs, checked case-insensitively, may open in the in-app
					// WebViewActivity; any other scheme goes out through an ACTION_VIEW intent.
					boolean isUrl = clickUrl.toLowerCase().startsWith("http://") || clickUrl.toLowerCase().startsWith("https://");

					if (openInWebView && isUrl) {

						Intent intent = new Intent();
						intent.setClass(context, WebViewActivity.class);
						// NEW_TASK is required when context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						Bundle extras = new Bundle();
						extras.putString("mUrlPath", clickUrl);
						intent.putExtras(extras);

						context.startActivity(intent);
					}
					else {

						Uri uri = Uri.parse(clickUrl);

						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(intent);
					}

					if (listener != null) {
						listener.onAdIconClick();
					}
				}
			});
		}

		return adImgView;
	}

	/**
	 * With first, the icon sits bottom-right, otherwise bottom-left, each relative to oldId's view
	 * or to the parent. Both placements get padding as left and bottom margins, and small selects
	 * the smaller image.
	 */
	protected AdImageView createSponsorIcon(int width, int height, int padding, boolean fullScreen, int oldId, boolean first, boolean small) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);

		if (first) {
			if(oldId > 0 ) {
				lp.addRule(RelativeLayout.ALIGN_RIGHT, oldId);
				lp.addRule(RelativeLayout.ALIGN_BOTTOM, oldId);
			}
			else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

			lp.leftMargin = padding;
		}
		else {

			if (oldId > 0) {
				lp.addRule(RelativeLayout.ALIGN_LEFT, oldId);
				lp.addRule(RelativeLayout.ALIGN_BOTTOM, oldId);
			}
			else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

			lp.leftMargin = padding;
		}

		lp.bottomMargin = padding;

		AdImageView iconView = createImageView(
				width,
				height,
				lp,
				fullScreen ? Icon.Placement.FULL_SCREEN : Icon.Placement.NORMAL);

		ViewUtils.loadAsset(handler, iconView, cacheManager, small ? "ad_sponsor_icon_s.png" : "ad_sponsor_icon.png");

		ViewAlpha.setAlpha(iconView, 0.8f);

		return iconView;
	}

	@Override
	public boolean isWindowFocused() {
		return rootView != null && rootView.isAttached() && rootView.hasWindowFocus();
	}

	/**
	 * True only when a root exists and reports itself ready.
	 */
	public boolean isViewAttached() {
		return rootView != null && rootView.isReady();
	}

	@Override
	public void setViewabilityInfo(VisibilityState viewabilityInfo) {
		this.viewabilityInfo = viewabilityInfo;

		if (this.viewabilityInfo != null && ConfigFlags.debug) {

			int adId = (adData.getAltId() == -1) ? adData.getId() : adData.getAltId();

			debugText.setText("id[" + adId + "]\r\npercentage=" + this.viewabilityInfo.percentage+"\r\nviewable duration="+renderer.getViewableTime() + "\r\nviewable percentage="+renderer.getViewablePercentage());
		}
	}

	@Override
	public VisibilityState getViewabilityInfo() {
		return viewabilityInfo;
	}

	@Override
	public OverlayView getViewableView() {
		return rootView;
	}

	/**
	 * Uses contentWidth and contentHeight, so computeLayoutSize must run first.
	 */
	protected RelativeLayout.LayoutParams createCenteredParams() {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		return p;
	}

	/**
	 * Returns centered params at content size when either derived dimension is wrap-content,
	 * otherwise match-parent in both directions. A root with layout params gets match-parent only
	 * when both its sizes are pixel values, because createLayoutSpec maps MATCH_PARENT to
	 * WRAP_CONTENT.
	 */
	protected RelativeLayout.LayoutParams createFullParams() {
		AdSize layoutSize = createLayoutSpec();
		if (layoutSize.getHeight() == wrapContentSize || layoutSize.getWidth() == wrapContentSize) {
			return createCenteredParams();
		}
		else {
			return new RelativeLayout.LayoutParams(matchParentSize, matchParentSize);
		}
	}

	/**
	 * Returns null when there is no root or it has no params; only the width and height are
	 * copied, not rules or margins.
	 */
	protected RelativeLayout.LayoutParams copyViewParams() {
		RelativeLayout.LayoutParams params = null;

		if (rootView != null && rootView.getLayoutParams() != null) {
			params = new RelativeLayout.LayoutParams(rootView.getLayoutParams().width, rootView.getLayoutParams().height);
		}

		return params;
	}

	@Override
	public int getInstanceId() {
		return instanceId;
	}

	/**
	 * UNKNOWN is reported as MAX_VALUE, so it sorts after every known type.
	 */
	@Override
	public int getAdTypeOrdinal() {
		return adType == AdType.UNKNOWN ? Integer.MAX_VALUE : adType.ordinal();
	}

	@Override
	public synchronized JSONObject pollJsonEvent(String name) {

		JSONObject event = null;

		if (pendingEvents.containsKey(name)) {
			List<JSONObject> events = pendingEvents.get(name);
			if (events.size() > 0) {
				event = ((LinkedList<JSONObject>)events).pollFirst();
			}

			if (events.size() == 0) {
				pendingEvents.remove(name);
			}
		}

		return event;
	}

	@Override
	public boolean equals(Object object) {
		boolean equal = false;

		if (object != null && object instanceof BaseAdView) {
			BaseAdView v = (BaseAdView)object;

			equal = (v.instanceId == this.instanceId);
		}

		return equal;
	}

	@Override
	public String toString() {
		String name = "";
		if (adData != null) {

			name = new StringBuilder().append("key[").append(instanceId).append("][")
										.append((adData.getId() != -1) ? adData.getId() : adData.getAltId()).append("][")
										.append(adData.getFormat().toString()).append("]").toString();
		}
		return name;
	}

	/**
	 * Reached through clickListener; passes the click to the renderer.
	 */
	public void performClick() {
		if (renderer != null) {
			renderer.onClick();
		}
	}

	protected void dispatchEvent(String event) {
		if (listener != null) {
			listener.onEvent(event);
		}
	}

	protected void initTouchGate(Context context) {
		AdManager am = AdManager.getInstance(context);
		touchGate = am.getTouchGate();
	}

	protected void onPressed() {
		if (renderer != null) {
			renderer.onPressed();
		}
	}

	protected void onReleased() {
		if (renderer != null) {
			renderer.onReleased();
		}
	}

	/**
	 * Consumes every event when there is no gate or the gate allows adKey, including ACTION_DOWN,
	 * so the rest of the gesture keeps arriving; otherwise it returns false. Each completed tap
	 * flips expandedState: expanding calls onPressed then onExpand, collapsing calls onReleased
	 * then onCollapse.
	 */
	protected View.OnTouchListener touchDispatcher = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			boolean handled = false;

			if (touchGate == null || touchGate.isAllowed(adKey)) {

				if (isTapGesture(event)) {
					expandedState = !expandedState;

					if (expandedState) {
						onPressed();
						onExpand();
					}
					else {
						onReleased();
						onCollapse();
					}
				}

				handled = true;
			}

			return handled;
		}
	};

	/**
	 * -1 means no preferred size; the preferred height works the same way.
	 */
	@Override
	public int getPreferredWidth() {
		return -1;
	}

	@Override
	public int getPreferredHeight() {
		return -1;
	}

	public View getViewableRoot() {
		return rootView;
	}

	@Override
	public boolean isCompleted() {
		return completed;
	}

	@Override
	public void attachTrackingView(View view) {
		if (view != null) {
			if (renderer != null) {
				renderer.bindTrackingView(view);
			}
			if (AdManager.getInstance(context).getVisibilityMonitor() != null) {
				AdManager.getInstance(context).getVisibilityMonitor().onViewAttached(view, getInstanceId());
			}
		}
	}

	public enum Mode {
		NONE, LATEST;
	}

	public interface Callback {
		void onResult(int value);
	}

	@Override
	public View getCompanionView() {
		return null;
	}

	public int getVolume() {
		return volume;
	}

	@Override
	public void setVolume(int volume) {
		this.volume = volume;

		if (renderer != null) {
			renderer.setVolume(volume);
		}
	}

	public int getStartPosition() {
		return startPosition;
	}

	@Override
	public void setStartPosition(int position) {
		startPosition = position;

		if (renderer != null) {
			renderer.setStartPosition(startPosition);
		}
	}

	public int getEndPosition() {
		return endPosition;
	}

	@Override
	public void setEndPosition(int position) {
		endPosition = position;

		if (renderer != null) {
			renderer.setEndPosition(endPosition);
		}
	}

	@Override
	public void setPlayedTime(long time) {
		playedTime = time;

		if (renderer != null) {
			renderer.setPlayedTime(playedTime);
		}
	}

	public long getViewableTime() {
		return viewableTime;
	}

	@Override
	public void setViewableTime(long time) {
		viewableTime = time;

		if (renderer != null) {
			renderer.setViewableTime(viewableTime);
		}
	}

	public long getLoadTime() {
		return loadTime;
	}

	@Override
	public void setRequestInfo(InternalRequestInfo requestInfo) {

		if (renderer != null) {
			renderer.setRequestInfo(requestInfo);
		}
	}

	public long getTotalDuration() {
		return totalDuration;
	}

	/**
	 * Reads this.adSize as set by computeLayoutSize. In match-parent mode the ad icon is pinned to
	 * the content view's top-right and the sponsor icon to its bottom-left, otherwise to the
	 * parent's corners. Hidden or missing icons are left untouched.
	 */
	protected void applyIconLayout(AdSize adSize) {

		int withTargetId = 0;

		if (this.adSize.isMatchParentWidth() || this.adSize.isMatchParentHeight()) {
			withTargetId = CONTENT_VIEW_ID;
		}

		if (!hideAdIcon && topRightView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topRightView.getLayoutParams();

			if(withTargetId > 0 ) {
				lp.addRule(RelativeLayout.ALIGN_RIGHT, withTargetId);
				lp.addRule(RelativeLayout.ALIGN_TOP, withTargetId);
			}
			else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}

			topRightView.setLayoutParams(lp);
		}

		if (!hideAdSponsorIcon && bottomLeftView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLeftView.getLayoutParams();

			if (withTargetId > 0) {
				lp.addRule(RelativeLayout.ALIGN_LEFT, withTargetId);
				lp.addRule(RelativeLayout.ALIGN_BOTTOM, withTargetId);
			}
			else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

			bottomLeftView.setLayoutParams(lp);
		}
	}

	/**
	 * Runs only with an ad that has content, a listener, and either a renderer or a content id. It
	 * sets a new ContentListener on the content and, when a binder exists, forwards each binder
	 * event one-to-one to the player callback, passing the extras list to onExtras.
	 */
	public static void bindAdEvents(final Ad ad, final ViewFactory.PlayerCallback listener, AdEvents renderer,final  AdBinder eventSource,final String contentId) {

		if (ad != null && ad.getContent() != null && listener != null && (renderer != null || contentId != null)) {

			AdContent content = ad.getContent();

			ContentListener contentListener = new ContentListener() {

				private long pendingStart = -1;
				private long pendingEnd = -1;
			};

			content.setListener(contentListener);

			if (eventSource != null) {
				eventSource.setListener(new AdEvents.AdEventListener() {

					@Override
					public void onPlayStart() {
						listener.onPlayStart();
					}

					@Override
					public void onContentStart() {
						listener.onContentStart();
					}

					@Override
					public void onContentEnd() {
						listener.onContentEnd();
					}

					@Override
					public void onProgress() {
						listener.onProgress();
					}

					@Override
					public void onSkip() {
						listener.onSkip();
					}

					@Override
					public void onFullscreenOn() {
						listener.onFullscreenOn();
					}

					@Override
					public void onFullscreenOff() {
						listener.onFullscreenOff();
					}

					@Override
					public void onInteraction() {
						listener.onInteraction();
					}

					@Override
					public void onComplete() {
						listener.onComplete();
					}

					@Override
					public void onExtra(List<String> events) {
						listener.onExtras(events);
					}
				});
			}
		}
	}

	/**
	 * Turns a completed tap into clickListener.onClick and consumes every event. It shares the
	 * touch fields with touchDispatcher, so only one gesture at a time is tracked per ad view.
	 */
	protected View.OnTouchListener createTouchForwarder() {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (isTapGesture(event)) {
					clickListener.onClick(v);
				}

				return true;
			}
		};
	}

	/**
	 * A tap is a DOWN followed by an UP with no MOVE straying more than touchSlop from the DOWN
	 * point on either axis, and once moved, the gesture stays a non-tap until the next DOWN. For
	 * example, with slop 10, a DOWN at (100,100) and a MOVE to (105,112) give a deltaY of -12,
	 * whose absolute value 12 exceeds 10, so the UP returns false. Only UP can return true; other
	 * actions leave the state unchanged.
	 */
	public boolean isTapGesture(MotionEvent event) {

		final int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		int deltaX = 0;
		int deltaY = 0;

		boolean click = false;

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				touchDownX = x;
				touchDownY = y;
				touchMoved = false;
			}
			break;

			case MotionEvent.ACTION_MOVE: {
				if (!touchMoved) {
					deltaX = (int)(touchDownX - x);
					deltaY = (int)(touchDownY - y);

					if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
						touchMoved = true;
					}
				}
			}
			break;

			case MotionEvent.ACTION_UP: {
				if (!touchMoved) {
					click = true;
				}
			}
			break;
		}

		return click;
	}

	/**
	 * Assigned once in the constructor from the screen's touch-moving distance.
	 */
	protected final int touchSlop;
	/**
	 * Shared settings from AdManager; release sets it to null.
	 */
	private AdSettings config = null;
	/**
	 * Seeded from the disabled setting; true means native tracking is skipped.
	 */
	private boolean nativeTrackingEnabled = false;

	private AdEvents.MediaType mediaType = null;
	/**
	 * Created on first need by initTrackers for video or rich content; stays null for plain image
	 * ads.
	 */
	private AdBinder eventSource = null;

	private String getAdVerificationId(){
		return AdManager.getInstance(context).getVerificationId();
	}


	/**
	 * For NATIVE formats, releases the renderer; any error, such as a missing format, is logged
	 * instead of thrown.
	 */
	public void pauseNativeRenderer() {
		try {
			if (adData.getFormat().name().contains("NATIVE") && renderer != null) {
				renderer.release();
			}
		}
		catch (Throwable t) {
			Logger.error(t);
		}
	}

	/**
	 * Passes the position to the renderer only for NATIVE formats; errors are logged.
	 */
	public void setNativeProgress(int position){
		try{
			if(adData.getFormat().name().contains("NATIVE") && renderer != null){
				renderer.setNativeProgress(position);
			}
		}catch(Throwable t){
			Logger.error(t);
		}

	}


	// What the controller's ad events carry about this view.
	public int getSequence() {
		// Returns playCount, which starts at 1.
		return playCount;
	}

	/**
	 * Returns 4 once completed, otherwise 0.
	 */
	public int getLastQuartile() {
		return completed ? 4 : 0;
	}

	/**
	 * Returns the volume from setVolume, 1 by default.
	 */
	public int getMetaphor() {
		return volume;
	}

	/**
	 * Returns endPosition, -1 until setEndPosition runs.
	 */
	public int getMediaIntelSampling() {
		return endPosition;
	}

	/**
	 * Returns startPosition, -1 until setStartPosition runs.
	 */
	public int getVoc() {
		return startPosition;
	}

	/**
	 * Returns the time from setPlayedTime, -1 until it is set.
	 */
	public long getPosition() {
		return playedTime;
	}

	/**
	 * Returns the AUTO_PLAY option as 1 or 0; it defaults to 1.
	 */
	public int getAutoPlay() {
		return autoPlay ? 1 : 0;
	}

	/**
	 * Returns totalDuration, which starts at -1.
	 */
	public long getDuration() {
		return totalDuration;
	}

	/** The next pending event queued under key, as JSON text; null when none is. */
	public String getEventParams(String key) {
		// The event is removed from the queue, so a second call returns the next one.
		JSONObject event = pollJsonEvent(key);
		return event != null ? event.toString() : null;
	}

	/** Takes this view's touch handling off a view registered for interaction. */
	public void unregisterView(View view) {
		// Clears both listeners outright, whichever listeners the view held.
		view.setOnClickListener(null);
		view.setOnTouchListener(null);
	}

}
