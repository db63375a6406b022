/*
 * Keeps the sticker shop's server responses as raw JSON strings, along with request timestamps, in
 * two private SharedPreferences files: one holds the cached data and the other holds a single
 * clear-cache flag. init should run first with a Context. While the flag still reads true, init
 * wipes the cached data once and turns the flag off. It then starts a background thread that seeds
 * the cache from bundled asset files when no scene list is stored. The data accessors open their
 * preferences file lazily through getContext. When no context can be found, setters write nothing
 * and getters return an empty string, 0 or null.
 */
package com.cydelor.shop.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydelor.base.AppContext;
import com.cydelor.common.storage.Storage;
import com.cydelor.common.utils.Log2;
import com.cydelor.shop.server.response.Scene;
import com.cydelor.shop.server.response.Sticker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 *   负责缓存管理
 */

public class CacheUtil {

    /**
     * Data file opened lazily by getConfigPrefs. It holds the scene, particle and per-scene
     * sticker JSON, the three request times and the per-scene timestamps, and clearAll empties all
     * of them.
     */
    private SharedPreferences mConfigPrefs = null;
    /**
     * Kept in a separate file from mConfigPrefs so that clearAll cannot erase the flag. Once the
     * flag is written false, the wipe in init never repeats.
     */
    private SharedPreferences switchPrefs = null;

