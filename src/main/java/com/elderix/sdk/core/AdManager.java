package com.elderix.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.elderix.sdk.callback.AdReadyCallback;
import com.elderix.sdk.config.AdSettings;
import com.elderix.sdk.config.data.AdMetadata;
import com.elderix.sdk.core.event.AdEventInfo;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.Placement;
import com.elderix.sdk.storage.AdCache;
import com.elderix.sdk.ui.tracking.AdEvents;
import com.elderix.sdk.util.ConfigManager;
import com.elderix.sdk.util.Logger;
import com.torrobex.sdk.InternalRequestInfo;
import com.torrobex.sdk.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The SDK's one manager per process. create() starts it with the app's settings (location use,
 * test mode, user id) and makes it ready; shutdown() stops it until the next create().
 * getInstance() hands out the same manager, started or not.
 */
public class AdManager {
    private static AdManager instance;

    private final Context context;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean ready;
    private boolean useLocation;
    private boolean testMode;
    private String userId;
    private Object activeAdapter;
    private final List<AdReadyCallback> readyCallbacks = new ArrayList<>();
    private final Map<String, Placement> placements = new ConcurrentHashMap<>();
    private final Map<String, Integer> positions = new ConcurrentHashMap<>();
    private final AdCache adCache = new AdCache();
    private volatile AdSettings settings = new AdSettings(new JSONObject());
    private final AdSpec touchGate = new AdSpec(this);
    private final VisibilityMonitor visibilityMonitor = new VisibilityMonitor();
    private final Map<String, Long> trackingTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> showTimes = new ConcurrentHashMap<>();
    private final List<InterstitialAd.InternalAdListener> adListeners = new CopyOnWriteArrayList<>();
    private int visibleAds = 0;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public static synchronized AdManager create(Context context, int useLocation, int testMode, String userId) {
        AdManager manager = getInstance(context);
        manager.useLocation = useLocation != 0;
        manager.testMode = testMode != 0;
        manager.userId = userId;
        manager.ready = true;
        manager.loadSettings();
        manager.runReadyCallbacks();
        return manager;
    }

