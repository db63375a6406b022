/*
 * Loads and displays video ads for one placement. It requests a parent placement from
 * placementUrl, downloads the VAST document that the parent points to, parses it into VideoData,
 * and hands the result to an AdView layout or to a full-screen or discover activity. AdRequester
 * and AdIdTask report back through this class's own callback methods. The parent JSON, its load
 * time and the VAST text are cached per placement in CacheConfig and reused for up to 30 minutes.
 * Callers construct it with an Application context and set the placement, package, dynamic flag
 * and view before calling initialize and displayAds. Outcomes reach the caller through AdListener
 * and through messages shown on the AdView.
 */
package com.elvivia.tva.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;

import com.androidnetworking.AndroidNetworking;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.elvivia.tva.activities.DiscoverActivity;
import com.elvivia.tva.activities.FullScreenVideoActivity;
import com.elvivia.tva.callbacks.AdLoadCallback;
import com.elvivia.tva.callbacks.StringCallback;
import com.elvivia.tva.entities.AdRequest;
import com.elvivia.tva.entities.ParentPlacementResponse;
import com.elvivia.tva.entities.Response;
import com.elvivia.tva.utils.AdIdProvider;
import com.elvivia.tva.utils.AdvertisingIdProvider;
import com.elvivia.tva.utils.CacheConfig;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.utils.NetworkUtils;
import com.elvivia.tva.vast.VastAd;
import com.elvivia.tva.vast.VastParser;
import com.elvivia.tva.vast.VideoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Passes itself to AdRequester, AdIdTask and AdView.setAdData, so every network, id and view
 * result comes back through the overridden methods below.
 */
public class VideoAdManager implements AdLoadCallback, StringCallback<String>, AdView.AdDataListener {

    public static final String TAG = VideoAdManager.class.getSimpleName();
    /** Where placement requests go (the ad server's host setting). */
    public static String placementUrl = "https://video.elvivia.com/image";
    /**
     * Static and weak. Each constructor overwrites it, so the newest manager's context serves
     * every instance and the proxy cache, and get() returns null once that context is collected.
     */
    private static WeakReference<Context> contextRef;
    /**
     * The parent placement currently in use. It is set from a live response, from the cached JSON,
     * or by onParentAdRequestResponse, and is read by onVastData and by the full-screen path of
     * displayAds.
     */
    private ParentPlacementResponse parentResponse;
    /**
     * The last list produced by VastParser.getVideoData; it is replaced on each onVastData call
     * and each full-screen display.
     */
    private ArrayList<VideoData> videoAds;
    /**
     * Parsed VAST from onVastLoaded or from the cache; displayAds needs it non-null to launch a
     * full-screen ad without an AdView.
     */
    private VastAd vastData;
    /**
     * Static copy of the parent's search image, refreshed each time onVastData receives non-null
     * VAST.
     */
    public static String searchImage;
    /**
     * Static, so it is shared by every manager; destroy resets it.
     */
    public static boolean adShowing = false;
    /**
     * Forwarded unchanged into each AdRequest and into the discover activity's bundle.
     */
    private Boolean dynamicPlacement;
    private String placementId;
    private String packageName;
    /**
     * Advertising id found in the local store at construction. When it is present, initialize
     * starts loading by itself; otherwise loading waits for AdIdTask's callback.
     */
    private String storedId;
    /**
     * Per-placement store for the parent JSON, its load time, the VAST text, the advertising id
     * and the showing flag; null unless an Application context was given.
     */
    private CacheConfig localStore;
    public AdListener listener;
    private AdView adView;
    /**
     * Built lazily by getProxyCache. destroy drops it only when an AdView was set, so the next
     * call builds a fresh server.
     */
    private static HttpProxyCacheServer proxyCache;
    /**
     * Cleared when setup fails with no listener to report to; initialize then only logs.
     */
    private Boolean setupOk = true;
    /**
     * Set after displayAds sends a network parent request and cleared when a parent response or
     * any failure arrives; while true, displayAds reports an error instead of requesting again.
     */
    private Boolean requestPending = false;
    /**
     * Created only with an Application context; sends the parent, VAST, render and ad-unit
     * requests and calls this manager back with the results.
     */
    private AdRequester requester;
    private AdIdTask idTask;

