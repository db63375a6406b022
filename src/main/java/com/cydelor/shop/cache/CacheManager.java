/*
 * Keeps shop data as strings and longs in the "cache_config" store of MmkvHelper, with a separate
 * flag in "cache_switch". The data is the scene list JSON, a sticker list JSON for each scene id,
 * the particle JSON and request timestamps. clearCache wipes the sticker disk storage and the
 * config store while the flag is on, turns the flag off, and always schedules saveDefaultCache. On
 * a background task, saveDefaultCache seeds the scene and sticker JSON from bundled assets when no
 * scene JSON is stored. getCachedStickers reads back the sticker list stored under scene id -1000.
 */
package com.cydelor.shop.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydelor.app.MmkvHelper;
import com.cydelor.app.TaskExecutor;
import com.cydelor.common.storage.DiskStorage;
import com.cydelor.common.utils.ConnectivityUtil;
import com.cydelor.common.utils.Logger;
import com.cydelor.base.AppContext;
import com.cydelor.shop.server.response.Scene;
import com.cydelor.shop.server.response.Sticker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CacheManager {
    public static void clearConfigCache() {
        MmkvHelper.clearConfig("cache_config");
    }

    /**
     * Joins lines with their line breaks dropped, so "a\nb" becomes "ab". The reader uses the
     * platform default charset. After an IOException it returns whatever was read before the
     * error, and it closes the given stream in every case.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder buffer = new StringBuilder();
        try {
            reader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

    /**
     * Returns null when nothing is stored under -1000. Otherwise it sets every parsed sticker's
     * scene_id to "-1000", whatever the JSON held.
     */
    public static List<Sticker> getCachedStickers() {
        String cacheJson = getStickerJson(-1000);
        if (!TextUtils.isEmpty(cacheJson)) {
            Gson gson = new Gson();
            List<Sticker> stickers = gson.fromJson(cacheJson, new TypeToken<List<Sticker>>() {
            }.getType());
            if (stickers != null) {
                for (int i = 0; i < stickers.size(); i++) {
                    stickers.get(i).scene_id = String.valueOf(-1000);
                }
            }
            return stickers;
        } else {
            return null;
        }
    }

    /**
     * Setting the flag to false makes the next clearCache skip the wipe and only run the seeding
     * step.
     */
    public static void resetClearCacheSwitch() {
        MmkvHelper.putValue("clear_cache_switch", false, "cache_switch");
    }

    /**
     * The flag defaults to true when it was never written, so the first clearCache on a fresh
     * install wipes the storage.
     */
    public static boolean isClearCacheEnabled() {
        return (boolean) MmkvHelper.getValue("clear_cache_switch", true, "cache_switch");
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public static String getParticleJson() {
        return getStringCache("list_particle_json", "");
    }

    public static long getParticleRequestTime() {
        return getLongCache("request_particle_time_stamp", 0L);
    }

    public static long getSceneRequestTime() {
        return getLongCache("request_scene_time_stamp", 0L);
    }

    public static String getSceneJson() {
        return getStringCache("list_scene_json", "");
    }

    /**
     * The key includes the state, so state 2 reads "scene_time_stamp_2". It returns -1 when unset,
     * while the request-time getters above return 0.
     */
    public static long getSceneTimeStamp(int state) {
        return getLongCache("scene_time_stamp_" + state, -1L);
    }

    /**
     * For example, sceneId -1000 reads "list_sticker_json_-1000", the key that
     * setDefaultStickerJson writes.
     */
    public static String getStickerJson(int sceneId) {
        return getStringCache("list_sticker_json_" + sceneId, "");
    }

    public static long getStickerNewRequestTime() {
        return getLongCache("request_sticker_new_time_stamp", 0L);
    }

    /**
     * The flag is reset before the wipe, and seeding is scheduled after it, so a wiped store has
     * an empty scene JSON and is refilled from assets. Because seeding runs asynchronously, a read
     * made right after this call can still find empty values.
     */
    public static void clearCache() {
        if (isClearCacheEnabled()) {
            resetClearCacheSwitch();
            DiskStorage.getInstance(getAppContext()).remove("sticker", null);
            clearConfigCache();
        }
        saveDefaultCache();
    }

    /**
     * A null context is treated as online.
     */
    public static boolean isOffline(Context context) {
        if (context == null) {
            return false;
        } else {
            return !ConnectivityUtil.isNetworkAvailable(context);
        }
    }

    /**
     * The casts assume that the value stored under the key has the same type as the default.
     */
    private static long getLongCache(String key, long defaultVal) {
        return (long) MmkvHelper.getValue(key, defaultVal, "cache_config");
    }

    private static String getStringCache(String key, String defaultVal) {
        return (String) MmkvHelper.getValue(key, defaultVal, "cache_config");
    }

    private static void putLongCache(String key, long cache) {
        MmkvHelper.putValue(key, cache, "cache_config");
    }

    private static void putStringCache(String key, String cache) {
        MmkvHelper.putValue(key, cache, "cache_config");
    }

    // Seeds the cache from the bundled assets when no scene list is stored yet
    private static void saveDefaultCache() {
        // Runs on the TaskExecutor, so clearCache returns before any of this work is done.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("CacheUtil", "save cache start=" + System.currentTimeMillis());
                if (TextUtils.isEmpty(getSceneJson())) {
                    InputStream is = null;
                    InputStream isSticker = null;
                    try {
                        is = getAppContext().getAssets().open("cache/scene.json");
                        String scene = readStream(is);
                        // The scene JSON is stored before the sticker asset is opened. If that
                        // open fails, the scene JSON is kept and every later run skips seeding,
                        // because the scene string is no longer empty.
                        setSceneJson(scene);

                        isSticker = getAppContext().getAssets().open("cache/sticker.json");
                        String sticker = readStream(isSticker);
                        if (!TextUtils.isEmpty(scene)) {
                            Gson gson = new Gson();
                            List<Scene> cacheScene = gson.fromJson(scene, new TypeToken<List<Scene>>() {
                            }.getType());
                            // Every scene id parsed from scene.json gets the same sticker.json
                            // text.
                            for (int i = 0; i < cacheScene.size(); i++) {
                                setStickerJson(cacheScene.get(i).getScene_id(), sticker);
                            }
                        }
                        // The default -1000 entry is written even when the scene asset was empty.
                        setDefaultStickerJson(sticker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (isSticker != null) {
                            try {
                                isSticker.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                Logger.debug("CacheUtil", "save cache end=" + System.currentTimeMillis());
            }
        });
    }

    /**
     * Writes the same key that getStickerJson(-1000) and getCachedStickers read.
     */
    public static void setDefaultStickerJson(String sticker) {
        putStringCache("list_sticker_json_-1000", sticker);
    }

    public static void setParticleJson(String particle) {
        putStringCache("list_particle_json", particle);
    }

    public static void setParticleRequestTime(long time) {
        putLongCache("request_particle_time_stamp", time);
    }

    public static void setSceneRequestTime(long time) {
        putLongCache("request_scene_time_stamp", time);
    }

    public static void setSceneJson(String scene) {
        putStringCache("list_scene_json", scene);
    }

    public static void setSceneTimeStamp(int state, long time) {
        putLongCache("scene_time_stamp_" + state, time);
    }

    public static void setStickerJson(int sceneId, String json) {
        putStringCache("list_sticker_json_" + sceneId, json);
    }

    public static void setStickerNewRequestTime(long time) {
        putLongCache("request_sticker_new_time_stamp", time);
    }
}