    /**
     * The holder class is initialised only on first access, so the single instance is created
     * lazily and the JVM's class initialisation makes that creation thread-safe.
     */
    public static CacheUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static CacheUtil INSTANCE = new CacheUtil();
    }

    /**
     * Stays null until init runs. getContext covers that gap with the application context.
     */
    private Context mContext;

    /**
     * The steps run in a set order. The flag is turned off before the wipe, and preloading starts
     * only afterwards, so the asset seed is written into the freshly cleared file and not erased
     * by it. The old list under the plain sticker key lives in Storage, not in this class's files,
     * so it is nulled separately.
     */
    public void init(Context context) {

        mContext = context;

        // 做一次破坏性更新
        if (isClearCacheSwitchOn()) {
            // 更改开关 避免重复执行
            disableClearCache();

            // 清除旧的sticker表 old ： sticker, new : list_sticker_json_scene_id
            Storage.getDefault(getContext())
                    .putList("sticker", (List<String>) null);
            // This also erases the stored request times. The getters then return 0, so the next
            // server calls send lastStamp 0 and receive full data.
            clearAll();
        }

        // Returns at once. The seeding happens on its own thread, so reads made just after init
        // may still find the cache empty.
        preloadAssets();
    }

    public Context getContext() {
        if (mContext == null) {
            return AppContext.get();
        }
        return mContext;
    }

    // 直接存取json 字符串 不作任何数据处理
    public void setSceneJson(String json) {
        if (getConfigPrefs() != null) {
            SharedPreferences.Editor editor = getConfigPrefs().edit();
            editor.putString("list_scene_json", json);
            editor.apply();
        }
    }

    /**
     * Returns an empty string both when the key is missing and when no preferences are available.
     * Callers test with TextUtils.isEmpty, so both cases count as no cache.
     */
    public String getSceneJson() {
        return getConfigPrefs() == null ? "" : getConfigPrefs().getString("list_scene_json", "");
    }

    public void setParticleJson(String json) {
        if (getConfigPrefs() != null) {
            SharedPreferences.Editor editor = getConfigPrefs().edit();
            editor.putString("list_particle_json", json);
            editor.apply();
        }
    }

    public String getParticleJson() {
        return getConfigPrefs() == null ? "" : getConfigPrefs().getString("list_particle_json", "");
    }

     // 直接存取json 字符串 不作任何数据处理
    public void setStickerJson(int id, String json) {
        if (getConfigPrefs() != null) {
            SharedPreferences.Editor editor = getConfigPrefs().edit();
            editor.putString("list_sticker_json_" + id, json);
            editor.apply();
        }
    }

    public String getStickerJson(int id) {
        return getConfigPrefs() == null ? "" : getConfigPrefs().getString("list_sticker_json_" + id, "");
    }

    /**
     * Clears only the data file. The flag in switchPrefs survives.
     */
    public void clearAll() {
        if (getConfigPrefs() != null) {
            getConfigPrefs().edit().clear().apply();
        }
    }

    /**
     * Reads true when the flag was never written, and also when no preferences file could be
     * opened. Either case leads init to run the one-time wipe.
     */
    public boolean isClearCacheSwitchOn() {
        if (switchPrefs == null && getContext() != null) {
            switchPrefs = getContext().getSharedPreferences("sticker_server_switch", Context.MODE_PRIVATE);
        }

        return switchPrefs == null || switchPrefs.getBoolean("clear_cache_switch", true);
    }

    /**
     * Writes false with apply. The write reaches disk asynchronously, but later reads in the same
     * process already see false.
     */
    public void disableClearCache() {
        if (switchPrefs == null && getContext() != null) {
            switchPrefs = getContext().getSharedPreferences("sticker_server_switch", Context.MODE_PRIVATE);
        }

        if (switchPrefs != null) {
            SharedPreferences.Editor editor = switchPrefs.edit();
            editor.putBoolean("clear_cache_switch", false);
            editor.apply();
        }
    }

    // 把所有的贴纸写入一次
    public void setAllStickerJson(String json) {
        if (getConfigPrefs() != null) {
            SharedPreferences.Editor editor = getConfigPrefs().edit();
            // 随便定一个没有的id作为key
            editor.putString("list_sticker_json_" + -1000, json);
            editor.apply();
        }
    }

    /**
     * Returns null when nothing is stored under the combined key. Otherwise it returns the
     * Gson-parsed list. ShopServer.getStickers passes this result straight to its callback, so
     * callers can receive null.
     */
    public List<Sticker> getAllStickers() {

        List<Sticker> allStickers = null;

        String allCache = getStickerJson(-1000);

        if (!TextUtils.isEmpty(allCache)) {
            allStickers = new Gson().fromJson(allCache, new TypeToken<List<Sticker>>() {
            }.getType());
        }

        return allStickers;
    }

    /**
     * Returns null only when getContext yields no context. The callers check for this and then
     * skip the write or return a default.
     */
    private SharedPreferences getConfigPrefs() {
        if (mConfigPrefs == null && getContext() != null) {
            mConfigPrefs = getContext().getSharedPreferences("sticker_server_config", Context.MODE_PRIVATE);
        }
        return mConfigPrefs;
    }

    // 贴纸基本信息 e.g: 缩略图 背景图
    public void setSceneRequestTime(final long time) {
        if (getConfigPrefs() != null) {
            getConfigPrefs().edit().putLong("request_scene_time_stamp", time).apply();
        }
    }

    // 贴纸基本信息 e.g: 缩略图 背景图
    public long getSceneRequestTime() {
        return getConfigPrefs() != null ? getConfigPrefs().getLong("request_scene_time_stamp", 0) : 0;
    }

    // 获取新的贴纸包分类列表
    public void setStickerRequestTime(final long time) {
        if (getConfigPrefs() != null) {
            getConfigPrefs().edit().putLong("request_sticker_new_time_stamp", time).apply();
        }
    }

    public long getStickerRequestTime() {
        return getConfigPrefs() != null ? getConfigPrefs().getLong("request_sticker_new_time_stamp", 0) : 0;
    }

    public void setParticleRequestTime(final long time) {
        if (getConfigPrefs() != null) {
            getConfigPrefs().edit().putLong("request_particle_time_stamp", time).apply();
        }
    }

    public long getParticleRequestTime() {
        return getConfigPrefs() != null ? getConfigPrefs().getLong("request_particle_time_stamp", 0) : 0;
    }

    // 指定贴纸包向数据的更新
    public void setSceneTimestamp(final int sceneId, final long timestamp) {
        Log2.i("CacheUtil", "id = " + sceneId + "  timestamp = " + timestamp);
        if (getConfigPrefs() != null) {
            getConfigPrefs().edit().putLong("scene_time_stamp_" + sceneId, timestamp).apply();
        }
    }

    /**
     * A missing key defaults to -1, while missing preferences give 0. fetchStickerResources
     * compares this value with a scene's modification time, so -1 falls below any non-negative
     * time and forces a network fetch.
     */
    public long getSceneTimestamp(final int sceneId) {
        return getConfigPrefs() == null
                ? 0 : getConfigPrefs().getLong("scene_time_stamp_" + sceneId, -1L);
    }

    // 开启线程 预载缓存
    private void preloadAssets() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Log2.i("CacheUtil", "save cache start=" + System.currentTimeMillis());
                if (TextUtils.isEmpty(getSceneJson())) {

                    InputStream is1 = null;
                    InputStream is = null;
                    try {
                        is1 = getContext().getAssets().open("cache/scene.json");
                        String sceneJson = readStream(is1);
                        setSceneJson(sceneJson);

                        is = getContext().getAssets().open("cache/sticker.json");
                        String stickerJson = readStream(is);

                        // Scene ids come from the bundled scene list. Every id receives the same
                        // bundled sticker JSON as its per-scene entry, and that JSON is also
                        // stored as the combined list.
                        if (!TextUtils.isEmpty(sceneJson)) {
                            List<Scene> scenes = new Gson().fromJson(sceneJson, new TypeToken<List<Scene>>() {
                            }.getType());
                            for (int i = 0; i < scenes.size(); i++) {
                                setStickerJson(scenes.get(i).getScene_id(), stickerJson);
                            }
                        }

                        setAllStickerJson(stickerJson);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is1 != null) {
                            try {
                                is1.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                Log2.i("CacheUtil", "save cache end=" + System.currentTimeMillis());
            }
        }, "saveCacheUtil").start();
    }

    /**
     * Decodes the stream with the platform default charset and joins the lines with no separator,
     * so line breaks are dropped. It closes the stream itself. On an IOException it returns
     * whatever text was read before the failure.
     */
    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
