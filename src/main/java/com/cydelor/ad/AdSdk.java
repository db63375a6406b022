/*
 * Holds the process-wide ad configuration and runs ad startup. init stores the application context
 * and defers startAdConfigInit to SPUtil.init; initConfigs then loads the config from cache or
 * from the bundled assets, marks the SDK ready and releases the latch that await blocks on.
 * Afterwards it checks the stored country codes, may fetch a fresh country code, and asks the
 * server for the current api code. When that code differs from the saved one, requestAdConfig
 * fetches the ad list and the switches. mAdConfig is replaced on every successful list fetch, and
 * every getter reads whatever config is current at that moment.
 */
package com.cydelor.ad;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cydelor.ad.errorreport.ErrorReport;
import com.cydelor.ad.server.ADApiService;
import com.cydelor.ad.server.ADRetrofitManager;
import com.cydelor.ad.server.AdInitialConfig;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.server.CountryCodeResponse;
import com.cydelor.ad.utils.AdConstant;
import com.cydelor.ad.utils.CommonUtil;
import com.cydelor.ad.utils.DebugUtil;
import com.cydelor.ad.utils.SPUtil;
import com.cydelor.baseevent.EventTracker;
import com.cydelor.common.network.BaseModel;
import com.cydelor.common.network.ResponseCallback;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.common.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdSdk {

    /**
     * Three days in milliseconds (3 × 24 × 3600 × 1000 = 259,200,000), which still fits in an int;
     * requestCountryCode uses it as the minimum gap between country-code fetches.
     */
    private static final int INTERVAL_COUNTRY_CODE = 3 * 24 * 3600 * 1000;  // 3天刷新一次

    private static AdSdk sInstance;

    /**
     * Created on first call to executorService() and reused for every later call.
     */
    private ExecutorService executorService;
    /**
     * Attribution and app fields that requestAdList copies into the request; the field stays null
     * until setAdInitialConfig is called.
     */
    private AdInitialConfig mAdInitialConfig;
    /**
     * Counted down once by initConfigs, so every await() call before that point blocks and every
     * call after it returns at once.
     */
    private CountDownLatch initLatch;
    /**
     * Copied into the config's network-link tag in initConfigs; when that tag is off,
     * requestAdVersion and the re-init path in init skip all network refreshes.
     */
    private boolean mNetworkLinkOn = true;

    /**
     * Config read from the bundled assets; it serves as the fallback when the cache is empty and
     * backs the *FromAssert getters.
     */
    private AdConfig mAdConfigAssert = null;
    /**
     * The active config, loaded from cache at startup and replaced by each successful ad-list
     * response; most getters return null, or treat ads as off, while it is null.
     */
    private AdConfig mAdConfig = null;
    /**
     * Set to true once by initConfigs; hasInited reads it to send a second init() call down the
     * refresh path.
     */
    private volatile AtomicBoolean initState = new AtomicBoolean(false);
    /**
     * Receives the per-channel keys from setAdAppKey, and is initialised again after each new ad
     * list and told to close ads after each switch response.
     */
    private final SdkInitializer mSDKinitializer = new SdkInitializer();

    private static final int MAX_RETRY_REQUEST_COUNT = 3;
    private int mRetryCount = 0;
    private Context mContext = null;

    public static synchronized AdSdk getInstance() {
        return AdSdkHolder.instance;
    }

    /**
     * Static so onEvent can forward events without an instance; when it is null, events are
     * dropped.
     */
    static IOnEventListener onEventListener;

    public static void setOnEventListener(IOnEventListener onEventListener) {
        AdSdk.onEventListener = onEventListener;
    }

    /**
     * Forwards only when a listener is set and the map has at least one entry; an empty map is
     * logged nowhere and dropped.
     */
    public static void onEvent(Context context, String key, Map<String, String> map) {
        if (onEventListener != null && map.size() > 0) {
            DebugUtil.logV("AppAdSdk",
                    "onEvent key:" + key + " param:" + map.toString());
            onEventListener.onEvent(context, key, map);
        }
    }

    private AdSdk() {
        initLatch = new CountDownLatch(1);
    }

    public void setmNetworkLinkOn(boolean open) {
        mNetworkLinkOn = open;
    }

    /**
     * sdk config init, when already init, unnecessary to initiate sdk again
     */
    public void init(Application app) {
        // Both the cache and mContext take the application context, so no Activity is held by the
        // singleton.
        AdConstant.Cache.init(app.getBaseContext().getApplicationContext());
        mContext = app.getBaseContext().getApplicationContext();

        ErrorReport.init(mContext);

        //发起Attribution的请求
        if (getInstance().hasInited()) {
            DebugUtil.logV("request AdConfig when attribution change");

            // This is a repeat call after startup: it reuses the saved api code instead of asking
            // the server for a new one.
            String apk_code = CommonUtil.getAdConfigApiCode(mContext);

            // A refresh happens only when a config exists and its network-link tag is on. In that
            // case a non-empty remote country code is first copied to the local one, so the
            // request below sends the newer country.
            boolean isNeedRequestAdConfig = mAdConfig != null && mAdConfig.getNetworkLinkTag(mContext);
            if (isNeedRequestAdConfig) {
                //尝试获取最新的国家代码
                String remoteCountryCode = CommonUtil.getRemoteCountryCode(mContext);
                DebugUtil.logV("check countryCode when attribution change: remoteCountryCode = " + remoteCountryCode);
                if (!TextUtils.isEmpty(remoteCountryCode)) {
                    CommonUtil.saveLocalCountryCode(mContext, remoteCountryCode);
                }

                requestAdList(apk_code);
            }
            return ;
        }
        // On a first call, config loading waits for SPUtil.init to invoke startAdConfigInit.
        SPUtil.init(mContext, () -> startAdConfigInit());
    }

    private void startAdConfigInit() {
        // initConfigs is posted to the main thread, so hasInited stays false and await keeps
        // blocking until that task runs.
        DensityUtils.runOnMainThread(() -> initConfigs());

        DebugUtil.logV("current sdk versionCode is : %s ", "1.33.81.2");
    }

    /**
     * Order matters: configs are loaded and the latch is released before any network request, so
     * awaiting callers get the cached or asset config without waiting for the server.
     */
    private void initConfigs() {
        mSDKinitializer.init(mContext);
        SwitchManager.loadFromCache(mContext);

        // A config already set, for example by an earlier list response, is kept instead of being
        // overwritten from the cache.
        if (mAdConfig == null) {
            //如果为空，获取load
            mAdConfig = CommonUtil.requestAdConfigFromCache(mContext);
        }
        // The asset config is always loaded, even when the cache supplied one, because the
        // *FromAssert getters read it.
        mAdConfigAssert = CommonUtil.requestAdConfigFromAssert(mContext);

        /* 缓存为空时使用assert中的配置 */
        if (mAdConfig == null) {
            mAdConfig = mAdConfigAssert;
        }
        if (mAdConfig != null) {
            mAdConfig.setNetworkLinkTag(mContext, mNetworkLinkOn);
        }
        // Readiness is flagged before the latch is released, so a caller woken by await sees
        // hasInited() return true.
        initState.set(true);
        if (initLatch != null) {
            initLatch.countDown();
        }
        DebugUtil.logV("sdk has already init");

        String localCountryCode = CommonUtil.getLocalCountryCode(mContext);
        String remoteCountryCode = CommonUtil.getRemoteCountryCode(mContext);
        DebugUtil.logV("check countryCode: localCountryCode = " + localCountryCode
                + ", remoteCountryCode = " + remoteCountryCode);
        // Example: local "US" and remote "DE" makes the code below clear the saved api code and
        // store "DE". The requestAdVersion call then finds that the server code differs from the
        // empty one and fetches the list for the new country.
        if (!TextUtils.isEmpty(remoteCountryCode) && !localCountryCode.equals(remoteCountryCode)) {
            CommonUtil.saveAdConfigApiCode(mContext, "");       //清掉config code, 触发重新请求广告列表
            CommonUtil.saveLocalCountryCode(mContext, remoteCountryCode);   //更新本地countryCode
        }

        // A country code fetched here is only stored; it takes effect on the next initConfigs or
        // on a repeat init() call.
        requestCountryCode();
        requestAdVersion(false);
    }

    /**
     * set the sdk key of a channel.
     */
    public void setAdAppKey(int channel, String appKey) {
        mSDKinitializer.setSDKKey(channel, appKey);
    }

    /**
     * With no config loaded, every ad type counts as off.
     */
    public boolean isAdOff(int type) {
        if (mAdConfig == null) {
            return true;
        }
        return mAdConfig.isAdOff(type);
    }

    public boolean hasInited() {
        return initState.get();
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            int processorCount = Runtime.getRuntime().availableProcessors();
            // One thread fewer than the number of cores, but at least one: 8 cores give 7 threads,
            // and 1 or 2 cores give 1 thread.
            int model = processorCount > 1 ? processorCount - 1 : 1;
            executorService = Executors.newFixedThreadPool(model);
        }
        return executorService;
    }

    public void setAdInitialConfig(AdInitialConfig config) {
        this.mAdInitialConfig = config;
    }

    public AdItem getADItem(int type) {
        if (mAdConfig == null) {
            return null;
        }
        return mAdConfig.getADItem(type);
    }

    public AdConfig getmAdConfig() {
        return mAdConfig;
    }

    public AdItem.AdInfo[] getAdInfo(int type) {
        if (mAdConfig == null) {
            return null;
        }
        return mAdConfig.getAdInfo(type);
    }

    /**
     * Reads the bundled asset config, not the active one, so the result does not change when a
     * server list arrives.
     */
    public AdItem getADItemFromAssert(int type) {
        if (mAdConfigAssert == null) {
            return null;
        }
        return mAdConfigAssert.getADItem(type);
    }

    public AdItem.AdInfo[] getAdInfoFromAssert(int type) {
        if (mAdConfigAssert == null) {
            return null;
        }
        return mAdConfigAssert.getAdInfo(type);
    }

    public Context getContext() {
        return mContext;
    }

    public void setPlaceHoldImageAndIcon(int image, int icon) {
        PlaceHoldBitmap.setPlaceHoldImage(image);
        PlaceHoldBitmap.setPlaceHoldIcon(icon);
    }

    public static void setDebug(boolean isDebug) {
        DebugUtil.sIsDebug = isDebug;
    }

    /**
     * Both requests go out together and neither waits for the other.
     */
    private void requestAdConfig(String api_code) {
        requestAdList(api_code);
        requestSwitch();
    }

    /**
     * 请求获取广告列表.
     */
    private void requestAdList(final String apk_code) {
        //首次安装时间:秒
        final long timestamp = CommonUtil.getFirstInstallTime(mContext) / 1000L;

        // 构造 params
        final Map<String, Object> params = new HashMap<>();
        // Optional values are added only when present: country only when a local code is saved,
        // and attribution fields only when not null.
        params.put("language", CommonUtil.getDefaultLocale().getLanguage());
        final String localCountryCode = CommonUtil.getLocalCountryCode(mContext);
        if (!TextUtils.isEmpty(localCountryCode)) {
            params.put("country", localCountryCode);
        }

        // Install time in seconds (milliseconds divided by 1000), and the same value is reported
        // in onFail.
        params.put("installTimestamp", timestamp);
        params.put("apiCode", apk_code);
        params.put("ifWise", ADRetrofitManager.isWiseoelTag());
        if (mAdInitialConfig != null) {
            if (mAdInitialConfig.mNetwork != null) {
                params.put("network", mAdInitialConfig.mNetwork);
            }
            if (mAdInitialConfig.mCampaign != null) {
                params.put("campaign", mAdInitialConfig.mCampaign);
            }
            if (mAdInitialConfig.mAdGroup != null) {
                params.put("adSet", mAdInitialConfig.mAdGroup);
            }
            if (mAdInitialConfig.mCreative != null) {
                params.put("creative", mAdInitialConfig.mCreative);
            }
            if (mAdInitialConfig.mAppVersion != null) {
                params.put("version", mAdInitialConfig.mAppVersion);
            }
            if (mAdInitialConfig.mAppName != null) {
                params.put("appName", mAdInitialConfig.mAppName);
            }
        }
        // The call is asynchronous, so mAdConfig still holds the old config when this method
        // returns.
        ADRetrofitManager.getInstance().create(ADApiService.class)
                .getAdList(params)
                .enqueue(new ResponseCallback<BaseModel<List<AdItem>>>() {

                    /**
                     * 保存广告配置到本地Cache
                     */
                    private void saveAdConfigToCache(BaseModel<List<AdItem>> baseModel) {
                        // 保存到本地Cache
                        CommonUtil.saveAdConfigToCache(mContext, JsonUtil.toJson(baseModel));
                    }

                    @Override
                    protected void onSuccess(BaseModel<List<AdItem>> model) {
                        // Replaces the whole active config with the new list, then initialises the
                        // channel SDKs again against it.
                        mAdConfig = new AdConfig(model.data);
                        mSDKinitializer.init(mContext);
                        DebugUtil.logJsonInfo("server", model.data);

                        //异步写入文件
                        DensityUtils.runOnMainThread(() -> saveAdConfigToCache(model));
                        // The api code is saved only on success, so after a failure the next
                        // version check still sees a mismatch and requests the list again.
                        CommonUtil.saveAdConfigApiCode(mContext, apk_code);
                    }

                    @Override
                    protected void onFail(String err) {
                        DebugUtil.logE("AdSdk request config fail: " + err);
                        // Reports the error text, or "unknown error" when it is empty, together
                        // with the country and install time that were sent.
                        Map<String, String> map = new HashMap<>();
                        map.put("error", TextUtils.isEmpty(err) ? "unknown error" : err);
                        map.put("option", "country:" + localCountryCode + "---time:" + timestamp);
                        EventTracker.instance.report(mContext.getApplicationContext(), "OnFailAdConfig", map);
                    }
                });
        DebugUtil.logV("request config start");
    }

    /**
     * 获取广告配置的api code，用以确定是否需要刷新adConfig
     */
    private void requestAdVersion(final boolean forceRefresh) {
        // Does nothing without a config or with its network-link tag off, so a first run with
        // neither cache nor asset config never fetches a list this way.
        if (mAdConfig == null || !mAdConfig.getNetworkLinkTag(mContext)) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            DebugUtil.logV("network is not connected,stop request !");
            return;
        }
        ADRetrofitManager.getInstance().create(ADApiService.class)
                .getAdApiCode(mContext.getPackageName(), ADRetrofitManager.isWiseoelTag())
                .enqueue(new ResponseCallback<BaseModel<String>>() {
                    @Override
                    protected void onFail(String err) {
                        DebugUtil.logV("request api code fail : " + err);
                    }

                    @Override
                    protected void onSuccess(BaseModel<String> baseModel) {
                        if (baseModel != null) {
                            String local_api_code = CommonUtil.getAdConfigApiCode(mContext);
                            // Example: saved code "a1" and server code "a1" without force means
                            // nothing happens; server code "a2", or any code with force, triggers
                            // the list and switch requests.
                            if (local_api_code.equals(baseModel.data) && !forceRefresh) {
                                DebugUtil.logV("api code is equals : " + local_api_code);
                            } else {
                                DebugUtil.logV("api code is difference : old %s new %s, forceRefresh = %s ", local_api_code,
                                        baseModel.data, forceRefresh);
                                requestAdConfig(baseModel.data);
                            }
                        } else {
                            DebugUtil.logV("request api code result is null");
                        }
                    }
                });
        DebugUtil.logV("request api code start");
    }

    /**
     * Fetches the country code only when none has been fetched before (time 0) or when more than
     * three days have passed since the last one.
     */
    private void requestCountryCode() {
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            DebugUtil.logV("network is not connected,stop request CountryCode !");
            return;
        }
        final long nowTime = System.currentTimeMillis();
        final long lastRequestTime = CommonUtil.getRemoteCountryCodeTime(mContext);

        //距离上次请求获取CountryCode的时间超过3天，则重新发起请求， 以获取现在的地区countryCode
        boolean exceedIntervalFlag = (lastRequestTime != 0) && ((nowTime - lastRequestTime) > INTERVAL_COUNTRY_CODE);
        // Example: the last fetch was 2 days ago, which is 172,800,000 ms and not more than
        // 259,200,000, so the method returns; after 4 days the fetch goes ahead.
        if (lastRequestTime != 0 && !exceedIntervalFlag) {
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("ver", CommonUtil.getVersionCode(mContext));
        params.put("code", CommonUtil.getDefaultLocale().getCountry());
        params.put("ifWise", ADRetrofitManager.isWiseoelTag());
        ADRetrofitManager.getInstance().create(ADApiService.class).getCountryCode(params).enqueue(new Callback<CountryCodeResponse>() {
            @Override
            public void onResponse(Call<CountryCodeResponse> call, Response<CountryCodeResponse> response) {
                if (response == null || (!response.isSuccessful())) {
                    return;
                }
                CountryCodeResponse body = response.body();
                if (body == null) {
                    return;
                }
                // Only a body code of 200 with non-null data is stored; any other response leaves
                // the old code and timestamp in place, so the next call tries again.
                if (body.c == 200) {
                    DebugUtil.logV("get countryCode: onSuccess = " + body.d);
                    if (body.d != null) {
                        CommonUtil.saveRemoteCountryCode(mContext, body.d);
                        // Stores the time taken before the request was sent, not the time the
                        // response arrived.
                        CommonUtil.saveRemoteCountryCodeTime(mContext, nowTime);
                    }
                }
            }

            @Override
            public void onFailure(Call<CountryCodeResponse> call, Throwable t) {
                DebugUtil.logV("get countryCode: onFailure = " + t.getMessage());
            }
        });
    }

    /**
     * @param channel channel
     * @return true no ready
     */
    public boolean hasChannelNoReady(int channel) {
        // True when the channel's SDK has not finished initialising.
        return !mSDKinitializer.hasInitialized(channel);
    }

    private void requestSwitch() {
        // Once the switch response is handled, ads that the switches turn off are closed through
        // the initializer.
        SwitchManager.requestAdSwitch(mContext, new SwitchManager.onResultListener() {
            @Override
            public void onRequestResult() {
                mSDKinitializer.closeAdBySwitch(mContext);
            }
        });
    }

    /**
     * Blocks until initConfigs has run. An interrupt is printed and swallowed, so this can return
     * before init has finished.
     */
    public void await() {
        try {
            if (initLatch != null) {
                initLatch.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class creates the single instance on the first getInstance() call.
     */
    private static class AdSdkHolder {
        private static AdSdk instance = new AdSdk();
    }
}
