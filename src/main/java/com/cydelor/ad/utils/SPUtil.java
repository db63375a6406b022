/*
 * Keeps key-value settings in MMKV behind static getters and setters, and moves data out of older
 * SharedPreferences files into MMKV the first time migration runs. init stores the listener,
 * initializes MMKV through checkMMKVInit, and then calls migrateToMMKV. That method reads the
 * has_migrate flag from the default MMKV instance: if the flag is set, it calls the listener at
 * once; if not, it hands the four migration steps to DensityUtils.execute and sets the flag at the
 * end. Each accessor first calls checkMMKVInit(null). Accessors without a fileName use the default
 * instance, and the fileName overloads use MMKV.mmkvWithID.
 */
package com.cydelor.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.cydelor.ad.AdSdk;
import com.cydelor.ad.SwitchManager;
import com.cydelor.common.utils.DensityUtils;

import java.util.Set;

/**
 * SP存储操作类
 */
public class SPUtil {


    /**
     * The config_pref and share_data preference files are copied into MMKV instances with these
     * same IDs, so afterwards the same names work with the fileName overloads.
     */
    public static final String SP_CONFIG_PREF = "config_pref";
    /**
     * Names the old preferences file whose "json" entry migrateAdConfig passes to
     * CommonUtil.saveAdConfigToCache.
     */
    public static final String SP_AD_CONFIG = "AdConfig";

    public static final String SP_SHARE_DATA = "share_data";

    public static final String KEY_CACHE_AD_ = "cache_ad_";
    public static final String KEY_SHOW_COUNT_IN_ = "show_count_in_";
    public static final String KEY_SHOW_AT_ = "show_at_";
    public static final String KEY_SHOW_FIRST_SHOW_IN_ = "first_show_in_";
    public static final String KEY_SAD_SHOW_PERIOD_ = "Ad_show_period_";
    public static final String KEY_COUNTRY_CODE = "sp_key_country_code";
    public static final String KEY_API_CODE = "sp_key_config_version";
    public static final String KEY_COUNTRY_CODE_REMOTE = "sp_key_country_code_remote";
    public static final String KEY_COUNTRY_CODE_REMOTE_TIME = "sp_key_country_code_remote_time";

    public static final String KEY_AD_NETWORK_LINK_ON = "Ad_network_link_on";
    public static final String KEY_AD_INIT_COMPLETE = "Ad_init_complete";

    // 保存视频 Ad 的路径
    public static final String KEY_UFO_AD_VIDEO_PATH = "ufo_ad_video_path";

    private static final String TAG = "SPUtil";
    /**
     * Old preferences file that only migrateAdSwitch reads. After migration it is cleared.
     */
    private static final String SP_AD_SWITCH = "sp_name_switch_for_ad";
    /**
     * Flag in the default instance. It is written true only after all four migration steps have
     * run, and once set it makes init skip migration.
     */
    private static final String KEY_MIGRATE = "has_migrate";

    /**
     * Static and replaced on every init call. It is called when the flag check finds migration
     * already done, or at the end of the migration task.
     */
    private static OnMmkvInitListener mOnMmkvInitListener;

    /**
     * mmkv all data file path
     */
    private static String sRootDir;


    /**
     * Initializes MMKV at most once, while sRootDir stays non-empty. It uses the given context
     * first and the AdSdk context second. If both are null, sRootDir stays empty, so the next call
     * tries again.
     */
    public static void checkMMKVInit(Context context) {
        if (TextUtils.isEmpty(sRootDir)) {
            if (context != null) {
                // MMKV.initialize returns the root directory. Storing it is what marks
                // initialization as done.
                sRootDir = MMKV.initialize(context);
            } else if (AdSdk.getInstance().getContext() != null) {
                sRootDir = MMKV.initialize(AdSdk.getInstance().getContext());
            }
        }
    }

    /**
     * The listener is stored before migrateToMMKV runs, because that method may call it right
     * away. The context must be non-null whenever migration still has to run, since every
     * migration step calls getSharedPreferences on it.
     */
    public static void init(Context context, OnMmkvInitListener listener) {
        mOnMmkvInitListener = listener;
        checkMMKVInit(context);
        DebugUtil.logV("MMKV init: file path = " + sRootDir);

        // Runs after checkMMKVInit, because the flag check reads through getBoolean on the default
        // instance.
        migrateToMMKV(context);
    }

