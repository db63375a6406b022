/*
 * Shows a placement of video ads. On creation it reads the placement settings from the launch
 * intent and looks up the advertising ID on a background task. It then either reuses a placement
 * response cached within the last 30 minutes or posts a fresh JSON request through AdRequester,
 * which reports back through the activity's callback methods. The placement response names a child
 * VAST document, which is taken from the cache or fetched, parsed off the main thread into
 * VideoData, and then shown in AdView as a discover wall or carousel or passed to AdViewActivity
 * for full screen. CacheConfig, keyed by placement ID, holds the load time, placement response,
 * advertising ID and VAST XML that these steps share, and progress and failures go both to AdView
 * and to the EventBus.
 */
package com.elvivia.tva.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.Gson;
import com.elvivia.tva.R;
import com.elvivia.tva.callbacks.AdLoadCallback;
import com.elvivia.tva.callbacks.StringCallback;
import com.elvivia.tva.utils.AdIdProvider;
import com.elvivia.tva.utils.AdvertisingIdProvider;
import com.elvivia.tva.utils.CacheConfig;
import com.elvivia.tva.utils.Logger;
import com.elvivia.tva.utils.NetworkUtils;
import com.elvivia.tva.entities.AdRequest;
import com.elvivia.tva.entities.ParentPlacementResponse;
import com.elvivia.tva.entities.Response;
import com.elvivia.tva.entities.StatusEvent;
import com.elvivia.tva.sdk.AdRequester;
import com.elvivia.tva.sdk.AdView;
import com.elvivia.tva.sdk.EventBus;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.vast.VastAd;
import com.elvivia.tva.vast.VastParser;
import com.elvivia.tva.vast.VideoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DiscoverActivity extends AppCompatActivity implements AdLoadCallback, StringCallback<String>, AdView.AdDataListener {

    public static final String TAG = DiscoverActivity.class.getSimpleName();
    static float scale = 1f;
    private String placementId, packageName;
    private boolean dynamicPlacement;
    private Context context;
    /**
     * Written on the parser thread in onVastData and read inside the Runnable that thread posts to
     * the UI thread.
     */
    private ArrayList<VideoData> videoAds;
    private AdView adView;
    private DeviceIdTask deviceIdTask;
    /**
     * Created in setupViews before DeviceIdTask starts, because getDeviceId writes the advertising
     * ID into it from the background thread.
     */
    private CacheConfig responseStore;
    private AdRequester vastRequester;
    private LinearLayout toolbarLayout;
    private ImageView backArrow;
    /**
     * Set by onParentResponse or onParentAdRequestResponse and dereferenced without a check by
     * launchAdActivity and the discover-wall and carousel branches of onVastData, so it must be
     * set before VAST data arrives.
     */
    private ParentPlacementResponse parentPlacementResponse;
    private Boolean enabled = true;

    /**
     * Runs on DeviceIdTask's background thread. Any exception makes it return null, which
     * onPostExecute turns into onIdError. On success the ID is also stored so that requestAds can
     * read it back as the gaid.
     */
    @SuppressLint("HardwareIds")
    private String getDeviceId(Context context) {
        String deviceId = null;
        try {
            deviceId = AdvertisingIdProvider.getInstance(context).getAdvertisingId();
            responseStore.saveAdvertisingId(AdvertisingIdProvider.getInstance(context).getAdvertisingId());
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = null;
        }
        return deviceId;
    }

    /**
     * Order matters: the cache and requester are built before the ID task executes, because its
     * callback chain (onIdReceived, then requestAds) uses both. A failure here leaves the error
     * text on the AdView instead of the loading state.
     */
    private void setupViews() {
        context = getApplicationContext();
        toolbarLayout = (LinearLayout) findViewById(R.id.toolbarLayout);
        backArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        adView = (AdView) findViewById(R.id.adViewLayout);
        adView.showLoading();
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            responseStore = new CacheConfig(context);
            vastRequester = new AdRequester(this);
            // The activity serves as the object whose getDeviceId runs and as the callback, while
            // the application context is used for the ID lookup.
            deviceIdTask = new DeviceIdTask(this, context, this);
            deviceIdTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            if (adView != null) {
                adView.setErrorMessage("Unable to show ads");
            }
        }
    }

    /**
     * Needs parentPlacementResponse to be set, because it fires that placement's ad unit URL
     * before starting the full-screen activity.
     */
    private void launchAdActivity(ArrayList<VideoData> videoAds) {
        if (NetworkUtils.isNetworkAvailable(context) && NetworkUtils.isConnected(context)) {
            vastRequester.fetchUrl(parentPlacementResponse.getChildPlacementList().getOne().getAdUnitURL(), System.getProperty("http.agent"));
            int show_orientation = context.getResources().getConfiguration().orientation;
            Intent intent = new Intent(context, AdViewActivity.class);
            // A new-task flag is required here because the activity is started from the
            // application context rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("VIDEO_AD_DATA", videoAds);
            // The current orientation and fixed bounds (left 0, top 0, width 100, height 100) go
            // under one shared key prefix that the receiving activity reads.
            mBundle.putInt("com.elvivia.vastad.discover" + ".orientation", show_orientation);
            mBundle.putInt("com.elvivia.vastad.discover" + ".left", 0);
            mBundle.putInt("com.elvivia.vastad.discover" + ".top", 0);
            mBundle.putInt("com.elvivia.vastad.discover" + ".width", 100);
            mBundle.putInt("com.elvivia.vastad.discover" + ".height", 100);
            intent.putExtras(mBundle);
            context.startActivity(intent);
            // Passing 0 for both transitions turns off the animation. finish then removes this
            // screen so Back does not return to the loading view.
            overridePendingTransition(0, 0);
            finish();
        } else {
            EventBus.getBus().post("Poor or limited internet connectivity, check network connection");
        }
    }

    /**
     * Called from onIdReceived. If the network check fails, no request is made and the AdView
     * shows its no-internet state.
     */
    private void requestAds() {
        try {
            if (NetworkUtils.isNetworkAvailable(context) && NetworkUtils.isConnected(context)) {
                long cacheTime = responseStore.getLoadTime(placementId);
                // minutes since the placement response was cached
                long timeDiff = ((System.currentTimeMillis() / 1000) - cacheTime) / 60;
                String cacheData = responseStore.getParentResponse(placementId);
                if (timeDiff <= 30 && cacheData != null && !cacheData.isEmpty()) {
                    Response response = new Gson().fromJson(cacheData, Response.class);
                    // The cached path skips the network and feeds the stored JSON into the same
                    // handler used for a fresh response.
                    onParentAdRequestResponse(response);
                } else {
                    AdRequest requestParams = new AdRequest();
                    requestParams.setPlacementId(placementId);
                    String androidId = AdIdProvider.getAndroidId(context);
                    requestParams.setAndroidId(androidId);
                    // Reads back the ID that getDeviceId saved. If that step failed, whatever the
                    // cache returns is sent.
                    String advertId = responseStore.getAdvertisingId();
                    requestParams.setGaid(advertId);
                    requestParams.setDynamicPlacement(dynamicPlacement);
                    requestParams.setPackageName(packageName);
                    requestParams.setRequestSource("SDK");
                    requestParams.setSubid1("");
                    requestParams.setSubid2("");
                    requestParams.setSubid3("");
                    requestParams.setSubid4("");
                    requestParams.setSubid5("");

                    Gson gson = new Gson();
                    String body = gson.toJson(requestParams);
                    Logger.debug("requestParams", body);
                    vastRequester.sendRequest(VideoAdManager.placementUrl, body, false, System.getProperty("http.agent"));
                    // Posted as soon as the request has been handed to the requester, not after a
                    // response arrives.
                    EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERING, true));
                }
            } else {
                EventBus.getBus().post("Poor or limited internet connectivity, check network connection");
                if (adView != null) {
                    adView.showNoInternet();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getBus().post("internal error -> Sorry! We are unable to show ads");
            if (adView != null) {
                adView.setErrorMessage("Unable to show ads");
            }
        }
    }

    /**
     * Goes through runOnUiThread because it is called from the parser thread in onVastData as well
     * as from callbacks.
     */
    private void showError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.setErrorMessage(message);
                }
            }
        });
    }

    @Override
    public void onParentResponse(Response response) {
        if (response != null) {
            if (response.getSuccess()) {
                try {
                    String data = new Gson().toJson(response);
                    Logger.debug(TAG, "pre load parent response :" + data);
                    long time = System.currentTimeMillis() / 1000;
                    responseStore.saveLoadTime(placementId, time);
                    responseStore.saveParentResponse(placementId, data);
                    parentPlacementResponse = response.getParentPlacementResponse();
                    vastRequester.fetchVastUrl(parentPlacementResponse.getChildPlacementList().getOne().getVast().replace("\\", ""), true, System.getProperty("http.agent"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onVastData(final VastAd vastAdResponse) {
        Logger.debug(TAG, "vast child response");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    videoAds = VastParser.getVideoData(vastAdResponse);
                    if (videoAds != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A switch on a String compares with equals, so the case and
                                // spacing of these type names must match exactly.
                                switch (parentPlacementResponse.getCreativeType()) {
                                    // The wall and carousel branches differ only in the AdView
                                    // layout. Each sets the layout, then hands the ads with this
                                    // activity as the data listener, then sets the ad unit URL.
                                    case "Video Discover Wall":
                                        toolbarLayout.setVisibility(View.VISIBLE);
                                        if (adView != null) {
                                            adView.setAdViewLayout(AdView.AdViewLayout.DISCOVER_WALL);
                                        } else {
                                            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                                            EventBus.getBus().post("null layout passed");
                                            return;
                                        }
                                        if (adView != null) {
                                            adView.setAdData(videoAds, DiscoverActivity.this);
                                            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.DISPLAYED, true));
                                        } else {
                                            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                                            EventBus.getBus().post("null layout passed");
                                            return;
                                        }
                                        if (adView != null) {
                                            adView.setAdUnitUrl(parentPlacementResponse.getChildPlacementList().getOne().getAdUnitURL());
                                        }
                                        break;
                                    case "Video Carousal":
                                        toolbarLayout.setVisibility(View.VISIBLE);
                                        if (adView != null) {
                                            adView.setAdViewLayout(AdView.AdViewLayout.CAROUSEL);
                                        } else {
                                            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                                            EventBus.getBus().post("null layout passed");
                                            return;
                                        }
                                        if (adView != null) {
                                            adView.setAdData(videoAds, DiscoverActivity.this);
                                            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.DISPLAYED, true));
                                        } else {
                                            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                                            EventBus.getBus().post("null layout passed");
                                            return;
                                        }
                                        if (adView != null) {
                                            adView.setAdUnitUrl(parentPlacementResponse.getChildPlacementList().getOne().getAdUnitURL());
                                        }
                                        break;
                                    // Full screen hides the toolbar and hands the ads to
                                    // launchAdActivity, which finishes this activity. An empty ad
                                    // list instead posts RENDERED false and stops.
                                    case "Video Full Screen":
                                        toolbarLayout.setVisibility(View.INVISIBLE);
                                        if (parentPlacementResponse != null) {
                                            if (videoAds.size() > 0) {
                                                launchAdActivity(videoAds);
                                                EventBus.getBus().post(new StatusEvent(StatusEvent.Events.DISPLAYED, true));
                                            } else {
                                                EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                                                EventBus.getBus().post("no ads available");
                                                return;
                                            }
                                        } else {
                                            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                                            EventBus.getBus().post("null layout passed");
                                            return;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        // Reached when the parser returns null. Both RENDERED and DISPLAYED are
                        // reported as failed.
                        Logger.debug(DiscoverActivity.TAG, "vast data null");
                        showError("No ads available");
                        EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                        EventBus.getBus().post(new StatusEvent(StatusEvent.Events.DISPLAYED, false));
                        EventBus.getBus().post("internal error -> Sorry! We are unable to show ads");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                    EventBus.getBus().post(new StatusEvent(StatusEvent.Events.DISPLAYED, false));
                    EventBus.getBus().post(e.getMessage());
                    showError("No ads available");
                }
            }
        });
        thread.start();
        // Runs on the calling thread right after the parser thread starts, so it does not wait for
        // the parse to succeed.
        if (parentPlacementResponse != null) {
            Logger.debug(TAG, "firing adUnitUrl child");
            vastRequester.fetchUrl(parentPlacementResponse.getAduniturl(), System.getProperty("http.agent"));
        }
    }

    @Override
    public void onIdReceived(String deviceId) {
        Logger.debug(TAG, "gaidCallback :" + deviceId);
        requestAds();
    }

    @Override
    public void onIdError(Throwable throwable) {
        Logger.debug(TAG, "gaidCallback:error :" + throwable.getMessage());
        if (adView != null) {
            adView.setErrorMessage("Unable to show ads");
        }
    }

    @Override
    public void onParentAdRequestResponse(Response response) {
        Gson gson = new Gson();
        String data = gson.toJson(response);
        Logger.debug(TAG, data);
        parentPlacementResponse = response.getParentPlacementResponse();
        if (parentPlacementResponse != null) {
            responseStore.saveParentResponse(placementId, data);
            String vastData = responseStore.getVastData(placementId);
            // A cached VAST document is parsed and passed straight to onVastData. Otherwise the
            // URL is fetched with the flag set to false. A parse failure returns early, so
            // renderAd is skipped.
            if (vastData != null && !vastData.isEmpty()) {
                try {
                    VastAd vastAd = VastParser.parse(vastData);
                    onVastData(vastAd);
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                    EventBus.getBus().post(e.getMessage());
                    onAdFailed(e.getMessage());
                    return;
                }
            } else {
                vastRequester.fetchVastUrl(parentPlacementResponse.getChildPlacementList().getOne().getVast().replace("\\", ""), false, System.getProperty("http.agent"));
            }
            // The type is compared case-insensitively here. Full-screen placements fire their ad
            // unit URL from launchAdActivity instead.
            if (parentPlacementResponse != null && !parentPlacementResponse.getCreativeType().equalsIgnoreCase("Video Full Screen")) {
                vastRequester.renderAd(response.getParentPlacementResponse().getAduniturl(), "0", System.getProperty("http.agent"));
            }
        } else {
            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERING, false));
            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.DISPLAYED, false));
            EventBus.getBus().post("no ads found");
            showError("No ads available");
        }
    }

    @Override
    public void onVastLoaded(String vastXml) {
        responseStore.saveVastData(placementId, vastXml);
        VastAd vastAd = VastParser.parse(vastXml);
        if (vastAd != null) {
            if (vastAd.getAds().size() <= 0) {
                responseStore.saveVastData(placementId, "");
                EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
                EventBus.getBus().post("internal error -> Sorry we are unable to show ads");
                return;
            }
        } else {
            responseStore.saveVastData(placementId, "");
            EventBus.getBus().post(new StatusEvent(StatusEvent.Events.RENDERED, false));
            EventBus.getBus().post("internal error -> Sorry we are unable to show ads");
        }
    }

    @Override
    public void onAdFailed(String message) {
        Logger.error(TAG, message);
        EventBus.getBus().post("Failed to load ads-internal error");
        showError(message);
    }

    @Override
    public void onAdMessage(String message) {
        EventBus.getBus().post(message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.elvivia.tva.activities.DiscoverActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_layout);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            placementId = mBundle.getString("placementId");
            packageName = mBundle.getString("packageName");
            dynamicPlacement = mBundle.getBoolean("dynamicPlacement");
        }
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task means AsyncTask will not call onPostExecute, so no ad request starts
        // after the activity is destroyed.
        if (deviceIdTask != null) {
            deviceIdTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook records its timestamp with Firebase Performance before calling
        // super.
        AppStartTrace.setLauncherActivityOnResumeTime("com.elvivia.tva.activities.DiscoverActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.elvivia.tva.activities.DiscoverActivity");
        super.onStart();
    }

    /**
     * The activity and context are held through weak references. If the activity has already been
     * collected, doInBackground returns an empty string, which onPostExecute treats as a received
     * ID because only null counts as an error.
     */
    private static class DeviceIdTask extends AsyncTask<Void, Void, String> {
        private WeakReference<DiscoverActivity> activityRef;
        private WeakReference<Context> contextRef;
        private StringCallback<String> callback;

        public DeviceIdTask(DiscoverActivity request, Context context, StringCallback<String> callback) {
            activityRef = new WeakReference<>(request);
            contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            DiscoverActivity request = activityRef.get();
            String deviceId = "";
            if (request != null) {
                deviceId = request.getDeviceId(contextRef.get());
            }
            return deviceId;
        }

        @Override
        protected void onPostExecute(String deviceId) {
            super.onPostExecute(deviceId);
            try {
                if (deviceId != null) {
                    Logger.debug(TAG, deviceId);
                    callback.onIdReceived(deviceId);
                } else {
                    callback.onIdError(new NullPointerException("no id found"));
                    Logger.debug(TAG, deviceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