    /**
     * Fetches the app's settings from the ad server (ConfigManager.baseUrl + "settings.json");
     * the empty settings stay when it has none.
     */
    private void loadSettings() {
        final String base = ConfigManager.getInstance(context).getBaseUrl();
        if (base == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + "settings.json").openConnection();
                    try {
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            try (InputStream in = connection.getInputStream()) {
                                byte[] buffer = new byte[4096];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            }
                            settings = new AdSettings(new JSONObject(out.toString("UTF-8")));
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }, "AdManager-settings").start();
    }

    public AdSettings getSettings() {
        return settings;
    }

    /** The renderer an earlier view of the slot left to reuse: views here keep their own. */
    public AdEvents getRenderer(String slotId) {
        return null;
    }

    public AdSpec getTouchGate() {
        return touchGate;
    }

    /** The id of the native verification partner; the server names none. */
    public String getVerificationId() {
        return null;
    }

    public VisibilityMonitor getVisibilityMonitor() {
        return visibilityMonitor;
    }

    /** How many ad views are on a window now. */
    public synchronized void onAdVisibility(boolean visible, Ad ad) {
        visibleAds = Math.max(0, visibleAds + (visible ? 1 : -1));
    }

    /** The listener of an interstitial being shown, until it is destroyed. */
    public void addAdListener(InterstitialAd.InternalAdListener listener) {
        adListeners.add(listener);
    }

    public void removeAdListener(InterstitialAd.InternalAdListener listener) {
        adListeners.remove(listener);
    }

    /** The interstitial's screen closed: the listeners of the shown interstitials hear it. */
    public void onAdClosed() {
        for (InterstitialAd.InternalAdListener listener : new ArrayList<>(adListeners)) {
            listener.onAdClosed();
        }
    }

    /** When an ad of the placement last started showing; a negative time clears it. */
    public void recordShowTime(String placementId, long time) {
        if (time < 0) {
            showTimes.remove(placementId);
        } else {
            showTimes.put(placementId, time);
        }
    }

    /** When the view keyed trackingKey first started. */
    public void recordTrackingTime(String trackingKey, long time) {
        trackingTimes.put(trackingKey, time);
    }

    /**
     * Runs at once when ready, else when create() makes the manager ready.
     */
    public void addReadyCallback(AdReadyCallback callback) {
        synchronized (readyCallbacks) {
            if (!ready) {
                readyCallbacks.add(callback);
                return;
            }
        }
        callback.onReady();
    }

    private void runReadyCallbacks() {
        List<AdReadyCallback> callbacks;
        synchronized (readyCallbacks) {
            callbacks = new ArrayList<>(readyCallbacks);
            readyCallbacks.clear();
        }
        for (AdReadyCallback callback : callbacks) {
            callback.onReady();
        }
    }

    public boolean isTestMode() {
        return testMode;
    }

    /** Prefix of this app's ad cache keys. */
    public String getKeyPrefix() {
        return context.getPackageName();
    }

    /** Null when the placement was never registered. */
    public Placement getPlacement(String placementId) {
        return placements.get(placementId);
    }

    public void registerPlacement(String placementId) {
        if (!placements.containsKey(placementId)) {
            placements.put(placementId, new Placement(placementId, null));
        }
    }

    /** Audience tags of this session for each request: none. */
    public List<String> getSessionInfo() {
        return null;
    }

    public String getRequestId() {
        return UUID.randomUUID().toString();
    }

    /** Ads come from the SDK's own server, not through a mediation. */
    public String getMediationName() {
        return null;
    }

    /** How many loads the placement had before this one. */
    public int getAdPosition(String placementId) {
        Integer position = positions.get(placementId);
        positions.put(placementId, position == null ? 1 : position + 1);
        return position == null ? 0 : position;
    }

    /** No expiry: a fetched ad stays until handed out. */
    public long getCacheTtl() {
        return -1;
    }

    public boolean isHibernating() {
        return false;
    }

    public boolean isInGuardTime(String placementId) {
        return false;
    }

    public boolean isViewable(String placementId, AdType adType) {
        return true;
    }

    public AdCache getAdCache() {
        return adCache;
    }

    /** The server sends no metadata for placements. */
    public AdMetadata getAdMetadata(String placementId) {
        return null;
    }

    public void trackLoad(long cacheTtl, String placementId, String adInfo, long time, int count, InternalRequestInfo info) {
        Logger.debug("AdManager", "load " + placementId + " " + adInfo);
    }

    public void trackEvent(String requestId, String placementId, int adFormat, int series, long time, int adPosition, String mediationName, long cacheTtl, int formatType, int sourceType, long sourceId, InternalRequestInfo info) {
        Logger.debug("AdManager", "event " + series + " " + placementId + " " + requestId);
    }

    /**
     * Reports an ad event to the ad server (ConfigManager.baseUrl + "event?..."), when it is to
     * be sent: the first time, or again for the events the ad repeats.
     */
    public void sendEvent(final String requestId, final AdEventInfo info) {
        final String base = ConfigManager.getInstance(context).getBaseUrl();
        if (!info.shouldSend || base == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = base + "event?type=" + info.event + "&placement=" + URLEncoder.encode(String.valueOf(info.placementId), "UTF-8")
                            + "&request=" + URLEncoder.encode(String.valueOf(requestId), "UTF-8")
                            + "&ad=" + URLEncoder.encode(info.ad != null ? String.valueOf(info.ad.getId()) : "", "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }, "AdManager-event").start();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The lifecycle adapter of the ad screen in front (null when none).
     */
    public void setActiveAdapter(Object adapter) {
        this.activeAdapter = adapter;
    }

    public void shutdown() {
        ready = false;
        activity = new WeakReference<>(null);
    }
}