    /**
     * Empty values are skipped. The switch JSON goes to SwitchManager, while the version and
     * country code are copied into the default instance under the same keys. The whole old file is
     * then cleared.
     */
    private static void migrateAdSwitch(Context context) {
        DebugUtil.logV("migrateAdSwitch: start");
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AD_SWITCH, Context.MODE_PRIVATE);
        final String AD_SWITCH_JSON = "sp_key_switch_json";
        String versionJson = sharedPreferences.getString(AD_SWITCH_JSON, null);
        if (!TextUtils.isEmpty(versionJson)) {
            SwitchManager.saveAdSwitch(versionJson);
        }
        String version = sharedPreferences.getString(KEY_API_CODE, "");
        String countryCode = sharedPreferences.getString(KEY_COUNTRY_CODE, "");
        if (!TextUtils.isEmpty(version)) {
            putString(KEY_API_CODE, version);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            putString(KEY_COUNTRY_CODE, countryCode);
        }
        // Clearing after copying means a rerun, if the flag was never written, finds nothing left
        // to copy. commit writes synchronously before the step goes on.
        sharedPreferences.edit().clear().commit();
        printMMKV(MMKV.defaultMMKV());
        DebugUtil.logV("migrateAdSwitch: end");
    }

    private static void migrateAdConfig(Context context) {
        DebugUtil.logV("migrateAdConfig: start");
        final String AD_CONFIG_JSON = "json";
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_AD_CONFIG, Context.MODE_PRIVATE);
        String versionJson = sharedPreferences.getString(AD_CONFIG_JSON, null);
        if (!TextUtils.isEmpty(versionJson)) {
            CommonUtil.saveAdConfigToCache(context, versionJson);
        }
        sharedPreferences.edit().clear().commit();
        DebugUtil.logV("migrateAdConfig: finish");
    }

    /**
     * Copies every entry of the preferences file spName into the MMKV instance with the same ID,
     * then empties the file.
     */
    private static void migrateSharedPerfFile(Context context, String spName) {
        DebugUtil.logV("migrateSharedPerfFile: " + spName + ", start");
        MMKV mmkv = MMKV.mmkvWithID(spName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        mmkv.importFromSharedPreferences(sharedPreferences);
        sharedPreferences.edit().clear().commit();
        printMMKV(mmkv);
        DebugUtil.logV("migrateSharedPerfFile: " + spName + ", end");
    }

    /**
     * Migration reruns from the start if the task stops before the flag is written.
     */
    private static void migrateToMMKV(Context context) {
        boolean hasMigrate = getBoolean(KEY_MIGRATE, false);
        DebugUtil.logV("migrateToMMKV: hasMigrate = " + hasMigrate);
        if (hasMigrate) {
            if (mOnMmkvInitListener != null) {
                mOnMmkvInitListener.finish();
            }
            return;
        }

        // Each step opens its own preferences file, so the steps do not depend on one another. The
        // flag and the listener call wait until all four have returned.
        DensityUtils.execute(() -> {
            // 迁移 Ad Config
            migrateAdConfig(context);

            // 迁移 Ad Switch 开关
            migrateAdSwitch(context);

            // 迁移 config_pref 配置
            migrateSharedPerfFile(context, SP_CONFIG_PREF);

            // 迁移 share_data 配置
            migrateSharedPerfFile(context, SP_SHARE_DATA);


            putBoolean(KEY_MIGRATE, true);
            DebugUtil.logV("migrateToMMKV: migrate success ");
            if (mOnMmkvInitListener != null) {
                mOnMmkvInitListener.finish();
            }
        });
    }

    /**
     * Only logs in debug mode, and does nothing if allKeys returns null.
     */
    private static void printMMKV(MMKV mmkv) {
        if (!DebugUtil.sIsDebug) {
            return;
        }
        String[] keys = mmkv.allKeys();
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            DebugUtil.logV("printMMKV: key = " + key + ", value = " + getObjectValue(mmkv, key));
        }
    }

    /**
     * MMKV stores no type with a value, so the type is guessed by trying decoders in order:
     * string, then string set, then float or double, then int or long.
     */
    private static Object getObjectValue(MMKV mmkv, String key) {
        String value = mmkv.decodeString(key);
        if (!TextUtils.isEmpty(value)) {
            // 当start部分是 "0x01"，说明原数据为StringSet
            char sep = (char) 1;
            // Safe to index because the value was checked as non-empty. A leading char 1 marks a
            // string set, as the comment above says.
            if (value.charAt(0) == sep) {
                return mmkv.decodeStringSet(key);
            }
            return value;
        }

        // A non-null but empty set leads to the float and double reads. The float is returned only
        // when it is neither 0 nor NaN; otherwise the double is returned.
        Set<String> set = mmkv.decodeStringSet(key);
        if (set != null && set.size() == 0) {
            Float floatValue = mmkv.decodeFloat(key);
            Double doubleValue = mmkv.decodeDouble(key);
            if (Float.compare(floatValue, 0) != 0 && Float.compare(floatValue, Float.NaN) != 0) {
                return floatValue;
            }
            return doubleValue;
        }

        // If the two reads disagree, as when the stored number does not fit in an int, the long is
        // returned. A value of 7 from both reads returns the int 7.
        int intValue= mmkv.decodeInt(key);
        long longValue = mmkv.decodeLong(key);
        if (intValue != longValue) {
            return longValue;
        }
        return intValue;
    }

    /**
     * Methods without a fileName act on the default instance. Each calls checkMMKVInit(null) first
     * so that it still works before init if AdSdk already holds a context.
     */
    public static void putInt(String key, int value) {
        checkMMKVInit(null);
        MMKV.defaultMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        checkMMKVInit(null);
        MMKV.defaultMMKV().putLong(key, value);
    }

    public static void putFloat(String key, float value) {
        checkMMKVInit(null);
        MMKV.defaultMMKV().putFloat(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        checkMMKVInit(null);
        MMKV.defaultMMKV().putBoolean(key, value);
    }

    public static void putString(String key, String value) {
        checkMMKVInit(null);
        MMKV.defaultMMKV().putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        checkMMKVInit(null);
        return MMKV.defaultMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        checkMMKVInit(null);
        return MMKV.defaultMMKV().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        checkMMKVInit(null);
        return MMKV.defaultMMKV().getFloat(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        checkMMKVInit(null);
        return MMKV.defaultMMKV().getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        checkMMKVInit(null);
        return MMKV.defaultMMKV().getString(key, defaultValue);
    }

    /**
     * Tells a missing key apart from a stored value that happens to equal the default a getter
     * would return.
     */
    public static boolean contains(String key) {
        checkMMKVInit(null);
        return MMKV.defaultMMKV().contains(key);
    }

    public static void remove(String key) {
        checkMMKVInit(null);
        MMKV.defaultMMKV().removeValueForKey(key);
    }

    /**
     * The fileName overloads open the instance with that ID, or reuse it if already open. Passing
     * SP_CONFIG_PREF or SP_SHARE_DATA reaches the migrated data. This family has no float
     * accessors.
     */
    public static void putInt(String fileName, String key, int value) {
        checkMMKVInit(null);
        MMKV.mmkvWithID(fileName).putInt(key, value);
    }

    public static void putLong(String fileName, String key, long value) {
        checkMMKVInit(null);
        MMKV.mmkvWithID(fileName).putLong(key, value);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        checkMMKVInit(null);
        MMKV.mmkvWithID(fileName).putBoolean(key, value);
    }

    public static void putString(String fileName, String key, String value) {
        checkMMKVInit(null);
        MMKV.mmkvWithID(fileName).putString(key, value);
    }

    public static int getInt(String fileName, String key, int defaultValue) {
        checkMMKVInit(null);
        return MMKV.mmkvWithID(fileName).getInt(key, defaultValue);
    }

    public static long getLong(String fileName, String key, long defaultValue) {
        checkMMKVInit(null);
        return MMKV.mmkvWithID(fileName).getLong(key, defaultValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defaultValue) {
        checkMMKVInit(null);
        return MMKV.mmkvWithID(fileName).getBoolean(key, defaultValue);
    }

    public static String getString(String fileName, String key, String defaultValue) {
        checkMMKVInit(null);
        return MMKV.mmkvWithID(fileName).getString(key, defaultValue);
    }

    public static boolean contains(String fileName, String key) {
        checkMMKVInit(null);
        return MMKV.mmkvWithID(fileName).contains(key);
    }

    public interface OnMmkvInitListener {
        void finish();
    }

}
