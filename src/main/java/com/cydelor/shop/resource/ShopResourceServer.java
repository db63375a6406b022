/*
 * Fetches shop catalogue data (scenes, stickers, recommendations and particle resources) from a
 * remote API via Retrofit and keeps the scene and sticker JSON, plus their request timestamps, in
 * CacheManager. One shared instance is made through getInstance, which builds the HTTP client from
 * the static baseUrl and captures the app version and country once. Network methods build a query
 * map, enqueue a SceneApi call and report back through ResultCallback. A second onResult argument
 * of true with null data means the server had nothing newer; false carries data. The loadCached
 * methods read back what the network methods stored, so callers can show cached data first and
 * refresh afterwards.
 */
package com.cydelor.shop.resource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cydelor.app.AppPrefs;
import com.cydelor.app.TaskExecutor;
import com.cydelor.common.utils.Logger;
import com.cydelor.common.utils.NetworkUtils;
import com.cydelor.common.utils.StringUtils;
import com.cydelor.base.AppContext;
import com.cydelor.shop.cache.CacheManager;
import com.cydelor.shop.net.ResultCallback;
import com.cydelor.shop.net.SceneApi;
import com.cydelor.shop.server.response.BaseResponse;
import com.cydelor.shop.server.response.Scene;
import com.cydelor.shop.server.response.Sticker;
import com.cydelor.shop.server.response.StickerMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.CustomGsonConvertFactory;

public class ShopResourceServer {

    private static volatile ShopResourceServer instance;
    private SceneApi service;
    private String version;

