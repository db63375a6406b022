/*
 * Issues the sticker shop's HTTP requests through a Retrofit ShopService and uses the timestamps
 * kept in CacheUtil to decide when the network is needed. The requests share base parameters: the
 * app version, the device language, a fixed apiLevel and a fixed platform. The incremental ones
 * also send a lastStamp read from the cache. On success, the server's timestamp and raw JSON are
 * written back, so the next call only asks for changes. Results go through ResultCallback:
 * onResult(value, false) for new data, onResult(null, true) when the server or the local
 * timestamps report no change, and onError for HTTP or transport failures. getCachedScenes and
 * getStickers read only the cache and answer synchronously.
 */
package com.cydelor.shop.server;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydelor.base.AppContext;
import com.cydelor.common.utils.Log2;
import com.cydelor.shop.cache.CacheUtil;
import com.cydelor.shop.server.api.ResultCallback;
import com.cydelor.shop.server.api.ShopService;
import com.cydelor.shop.server.response.BaseResponse;
import com.cydelor.shop.server.response.Scene;
import com.cydelor.shop.server.response.ShareInfo;
import com.cydelor.shop.server.response.Sticker;
import com.cydelor.shop.server.response.StickerMessage;
import com.cydelor.support.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.CustomGsonConvertFactory;

/**
 *   贴纸Server 负责处理具体的网络请求 服务类
 */

public class ShopServer {

    /**
     * Created once in the constructor and used for every request.
     */
    private ShopService api;
    /**
     * The same CacheUtil singleton used elsewhere, so timestamps written here are visible to any
     * other user of the cache.
     */
    private CacheUtil cache = CacheUtil.getInstance();

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile ShopServer instance;
    /**
     * Read once at construction from the package manager. It falls back to a fixed string when the
     * package lookup fails.
     */
    private String appVersion;

    /**
     * AppContext is initialised before the instance is built because the constructor reads
     * AppContext.get() for the version name. If the first call passes a null context, AppContext
     * must already have been initialised elsewhere. A context passed on later calls re-runs
     * AppContext.init, but the existing instance is still returned.
     */
    public static ShopServer getInstance(Context context) {
        if (context != null) {
            AppContext.init(context);
        }

        if (instance == null) {
            synchronized (ShopServer.class) {
                if (instance == null) {
                    instance = new ShopServer();
                }
            }
        }
        return instance;
    }