    /**
     * Reads the static context, so a manager must have been constructed before the first call.
     */
    public static HttpProxyCacheServer getProxyCache() {
        return proxyCache == null ? (proxyCache = buildProxyCache()) : proxyCache;
    }

    public interface AdListener {

        void onAdReady(Boolean status);

        void onAdReadyForPlacement(Boolean status, String placementId);

        void onAdError(String errorMessage);

        void onAdErrorForPlacement(String errorMessage, String placementId);

        void onAdShown(Boolean status);

    }

    /**
     * Registers on the event bus before anything else. Only an Application context sets up
     * networking, the local store and the requester. Any other context leaves them null and is
     * reported to the listener, or marks setup as failed when there is no listener. Exceptions are
     * only printed.
     */
    public VideoAdManager(Context context, AdListener listener) {
        try {
            EventBus.getBus().register(VideoAdManager.this);
            contextRef = new WeakReference<>(context);
            this.listener = listener;
            if (context != null && ((context instanceof Application))) {
                configureHttpClient();
                localStore = new CacheConfig(context);
                requester = new AdRequester(this);
                // A stored id skips the lookup; otherwise AdIdTask fetches one off the main thread
                // and calls back onIdReceived or onIdError.
                if (localStore.getAdvertisingId() != null && !localStore.getAdvertisingId().isEmpty()) {
                    storedId = localStore.getAdvertisingId();
                } else {
                    idTask = new AdIdTask(this, context, this);
                    idTask.execute();
                }
            } else {
                if (this.listener != null)
                    this.listener.onAdError("Application context required.");
                else
                    setupOk = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("HardwareIds")
    private String fetchAdvertisingId(Context context) {
        String gaid = null;
        try {
                gaid = AdvertisingIdProvider.getInstance(context).getAdvertisingId();
                localStore.saveAdvertisingId(AdvertisingIdProvider.getInstance(context).getAdvertisingId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gaid;
    }

    /**
     * Starts nothing and reports a connectivity error unless both network checks pass, and
     * returns whether it started the activity. The caller's orientation travels in the bundle for
     * the full-screen activity.
     */
    private boolean launchFullScreen(ArrayList<VideoData> videoAds) {
        if (NetworkUtils.isConnected(contextRef.get()) && NetworkUtils.isConnectionGood(contextRef.get())) {
            Configuration configuration = contextRef.get().getResources().getConfiguration();
            int currentOrientation = configuration.orientation;
            Intent fullScreenIntent = new Intent(contextRef.get(), FullScreenVideoActivity.class);
            // Needed because the stored context is an Application, not an Activity; starting an
            // activity from such a context without this flag throws.
            fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The list goes in as a Serializable, so every VideoData in it must serialize for the
            // intent to be delivered.
            bundle.putSerializable("VIDEO_AD_DATA", videoAds);
            // The key is built by concatenation, so the full-screen activity must read the same
            // joined string to get the orientation.
            bundle.putInt("com.elvivia.vastad.discover" + ".orientation", currentOrientation);
            fullScreenIntent.putExtras(bundle);
            contextRef.get().startActivity(fullScreenIntent);
            return true;
        }else {
            if(listener != null){
                listener.onAdError("Poor or limited internet connectivity, check network connection");
            }
            return false;
        }
    }

    private void configureHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor())
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .build();
        // The client is installed process-wide, so later AndroidNetworking requests, including
        // UrlPinger's, use these one-minute timeouts; each new manager installs a new client.
        AndroidNetworking.initialize(contextRef.get(), okHttpClient);
    }
    /**
     * Caches video files in AdIdProvider's cache directory for the static context.
     */
    private static HttpProxyCacheServer buildProxyCache() {
        return new HttpProxyCacheServer.Builder(contextRef.get())
                .cacheDirectory(AdIdProvider.getVideoCacheDir(contextRef.get()))
                .build();
    }


    /**
     * Clears the static adShowing flag, releases AdIdProvider for the context, and unregisters
     * from and resets the event bus. It then drops the listener, so later callbacks that check for
     * null stay silent.
     */
    public void destroy() {

        if (adView != null) {
            adView.removeAllViews();
            adView = null;
            proxyCache = null;

        }
        adShowing = false;
        try {
            AdIdProvider.release(contextRef.get());
            EventBus.getBus().unregister(this);
            EventBus.resetBus();
            listener = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Writes the static flag shared by all instances and also persists it in the local store.
     */
    public void setAdShowing(Boolean adShowing) {
        this.adShowing = adShowing;
        localStore.setAdShowing(adShowing);
    }




    @Override
    public void onVastData(VastAd vastData) {
        // The value starts at 0, so "Video Carousal" keeps it and selects the carousel. An unknown
        // type ends at -1, which shows nothing but still reports the parent URL.
        int layoutType = 0;
        Logger.debug(TAG, "vast child response "+parentResponse.getCreativeType());
        if (vastData != null) {
            try {
                searchImage = parentResponse.getSearchImage();
                // getVideoData turns the parsed VAST into the list each layout shows; a null list
                // shows the no-ads message and still reports the parent URL below.
                videoAds = VastParser.getVideoData(vastData);
                if (videoAds != null){
                    // Map the creative type to a layout: 0 carousel, 1 discover wall, 2 video feed,
                    // 3 full screen, 4 content feed
                    switch (parentResponse.getCreativeType()){
                        case "Video In Feed":
                            layoutType = 2;
                            break;
                        case "Video Carousal":
                            break;
                        case "Video Discover Wall":
                            layoutType = 1;
                            break;
                        case "Video Full Screen":
                            layoutType = 3;
                            break;
                        case "Content Feed":
                            layoutType = 4;
                            break;
                        default:
                            layoutType = -1;
                            break;

                    }
                    // Cases 0, 1 and 4 differ only in the AdView layout, and each needs both an
                    // AdView and a listener.
                    switch (layoutType) {
                        case 0:
                            if (adView != null && listener != null) {
                                adView.setAdViewLayout(AdView.AdViewLayout.CAROUSEL);
                                adView.setAdData(videoAds, this);
                                listener.onAdShown(true);
                                adView.setAdUnitUrl(parentResponse.getChildPlacementList().getOne().getAdUnitURL());
                            }else {
                                if(listener != null) {
                                    listener.onAdReadyForPlacement(false, placementId);
                                    listener.onAdError("null layout passed");
                                }
                                return;
                            }
                            break;
                        case 1:
                            if (adView != null && listener != null) {
                                adView.setAdViewLayout(AdView.AdViewLayout.DISCOVER_WALL);
                                adView.setAdData(videoAds, this);
                                listener.onAdShown(true);
                                adView.setAdUnitUrl(parentResponse.getChildPlacementList().getOne().getAdUnitURL());
                            }else {
                                if(listener != null) {
                                    listener.onAdReadyForPlacement(false, placementId);
                                    listener.onAdError("null layout passed");
                                }
                                return;
                            }
                            break;
                        case 2:
                            if (adView != null && listener != null) {
                                ViewGroup.LayoutParams params = adView.getLayoutParams();
                                // MATCH_PARENT (-1) is left alone. Any other height under 100 dp
                                // or width under 150 dp, WRAP_CONTENT (-2) included, resets both
                                // to exactly 100 x 150 dp. For example, if dpToPx gives 200 and
                                // 300 px, a view 120 px high becomes 200 x 300 px.
                                if ((params.height != -1 && params.height < AdIdProvider.dpToPx(100.0F, contextRef.get())) || ((params.width != -1) && (params.width < AdIdProvider.dpToPx(150.0F, contextRef.get())))) {
                                    params.height = AdIdProvider.dpToPx(100.0F, contextRef.get());
                                    params.width = AdIdProvider.dpToPx(150.0F, contextRef.get());
                                    adView.setLayoutParams(params);
                                    adView.setAdViewLayout(AdView.AdViewLayout.VIDEO_FEED);
                                    adView.setAdData(videoAds, this);
                                    listener.onAdShown(true);
                                    adView.setAdUnitUrl(parentResponse.getChildPlacementList().getOne().getAdUnitURL());
                                } else {
                                    adView.setAdUnitUrl(parentResponse.getChildPlacementList().getOne().getAdUnitURL());
                                    adView.setAdViewLayout(AdView.AdViewLayout.VIDEO_FEED);
                                    adView.setAdData(videoAds, this);
                                    listener.onAdShown(true);
                                }
                            }else {
                                if(listener != null) {
                                    listener.onAdReadyForPlacement(false, placementId);
                                    listener.onAdError("null layout passed");
                                }
                                return;
                            }
                            break;
                        case 3:
                            // The full-screen case needs no AdView. It launches the activity, then
                            // reports the child ad-unit URL here and the parent's below the
                            // switch; a failed launch returns before either.
                            if (parentResponse != null && listener != null) {
                                if (videoAds.size() > 0) {
                                    if (!launchFullScreen(videoAds)) {
                                        return;
                                    }
                                    listener.onAdShown(true);
                                    requester.fetchUrl(parentResponse.getChildPlacementList().getOne().getAdUnitURL(),System.getProperty("http.agent"));
                                }else {
                                    // An empty list reports no ads and returns before any URL is
                                    // reported.
                                    listener.onAdReadyForPlacement(false, placementId);
                                    listener.onAdError("no ads available");
                                    return;
                                }
                            }else {
                                if(listener != null) {
                                    listener.onAdReadyForPlacement(false, placementId);
                                    listener.onAdError("null layout passed");
                                }
                                return;
                            }
                            break;
                        case 4:
                            if (adView != null && listener != null) {
                                adView.setAdViewLayout(AdView.AdViewLayout.CONTENT_FEED);
                                adView.setAdData(videoAds, this);
                                listener.onAdShown(true);
                                adView.setAdUnitUrl(parentResponse.getChildPlacementList().getOne().getAdUnitURL());
                            }else {
                                if(listener != null) {
                                    listener.onAdReadyForPlacement(false, placementId);
                                    listener.onAdError("null layout passed");
                                }
                                return;
                            }
                            break;
                        default:
                            break;

                    }
                }else {
                    Logger.debug(TAG, "vast data null");
                    if (adView != null) {
                        adView.setErrorMessage("No ads available");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if(listener != null){
                    listener.onAdError(ex.getMessage());
                }
                if (adView != null) {
                    adView.setErrorMessage("No ads available");
                }
                return;
            }
        }
        // Runs after every branch that did not return, including the unknown-type case and null
        // VAST.
        if (parentResponse != null) {
            Logger.debug(TAG, "firing adUnitUrl child :" + parentResponse.getAduniturl());
            requester.fetchUrl(parentResponse.getAduniturl(),System.getProperty("http.agent"));
        }
    }

    /**
     * A null view routes displayAds to the full-screen or discover activity instead of an inline
     * layout.
     */
    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public void setDynamicPlacement(Boolean dynamicPlacement) {
        this.dynamicPlacement = dynamicPlacement;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A null or empty name keeps the earlier value and only reports an error.
     */
    public void setPackageName(String packageName) {
        if (packageName != null && !packageName.isEmpty())
            this.packageName = packageName;
        else {
            if (listener != null) {
                listener.onAdError("Package name required in setPackageName() method.");
            }
        }
    }


    @Override
    public void onParentResponse(Response parentResponse) {
        if (parentResponse != null && parentResponse.getSuccess()) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(parentResponse);
                Logger.debug(TAG, "pre load parent response :" + json);
                localStore.saveParentResponse(placementId, json);
                long currentLoadingTime = System.currentTimeMillis() / 1000;
                localStore.saveLoadTime(placementId, currentLoadingTime);
                this.parentResponse = parentResponse.getParentPlacementResponse();
                requester.fetchVastUrl(this.parentResponse.getChildPlacementList().
                        getOne().getVast().replace("\\", ""), true, System.getProperty("http.agent"));
            } catch (Exception ex) {
                ex.printStackTrace();
                if (listener != null) {
                    listener.onAdReadyForPlacement(false, placementId);
                    listener.onAdError("internal error -> Sorry! We are unable to show ads");
                }
            }
        } else {
            // A null or unsuccessful response gets the general error only, with no
            // placement-specific callback.
            if (listener != null)
                listener.onAdError("internal error -> Sorry! We are unable to show ads");
        }
    }

    @Override
    public void onVastLoaded(String vastData) {
        if (vastData != null) {
            try {

                localStore.saveVastData(placementId, vastData);
                this.vastData =
                        VastParser.parse(vastData);
                VastParser.getVideoData(this.vastData);
                if (this.vastData != null && this.vastData.getAds().size() > 0) {
                    listener.onAdReadyForPlacement(true, placementId);
                } else {
                    localStore.saveVastData(placementId, "");
                    listener.onAdReadyForPlacement(false, placementId);
                    listener.onAdError("internal error -> Sorry we are unable to show ads");
                    if(adView != null){
                        adView.setErrorMessage("No Ads available.");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void initialize() {
        if (placementId == null || placementId.isEmpty()) {
            if (listener != null) {
                listener.onAdError("Valid Placement ID required");
                return;
            }
            // Without a listener, a missing placement id is recorded in setupOk, and the branch
            // below logs it.
            setupOk = false;
        }
        if (setupOk) {
            if (listener != null)
                listener.onAdErrorForPlacement("initialization success", placementId);
            // The connectivity error is raised when either check fails.
            if (!(NetworkUtils.isConnected(contextRef.get()) && NetworkUtils.isConnectionGood(contextRef.get()))) {
                if (listener != null) {
                    listener.onAdError("Poor or limited internet connectivity, check network connection");
                }
                if(adView != null){
                    adView.showNoInternet();
                }
            } else if (storedId != null && !storedId.isEmpty()) {
                requestCachedAds();
            }

        } else {
            Logger.error(TAG, "Error in setup sdk");
        }

    }

    /**
     * Reuses the cached parent for up to 30 minutes. With cached VAST it reports ready without any
     * network call; with no stored VAST it fetches it. A stale or missing cache sends a new
     * placement request. Nothing happens while the connectivity checks fail.
     */
    private void requestCachedAds() {
        try {
            if ((NetworkUtils.isConnected(contextRef.get())) && NetworkUtils.isConnectionGood(contextRef.get())) {
                long storedLoadingTime = localStore.getLoadTime(placementId);
                long currentTime = System.currentTimeMillis() / 1000;
                // Whole minutes by integer division. A stored 1000 s with now at 2830 s gives 30
                // and reuses the cache, while 2860 s gives 31 and sends a new request.
                long minute = (currentTime - storedLoadingTime) / 60;
                String cachedParentResponse = localStore.getParentResponse(placementId);
                Logger.debug(TAG, "cachedTimeStamp: " + storedLoadingTime + "   min: " + minute);
                // A cached parent response is reused for up to 30 minutes
                if (minute <= 30L && cachedParentResponse != null && !cachedParentResponse.isEmpty()) {
                    String vastData = localStore.getVastData(placementId);
                    Gson gson = new Gson();
                    Response parentResponse = gson.fromJson(cachedParentResponse, Response.class);
                    this.parentResponse = parentResponse.getParentPlacementResponse();
                    if (vastData != null && !vastData.isEmpty()) {
                        this.vastData = VastParser.parse(vastData);
                        // The cached parent stays restored even when its VAST turns out empty, so
                        // a later displayAds can still read it.
                        if (this.vastData != null && this.vastData.getAds().size() > 0) {
                            listener.onAdReadyForPlacement(true, placementId);
                        } else {
                            localStore.saveVastData(placementId, "");
                            listener.onAdReadyForPlacement(false, placementId);
                            listener.onAdError("internal error -> Sorry we are unable to show ads");
                            if(adView != null){
                                adView.setErrorMessage("Sorry we are unable to show ads");
                            }
                        }
                    } else {
                        String adUrl = this.parentResponse.getChildPlacementList().
                                getOne().getVast().replace("\\", "");
                        requester.fetchVastUrl(adUrl, true, System.getProperty("http.agent"));
                    }
                } else {
                    // Subid fields go out as empty strings, and the advertising id is read back
                    // from the local store, where fetchAdvertisingId saves it.
                    AdRequest request = new AdRequest();
                    request.setPlacementId(placementId);
                    request.setAndroidId(AdIdProvider.getDeviceInfo(contextRef.get()));
                    request.setGaid(localStore.getAdvertisingId());
                    request.setDynamicPlacement(dynamicPlacement);
                    request.setPackageName(packageName);
                    request.setRequestSource("SDK");
                    request.setSubid1("");
                    request.setSubid2("");
                    request.setSubid3("");
                    request.setSubid4("");
                    request.setSubid5("");

                    Gson gson = new Gson();
                    String json = gson.toJson(request);
                    Logger.debug("requestParams", json);

                    requester.sendRequest(placementUrl, json, true, System.getProperty("http.agent"));
                    // Readiness is reported as soon as the request is sent, not when its response
                    // arrives.
                    listener.onAdReady(true);

                }
            }
        } catch (Exception ex) {
            // Any failure, including cached JSON that Gson cannot parse, shows an error in the
            // view and reports it.
            ex.printStackTrace();
            if(adView != null){
                adView.setErrorMessage("Sorry we are unable to show ads");
            }
            if(listener != null){
                listener.onAdError("internal error -> Sorry we are unable to show ads");
            }
        }
    }

    @Override
    public void onAdMessage(String message) {
        if(listener != null){
            listener.onAdError(message);
        }
    }

    @Override
    public void onIdReceived(String id) {
        try {
            Logger.debug(TAG, "gaidCallback :" + id);
            if (placementId != null && !placementId.isEmpty()) {
                requestCachedAds();
            } else {
                if (listener != null)
                    listener.onAdError("Valid Placement ID required");
                else
                    setupOk = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Logs and tells the listener; no ad request is made.
     */
    @Override
    public void onIdError(Throwable error) {
        Logger.debug(TAG, "gaidCallback:error :" + error.getMessage());
        if (listener != null) {
            listener.onAdError("internal error -> Sorry! We are unable to show ads");
        }
    }

    /**
     * Every failure clears requestPending; only "connectionError", compared case-insensitively,
     * shows the no-internet view.
     */
    @Override
    public void onAdFailed(String result) {
        try {
            if (result != null && (result.equalsIgnoreCase("connectionError"))) {
                Logger.error(TAG, result);
                requestPending = false;
                if(listener != null){
                    listener.onAdError("No internet connectivity, check network connection");
                }
                if(adView != null){
                    adView.showNoInternet();
                }
            }else {
                requestPending = false;
                if(listener != null){
                    listener.onAdError("something went wrong.");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(listener != null){
                listener.onAdError("something went wrong.");
            }
        }

    }

    @Override
    public void onParentAdRequestResponse(Response parentResponse) {
        requestPending = false;
        // A null response ends here with no callback.
        if (parentResponse != null) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(parentResponse);
                Logger.debug(TAG, json);
                this.parentResponse = parentResponse.getParentPlacementResponse();
                if (this.parentResponse != null) {
                    // Stored VAST is looked up by placement id, and an empty string, as written
                    // after a parse that found no ads, counts as absent.
                    String vastData = localStore.getVastData(placementId);
                    if (vastData != null && !vastData.isEmpty()) {
                        try {
                            // A parse failure reports not ready and goes through onAdFailed, which
                            // clears requestPending again.
                            onVastData(VastParser.parse(vastData));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            listener.onAdReadyForPlacement(false, placementId);
                            onAdFailed(ex.getMessage());
                        }
                    } else {
                        String adUrl = this.parentResponse.getChildPlacementList().
                                getOne().getVast().replace("\\", "");
                        requester.fetchVastUrl(adUrl, false, System.getProperty("http.agent"));
                    }
                    String renderUrl = this.parentResponse.getAduniturl();
                    if (this.parentResponse != null && !this.parentResponse.getCreativeType().equalsIgnoreCase("Video Full Screen")) {
                        Logger.debug(TAG, "firing render url: " + renderUrl);
                        requester.renderAd(renderUrl, "0", System.getProperty("http.agent"));
                    }
                } else {
                    listener.onAdReady(false);
                    listener.onAdShown(false);
                    listener.onAdError("no ads found");
                    if(adView != null){
                        adView.setErrorMessage("No ads available");
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (listener != null) {
                    listener.onAdReadyForPlacement(false, placementId);
                    listener.onAdError("internal error -> Sorry! We are unable to show ads");
                }
                if(adView != null){
                    adView.setErrorMessage("No ads available");
                }
            }
        }
    }

    public void displayAds() {
        // With an AdView, it replays a parent response cached within 30 minutes through
        // onParentAdRequestResponse, or sends a new request and marks it pending. Without an
        // AdView, it launches a full-screen ad from VAST loaded earlier. For any other creative
        // type, or when there is no parent yet, it opens the discover activity with the placement
        // settings.
        try {
            if (adView != null) {
                if ((NetworkUtils.isConnected(contextRef.get())) && NetworkUtils.isConnectionGood(contextRef.get())) {
                    adView.showLoading();
                    long storedLoadingTime = localStore.getLoadTime(placementId);
                    long currentTime = System.currentTimeMillis() / 1000;
                    long minute = (currentTime - storedLoadingTime) / 60;
                    String cachedParentResponse = localStore.getParentResponse(placementId);
                    if (!requestPending) {
                        // Same age rule as requestCachedAds: minutes by integer division, reused
                        // at 30 or fewer.
                        if (cachedParentResponse != null && !cachedParentResponse.isEmpty()&& minute <= 30L) {
                            Gson gson = new Gson();
                            Response parentResponse = gson.fromJson(cachedParentResponse, Response.class);
                            onParentAdRequestResponse(parentResponse);
                        } else {
                            AdRequest request = new AdRequest();
                            request.setPlacementId(placementId);
                            request.setAndroidId(AdIdProvider.getDeviceInfo(contextRef.get()));
                            request.setGaid(localStore.getAdvertisingId());
                            request.setDynamicPlacement(dynamicPlacement);
                            request.setPackageName(packageName);
                            request.setRequestSource("SDK");
                            request.setSubid1("");
                            request.setSubid2("");
                            request.setSubid3("");
                            request.setSubid4("");
                            request.setSubid5("");

                            Gson gson = new Gson();
                            String json = gson.toJson(request);
                            Logger.debug("requestParams", json);
                            requester.sendRequest(placementUrl, json, false, System.getProperty("http.agent"));
                            // Set only after sending, and cleared by onParentAdRequestResponse or
                            // onAdFailed.
                            requestPending = true;
                            listener.onAdReady(true);
                        }
                    } else {
                        listener.onAdError("adview layout passed in display ads method is null.");
                    }
                }else {
                    if(listener != null){
                        listener.onAdError("Poor or limited in ternet connectivity, check network connection");
                    }
                    if(adView != null){
                        adView.showNoInternet();
                    }
                }
            } else {
                if(NetworkUtils.isConnected(contextRef.get()) && NetworkUtils.isConnectionGood(contextRef.get())){
                    // Taken only when an earlier load left a full-screen parent; a null parent
                    // falls through to the discover activity.
                    if (parentResponse != null && parentResponse.getCreativeType().equalsIgnoreCase("Video Full Screen")) {
                        if (vastData != null) {
                            videoAds = VastParser.getVideoData(vastData);
                            if (videoAds != null && videoAds.size() > 0) {
                                launchFullScreen(videoAds);
                                listener.onAdShown(true);
                                // Both the parent and the child ad-unit URLs are reported.
                                requester.fetchUrl(parentResponse.getAduniturl(), System.getProperty("http.agent"));
                                requester.fetchUrl(parentResponse.getChildPlacementList().getOne().getAdUnitURL(),System.getProperty("http.agent"));
                            } else {
                                if(adView != null){
                                    adView.setErrorMessage("No Ads available.");
                                }
                                listener.onAdReadyForPlacement(false, placementId);
                                listener.onAdError("no ads available");
                            }
                        }else {
                            if(adView != null){
                                adView.setErrorMessage("No Ads available.");
                            }
                            listener.onAdReadyForPlacement(false, placementId);
                            listener.onAdError("No ads available");
                        }
                    } else {
                        Intent discoverIntent = new Intent(contextRef.get(), DiscoverActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("placementId", placementId);
                        bundle.putString("packageName", packageName);
                        bundle.putBoolean("dynamicPlacement", dynamicPlacement);
                        discoverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle);
                        contextRef.get().startActivity(discoverIntent);
                    }
                }else {
                    if(listener != null){
                        listener.onAdError("Poor or limited internet connectivity, check network connection");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null){
                listener.onAdError("internal error -> Sorry! We are unable to show ads");
            }
        }
    }

    /**
     * Looks up the advertising id off the main thread. The manager and context are held weakly, so
     * a running task does not keep them alive.
     */
    private static class AdIdTask extends AsyncTask<Void, Object, String> {

        private WeakReference<VideoAdManager> managerRef;
        private WeakReference<Context> contextRef;
        private StringCallback<String> listener;


        public AdIdTask(VideoAdManager parentManager, Context context, StringCallback<String> listener) {
            managerRef = new WeakReference<>(parentManager);
            contextRef = new WeakReference<>(context);
            this.listener = listener;

        }

        @Override
        protected String doInBackground(Void... values) {
            String result = "";
            VideoAdManager parentManager = managerRef.get();
            if (parentManager != null) {
                result = parentManager.fetchAdvertisingId(contextRef.get());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                if (value != null) {
                    Logger.debug(TAG, value);
                    listener.onIdReceived(value);
                } else {
                    listener.onIdError(new NullPointerException("no id found"));
                    Logger.debug(TAG, value);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


}