    public ShopResourceServer() {

        // Cache clearing runs on the TaskExecutor rather than the calling thread, so construction
        // does not wait for it. Its duration is also recorded.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                CacheManager.clearCache();
                // Elapsed milliseconds are turned into a coarse value by integer division, so 250
                // ms is stored as "2" and 99 ms as "0".
                start = System.currentTimeMillis() - start;
                String result = start / 100 + "";
                Logger.info("tag_clod_start", "cacheutil init Time  = " + start + "  >>>> format " + result);
                if(AppPrefs.cache != null)
                    AppPrefs.cache.put("cacheutil_init_time",result);
            }
        });


        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only when NetworkUtils reports debug mode.
        // Otherwise nothing is logged.
        httpLoggingInterceptor.setLevel(NetworkUtils.isDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // baseUrl is read here, so a later setBaseUrl call has no effect on an instance that
        // already exists.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(CustomGsonConvertFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).connectTimeout(30, TimeUnit.SECONDS).build())
                .build();
        service = retrofit.create(SceneApi.class);
        // The version reaches the server as the "version" parameter of every scene, sticker and
        // recommendation request.
        version = getVersionName(AppContext.getContext());

        // The country code is read only once, so changes made to AppPrefs later are not seen until
        // a new instance is built.
        country = AppPrefs.getCountryCode();
    }

    /**
     * Double-checked locking on the volatile field gives one shared instance. A non-null Context
     * is passed to AppContext.init before construction, so the constructor can read the version
     * name through AppContext.
     */
    public static ShopResourceServer getInstance(Context c) {
        if (c != null) {
            AppContext.init(c);
        }
        if (instance == null) {
            synchronized (ShopResourceServer.class) {
                if (instance == null) {
                    instance = new ShopResourceServer();
                }
            }
        }
        return instance;
    }

    /**
     * Empty values are ignored and the current URL is kept. Only instances built after this call
     * use the new URL, so it must run before the first getInstance call.
     */
    public static void setBaseUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            baseUrl = url;
        }
    }

    /**
     * This static initialiser runs when the class is initialised, before any constructor, so the
     * constructor always sees a value. The default comes from a JVM system property, with a fixed
     * host as fallback.
     */
    private static String baseUrl = System.getProperty("cydelor.shop.host", "https://shop-api.example/");

    private String country;

    /**
     * @return 获取当前设置的语言
     */
    public String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Falls back to "en" when the default locale reports no language.
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        return language;
    }

    /**
     * Returns the installed package's versionName. If the package lookup throws
     * NameNotFoundException, it returns the fixed fallback "1.1.1".
     */
    public String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.1.1";
    }

    /**
     * 加载缓存的scenes，并返回
     */
    public void loadCachedScenes(ResultCallback<List<Scene>> callback) {
        // This JSON is written by loadScenes after a successful fetch.
        String sceneJson = CacheManager.getSceneJson();
        // When no cached JSON exists, or the callback is null, no callback fires at all.
        if (callback != null && !TextUtils.isEmpty(sceneJson)) {
            callback.onResult(new Gson().fromJson(sceneJson, new TypeToken<List<Scene>>() {
            }.getType()), false);
        }
    }

    /**
     * 加载缓存的Stickers，并返回，指定sceneId
     */
    public void loadCachedStickers(Scene scene, ResultCallback<List<Sticker>> callback) {
        // The scene must be non-null, because its id is read straight away.
        int sceneId = scene.getScene_id();
        String json = CacheManager.getStickerJson(sceneId);
        if (callback != null) {
            if (!TextUtils.isEmpty(json)) {
                List<Sticker> result = new Gson().fromJson(json, new TypeToken<List<Sticker>>() {
                }.getType());
                // A null parse result, as for a stored JSON literal "null", falls back to the
                // stickers from CacheManager.getCachedStickers.
                if (null == result) {
                    result = CacheManager.getCachedStickers();
                    callback.onResult(result, false);
                } else {
                    // Each sticker gets the scene id as a string, so scene 12 gives every sticker
                    // scene_id "12".
                    for (int i = 0; i < result.size(); i++) {
                        result.get(i).scene_id = String.valueOf(sceneId);
                    }
                    callback.onResult(result, false);
                }
            } else {
                // 本地加载不到临时，拷贝的素材
                List<Sticker> cachedStickers = CacheManager.getCachedStickers();
                // A callback still fires here, with the copied stickers from CacheManager, so the
                // caller always gets an answer when the callback is non-null.
                callback.onResult(cachedStickers, false);
            }
        }
    }

    /**
     * Returns the call without running it, so the caller must enqueue or execute it. Only the last
     * particle request time is sent.
     */
    public Call<BaseResponse> getParticleResCall() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("lastStamp", CacheManager.getParticleRequestTime() + "");
        return service.getScene("listParticleRes", paramMap);
    }

    public void getRecommendRes(Context context, String type, final ResultCallback<StickerMessage> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", version);
        paramMap.put("lang", getLanguage());
        paramMap.put("apiLevel", "16");
        paramMap.put("platform", "2");
        // Sends the time of the last successful recommendation response, so the server can tell
        // whether anything is newer.
        paramMap.put("lastStamp", CacheManager.getStickerNewRequestTime() + "");
        paramMap.put("eCode", "0");
        if (!StringUtils.isEmpty(country)) {
            paramMap.put("country", country);
        }
        paramMap.put("type", type);
        Call<BaseResponse> call = service.getScene("getRecommendResV3", paramMap);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                Logger.logResponse(response);
                // Retrofit delivers enqueue callbacks on the Android main thread, so callers may
                // touch UI from their ResultCallback.
                if (response.code() == 200 && response.body() != null) {
                    int code = response.body().getCode();
                    switch (code) {
                        // Server codes 201 and 202 are both reported as "nothing new", with null
                        // data.
                        case 201:
                        case 202:
                            if (callback != null) {
                                callback.onResult(null, true);
                            }
                            break;
                        // For code 200 with empty data, and for any code other than 200, 201 or
                        // 202, the method ends without calling the callback.
                        case 200:
                            String data = response.body().getData();
                            if (!TextUtils.isEmpty(data)) {
                                StickerMessage stickerMessage = null;
                                try {
                                    // Parse failures are caught and logged, so stickerMessage can
                                    // stay null and still be passed to the callback below.
                                    stickerMessage = new Gson().fromJson(data, new TypeToken<StickerMessage>() {
                                    }.getType());
                                } catch (JsonSyntaxException e) {
                                    Logger.error("ShopResourceServer", e.toString());
                                } catch (Exception e) {
                                    Logger.error("ShopResourceServer", e.toString());
                                } finally {
                                    // 无论解析是否成功，都记录时间戳并回调结果
                                    CacheManager.setStickerNewRequestTime(response.body().getTimestamp());
                                    // Because this runs in finally, the timestamp is stored even
                                    // when parsing failed, and the next request then sends that
                                    // newer lastStamp.
                                    if (callback != null) {
                                        callback.onResult(stickerMessage, false);
                                        return;
                                    }
                                }
                            }
                            break;
                    }
                } else {
                    if (callback != null) {
                        callback.onError("onResponse but data error!!");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (t != null) Logger.error("ShopResourceServer", t.toString());
                else Logger.error("ShopResourceServer", "Failure but no error msg");
                if (callback != null) {
                    callback.onError("onFailure");
                }
            }
        });
    }

    /**
     * 加载所有分类
     */
    public void loadScenes(final ResultCallback<List<Scene>> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", version);
        paramMap.put("lang", getLanguage());
        paramMap.put("apiLevel", "16");
        paramMap.put("platform", "2");
        paramMap.put("lastStamp", CacheManager.getSceneRequestTime() + "");
        paramMap.put("eCode", "0");
        if (!StringUtils.isEmpty(country)) {
            paramMap.put("country", country);
        }
        // listAllSceneV3 receives the last scene request time, so the server can answer 304 when
        // nothing changed.
        Call<BaseResponse> call = service.getScene("listAllSceneV3", paramMap);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                Logger.logResponse(response);
                if (response != null && response.code() == 200 && response.body() != null) {
                    Logger.info("ShopResourceServer", "请求贴纸组成功 ");
                    // Code 304 inside an HTTP 200 body means no update since lastStamp. It is
                    // reported with null data and true.
                    if (response.body().getCode() == 304) {
                        Logger.info("ShopResourceServer", "距离上一次请求 暂无数据更新");
                        if (callback != null)
                            callback.onResult(null, true);
                        return;
                    }
                    String data = response.body().getData();
                    // The literal string "null" is rejected along with empty data. In that case no
                    // callback fires.
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                        // The timestamp and JSON are saved before parsing, so loadCachedScenes can
                        // return this list even if the caller never receives it.
                        CacheManager.setSceneRequestTime(response.body().getTimestamp());
                        //缓存列表的json数据
                        CacheManager.setSceneJson(data);
                        List<Scene> scenes = new Gson().fromJson(data, new TypeToken<List<Scene>>() {
                        }.getType());
                        if (callback != null) {
                            callback.onResult(scenes, false);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError("onResponse but data error!!");
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (t != null) Logger.error("ShopResourceServer", t.toString());
                else Logger.error("ShopResourceServer", "Failure but no error msg");
                if (callback != null) {
                    callback.onError("onFailure");
                }
            }
        });
    }

    /**
     * 加载指定分类下的Stickers
     */
    public void loadStickers(Context context, Scene scene, final ResultCallback<List<Sticker>> callback, final int resolution) {
        // Both ids and timestamps come from the Scene, which must be non-null.
        final int sceneId = scene.getScene_id();
        long gmt_modified = scene.getGmt_modified();    // 云端返回
        final long loaclModified = CacheManager.getSceneTimeStamp(sceneId);    // 本地的 ，有就是之前请求过
        Logger.info("ShopResourceServer", "last = " + loaclModified + "  new = " + gmt_modified);
        // The network is skipped when the stored stamp is at least the scene's server-side
        // modification time. A stored 1700 against a server 1700 returns null with true and sends
        // no request.
        if (loaclModified >= gmt_modified) {
            if (callback != null) {
                callback.onResult(null, true);
            }
            Logger.info("ShopResourceServer", "id = " + sceneId + " 已经是最新的数据 无需再次请求网络获取");
            return;
        }
        Logger.info("ShopResourceServer", "id = " + sceneId + "请求网络获取最新贴纸列表");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("version", version);
        paramMap.put("lang", getLanguage());
        paramMap.put("apiLevel", "16");
        paramMap.put("platform", "2");
        paramMap.put("sceneId", sceneId + "");
        // The server is asked for 7z-compressed resources at the caller-given resolution, sent as
        // its decimal string.
        paramMap.put("compressType", "7z");
        paramMap.put("resolution", resolution + "");
        // The local scene stamp, not the scene's gmt_modified, is sent as lastStamp.
        paramMap.put("lastStamp", loaclModified + "");
        paramMap.put("eCode", "0");
        if (!StringUtils.isEmpty(country)) {
            paramMap.put("country", country);
        }
        Call<BaseResponse> call = service.getScene("listResourceV3", paramMap);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
                // Unlike loadScenes, this handler does not log the whole response. It logs only
                // the data string further down.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 304) {
                        Logger.info("ShopResourceServer", "获取贴纸列表 无更改,无需再次获取");
                        if (callback != null)
                            callback.onResult(null, true);
                    } else {
                        String data = response.body().getData();
                        Logger.info("listResourceV3", data);
                        // Empty or literal "null" data is reported through onError here, unlike
                        // loadScenes, which stays silent in that case.
                        if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                            // 贴纸组json
                            CacheManager.setStickerJson(sceneId, data);
                            // 缓存请求的时间戳
                            CacheManager.setSceneTimeStamp(sceneId, response.body().getTimestamp());
                            List<Sticker> result = new Gson().fromJson(data, new TypeToken<List<Sticker>>() {
                            }.getType());
                            // A null parse result is passed to the callback as null, with no
                            // fallback to cached stickers.
                            if (result != null) {
                                for (int i = 0; i < result.size(); i++) {
                                    result.get(i).scene_id = String.valueOf(sceneId);
                                }
                            }
                            if (callback != null) {
                                callback.onResult(result, false);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("onResponse but data null!!");
                            }
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onError("onResponse but data error!!");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A null Throwable is logged with a fixed message. The callback always gets the
                // same "onFailure" text, whatever the cause.
                if (t != null) Logger.error("ShopResourceServer", t.toString());
                else Logger.error("ShopResourceServer", "Failure but no error msg");
                if (callback != null) {
                    callback.onError("onFailure");
                }
            }
        });
    }

}