    /**
     * A system property can override the base URL, with a built-in default otherwise. Only the
     * connect timeout is set, to 30 seconds, so the read and write timeouts keep OkHttp's
     * defaults.
     */
    public ShopServer() {
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("cydelor.sticker.host", "https://sticker-api.example/"))
                .addConverterFactory(CustomGsonConvertFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .build())
                .build()
                .create(ShopService.class);
        appVersion = getVersionName(AppContext.get());
    }

    /**
     * @param callback dialog文案获取
     */
    public void getDialogInfo(final ResultCallback<ShareInfo> callback) {
        // Sends no lastStamp, so the server always returns the full dialog text.
        Map<String, String> params = new HashMap<>();
        params.put("version", appVersion);
        params.put("lang", getLanguage());
        params.put("apiLevel", "6");
        params.put("platform", "2");
        api.fetchLock("getDialogInfo", params)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Success means HTTP 200 with a body; the code inside the body is not
                        // checked here. When the data string is empty, neither onResult nor
                        // onError is called.
                        if (response.code() == 200 && response.body() != null) {
                            String data = response.body().getData();
                            if (!TextUtils.isEmpty(data)) {
                                ShareInfo shareInfo = new Gson().fromJson(data, new TypeToken<ShareInfo>() {
                                }.getType());
                                if (callback != null) {
                                    callback.onResult(shareInfo, false);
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
                        if (t != null) {
                            Log2.e("ShopResourceServer", t.toString());
                        } else {
                            Log2.e("ShopResourceServer", "Failure but no error msg");
                        }
                        if (callback != null) {
                            callback.onError("onFailure");
                        }
                    }

                });
    }

    /**
     * @param callback 单个贴纸推荐
     */
    public void getRecommendRes(final Context context, String lockType, final ResultCallback<StickerMessage> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("version", appVersion);
        params.put("lang", getLanguage());
        params.put("apiLevel", "6");
        params.put("platform", "2");
        params.put("lastStamp", cache.getStickerRequestTime() + "");
        params.put("eCode", "1");
        params.put("country", AppUtils.getCountryCode(context));
        params.put("type", lockType);

        api.fetchScene("getRecommendRes", params)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.code() == 200 && response.body() != null) {
                            int code = response.body().getCode();
                            // Body code 201 or 202 is reported as no change. Code 200 parses one
                            // StickerMessage. Any other body code produces no callback.
                            if (code == 201 || code == 202) {
                                if (callback != null) {
                                    callback.onResult(null, true);
                                }
                            } else if (code == 200) {
                                String data = response.body().getData();
                                if (!TextUtils.isEmpty(data)) {
                                    StickerMessage s = new Gson().fromJson(data,
                                            new TypeToken<StickerMessage>() {
                                            }.getType());
                                    // getRecommendList reads and writes the same stored time. A
                                    // success in either method therefore advances the lastStamp
                                    // that both send next.
                                    cache.setStickerRequestTime(response.body().getTimestamp());
                                    if (callback != null) {
                                        callback.onResult(s, false);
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
                        if (t != null) {
                            Log2.e("ShopResourceServer", t.toString());
                        } else {
                            Log2.e("ShopResourceServer", "Failure but no error msg");
                        }
                        if (callback != null) {
                            callback.onError("onFailure");
                        }
                    }

                });
    }

    /**
     * @param callback 批量贴纸推荐
     */
    public void getRecommendList(final Context context, String lockType, final ResultCallback<List<StickerMessage>> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("version", appVersion);
        params.put("lang", getLanguage());
        params.put("apiLevel", "6");
        params.put("platform", "2");
        params.put("lastStamp", cache.getStickerRequestTime() + "");
        params.put("eCode", "1");
        params.put("country", AppUtils.getCountryCode(context));
        params.put("type", lockType);

        api.fetchScene("getRecommendRes", params)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.code() == 200 && response.body() != null) {
                            int code = response.body().getCode();
                            // Body codes are handled as in getRecommendRes: 201 or 202 means no
                            // change, 200 means new data, and any other code gives no callback.
                            if (code == 201 || code == 202) {
                                if (callback != null) {
                                    callback.onResult(null, true);
                                }
                            } else if (code == 200) {
                                String data = response.body().getData();
                                if (!TextUtils.isEmpty(data)) {
                                    List<StickerMessage> stickerMessages = new Gson().fromJson(data,
                                            new TypeToken<List<StickerMessage>>() {
                                            }.getType());
                                    cache.setStickerRequestTime(response.body().getTimestamp());
                                    if (callback != null) {
                                        callback.onResult(stickerMessages, false);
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
                        if (t != null) {
                            Log2.e("ShopResourceServer", t.toString());
                        } else {
                            Log2.e("ShopResourceServer", "Failure but no error msg");
                        }
                        if (callback != null) {
                            callback.onError("onFailure");
                        }
                    }

                });
    }


    // 从本地获取贴纸包列表
    public void getCachedScenes(ResultCallback<List<Scene>> callback) {

        String scenes = cache.getSceneJson();

        if (callback != null && !TextUtils.isEmpty(scenes)) {
            callback.onResult(new Gson().fromJson(scenes, new TypeToken<List<Scene>>() {
            }.getType()), false);
        }
    }

    // 贴纸包列表 刷新数据
    public void listAllScenes(final ResultCallback<List<Scene>> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("version", appVersion);
        params.put("lang", getLanguage());
        params.put("apiLevel", "6");
        params.put("platform", "2");
        params.put("lastStamp", cache.getSceneRequestTime() + "");
        params.put("eCode", "1");

        api.fetchScene("listAllSceneV2", params)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response != null && response.code() == 200 && response.body() != null) {
                            Log2.i("ShopResourceServer", "请求贴纸组成功 ");
                            if (response.body().getCode() == 304) { // 无数据更新
                                Log2.i("ShopResourceServer", "距离上一次请求 暂无数据更新");
                                if (callback != null) {
                                    callback.onResult(null, true);
                                }
                            } else {
                                String data = response.body().getData();
                                // A data string equal to the text null is treated like an empty
                                // one. Neither case writes the cache or calls the callback.
                                if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                                    // The timestamp and JSON are saved before parsing. After this,
                                    // getCachedScenes returns the new list, and CacheUtil's asset
                                    // preload skips seeding because the scene JSON is no longer
                                    // empty.
                                    cache.setSceneRequestTime(response.body().getTimestamp());
                                    cache.setSceneJson(data);
                                    List<Scene> sceneList = new Gson().fromJson(data, new TypeToken<List<Scene>>() {
                                    }.getType());
                                    if (callback != null) {
                                        callback.onResult(sceneList, false);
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
                        if (t != null) {
                            Log2.e("ShopResourceServer", t.toString());
                        } else {
                            Log2.e("ShopResourceServer", "Failure but no error msg");
                        }
                        if (callback != null) {
                            callback.onError("onFailure");
                        }
                    }

                });

    }

    // 获取一个的贴纸列表 直接加载缓存即可
    public void getStickers(final Scene scene, final ResultCallback<List<Sticker>> callback) {

        final int sceneId = scene.getScene_id();
        String resCache = cache.getStickerJson(sceneId);

        if (callback != null) {
            if (!TextUtils.isEmpty(resCache)) { // 缓存中有
                //缓存不为空 则直接读取
                List<Sticker> stickers = new Gson().fromJson(resCache, new TypeToken<List<Sticker>>() {
                }.getType());

                if (stickers == null) {
                    callback.onResult(cache.getAllStickers(), false);
                } else {
                    callback.onResult(stickers, false);
                }
            } else { // 缓存为空时返回全部贴纸
                callback.onResult(cache.getAllStickers(), false);
            }
        }
    }

    // 刷新指定贴纸包的 贴纸列表
    public void fetchStickerResources(final Scene scene, final ResultCallback<List<Sticker>> callback, int resolution) {

        final int sceneId = scene.getScene_id();
        long gmtModified = scene.getGmt_modified();
        final long lastTimestamp = cache.getSceneTimestamp(sceneId);

        Log2.i("ShopResourceServer", "last = " + lastTimestamp + "  new = " + gmtModified);

        if (lastTimestamp >= gmtModified) {
            if (callback != null) {
                callback.onResult(null, true);
            }
            Log2.i("ShopResourceServer", "id = " + sceneId + " 已经是最新的数据 无需再次请求网络获取");
            return;
        }

        Log2.i("ShopResourceServer", "id = " + sceneId + "请求网络获取最新贴纸列表");


        Map<String, String> params = new HashMap<>();
        params.put("version", appVersion);
        params.put("lang", getLanguage());
        params.put("apiLevel", "6");
        params.put("platform", "2");
        params.put("sceneId", sceneId + "");
        // The compression type is fixed. The resolution is passed through as decimal text.
        params.put("compressType", "7z"); // 请求7z
        params.put("resolution", resolution + "");
        params.put("lastStamp", lastTimestamp + "");
        params.put("eCode", "1");

        api.fetchScene("listResource", params)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getCode() == 304) { // 304 无更改
                                Log2.i("ShopResourceServer", "获取贴纸列表 无更改,无需再次获取");
                                if (callback != null) {
                                    callback.onResult(null, true);
                                }
                            } else {
                                String data = response.body().getData();
                                if (!TextUtils.isEmpty(data) && !"null".equals(data)) { // 有更新 保存更新
                                    // The stored timestamp is the server's response timestamp, not
                                    // the scene's gmt_modified. The next local check compares that
                                    // value with gmt_modified, so a response stamp of 2000 against
                                    // a modified time of 1800 skips the request.
                                    cache.setStickerJson(sceneId, data);
                                    cache.setSceneTimestamp(sceneId, response.body().getTimestamp()); // 更新请求时间
                                    List<Sticker> stickerList = new Gson().fromJson(data,
                                            new TypeToken<List<Sticker>>() {
                                            }.getType());
                                    if (callback != null) {
                                        callback.onResult(stickerList, false);
                                    }
                                } else {
                                    // Unlike listAllScenes, empty or null data here is reported
                                    // through onError.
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
                        if (t != null) {
                            Log2.e("ShopResourceServer", t.toString());
                        } else {
                            Log2.e("ShopResourceServer", "Failure but no error msg");
                        }
                        if (callback != null) {
                            callback.onError("onFailure");
                        }
                    }
                });
    }

    /**
     * Sends only the language code of the default locale, without the region. It falls back to
     * "en" when the code is empty.
     */
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return TextUtils.isEmpty(language) ? "en" : language;
    }


    /**
     * 获得应用程序版本名称信息
     * @param context 上下文
     * @return 版本名称
     */
    public String getVersionName(Context context) {
        String version = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            version = "1.1.1";
        }
        return version;
    }

    /**
     * Returns the Call without executing it, so the caller chooses between execute and enqueue and
     * handles the response. Only lastStamp is sent. Nothing is written to the cache here, so
     * storing the particle time and JSON is left to the caller.
     */
    public Call<BaseResponse> getParticleResources() {
        Map<String, String> params = new HashMap<>();
        params.put("lastStamp", cache.getParticleRequestTime() + "");
        return api.fetchScene("listParticleRes", params);
    }
}
