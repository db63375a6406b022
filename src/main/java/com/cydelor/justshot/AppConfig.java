/*
 * Keeps app-wide settings and counters in the "snap_config" key-value store through MmkvHelper,
 * and also holds in-memory state on a lazily created singleton: a readiness flag, a source type,
 * bitmaps and screen metrics. Static methods track version changes, launch counts and the rate
 * prompt. Instance methods wrap feature flags, makeup settings and a comma-separated list of
 * downloaded backgrounds. Every stored read and write goes through the private get/put helpers, so
 * all keys share one namespace. isVersionChanged keeps returning true until onAppVersionChanged
 * stores the current version name it compares against.
 */
package com.cydelor.justshot;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydelor.app.MmkvHelper;
import com.cydelor.common.utils.AppUtil;
import com.cydelor.common.utils.Logger;
import com.melnetor.gallery.GalleryUtil;

import java.util.Arrays;
import java.util.Locale;

public class AppConfig {
    public static String stickerDir;
    public static String recommendDir;
    public static String particleDir;
    private static AppConfig instance;
    private boolean ready;
    private int sourceType;
    public Bitmap previewBitmap;
    public Bitmap resultBitmap;

    /**
     * Compares the stored "app_version" with the running version name and writes nothing, so the
     * result stays true until onAppVersionChanged saves the new name.
     */
    public static boolean isVersionChanged(Context context) {
        String versionKey = "app_version";
        String savedVersion = getString(versionKey, "");
        String currentVersion = AppUtil.getVersionName(context);
        Logger.log("version_record", "savedVersion = " + savedVersion + ", currentVersion = " + currentVersion);
        return !currentVersion.equals(savedVersion);
    }

    /**
     * Clears the rated flag and the homepage launch start time, so a user who rated an older
     * version can be prompted again. "app_start_times" is left untouched, so the prompt returns
     * only if that count next equals 2, 4 or 6; a count already above 6 never shows it again.
     */
    public static void onAppVersionChanged(Context context) {
        String versionKey = "app_version";
        Logger.log("version_record", "appVersionChange, reset SharedPreferences ");
        putString(versionKey, AppUtil.getVersionName(context));
        String homepageLaunchStartTimeKey = "sp_key_homepage_launch_start_time";
        putInt(homepageLaunchStartTimeKey, 0);
        String hasRatedKey = "has_rated";
        putBoolean(hasRatedKey, false);
    }

    public static void markRated() {
        String hasRatedKey = "has_rated";
        putBoolean(hasRatedKey, true);
    }

    public static void setBlackTimeout(long timeout) {
        putLong("black_timeout", timeout);
    }

    /**
     * True only for an unrated user whose stored start count is exactly 2, 4 or 6. Counts 1, 3 and
     * 7 all give false, so at most three count values can show the prompt.
     */
    public static boolean shouldShowRatePrompt() {
        String hasRatedKey = "has_rated";
        boolean hasRated = getBoolean(hasRatedKey, false);
        String startTimesKey = "app_start_times";
        int startTimes = getInt(startTimesKey, 0);
        return !hasRated && (startTimes == 2 || startTimes == 4 || startTimes == 6);
    }

    /**
     * Read-then-write increment; a missing key reads as 0, so the first call stores 1.
     */
    public static void incrementAppStartTimes() {
        String key = "app_start_times";
        int currentTimes = getInt(key, 0);
        putInt(key, currentTimes + 1);
    }

    /**
     * The first call sets both counters to 1. Every later call adds one to the launch counter,
     * adds one to the day counter only on a new calendar day, and overwrites the last launch time.
     */
    public static void recordLaunch() {
        String lastLaunchTimeKey = "LastLaunchTime";
        // A stored time of 0, or no key at all, marks the first recorded launch.
        if (getLong(lastLaunchTimeKey, 0L) == 0) {
            putLong(lastLaunchTimeKey, System.currentTimeMillis());
            String totalLaunchCountKey = "TotalLaunchCount";
            putInt(totalLaunchCountKey, 1);
            String totalLaunchDayCountKey = "TotalLaunchDayCount";
            putInt(totalLaunchDayCountKey, 1);
        } else {
            long now = System.currentTimeMillis();
            String totalLaunchDayCountKey = "TotalLaunchDayCount";
            // Both millisecond times are divided by 1000 because isSameDay is called with seconds.
            // A previous launch late one evening and this one the next morning count as different
            // days, so the day counter goes up.
            if (!GalleryUtil.isSameDay(getLong(lastLaunchTimeKey, 0L) / 1000, now / 1000)) {
                int totalLaunchDayCount = getInt(totalLaunchDayCountKey, 0);
                putInt(totalLaunchDayCountKey, totalLaunchDayCount + 1);
            }
            String totalLaunchCountKey = "TotalLaunchCount";
            int totalLaunchCount = getInt(totalLaunchCountKey, 0);
            putInt(totalLaunchCountKey, totalLaunchCount + 1);
            // Overwritten only after the day check, which has to read the previous launch time
            // first.
            putLong(lastLaunchTimeKey, now);
        }
    }

    public static long getBlackTimeout() {
        return getLong("black_timeout", 0L);
    }

    /**
     * Created on the first call and returned unchanged afterwards, so its public fields act as
     * shared app state.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void onMemoryTrim(int level) {
    }

    /**
     * Every typed helper uses the same "snap_config" store, and each getter casts the returned
     * value, so a key should be read with the type it was written with.
     */
    private static int getInt(String key, int defaultValue) {
        return (int) MmkvHelper.getValue(key, defaultValue, "snap_config");
    }

    private static long getLong(String key, long defaultValue) {
        return (long) MmkvHelper.getValue(key, defaultValue, "snap_config");
    }

    private static String getString(String key, String defaultValue) {
        return (String) MmkvHelper.getValue(key, defaultValue, "snap_config");
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return (boolean) MmkvHelper.getValue(key, defaultValue, "snap_config");
    }

    private static void putInt(String key, int value) {
        MmkvHelper.putValue(key, value, "snap_config");
    }

    private static void putLong(String key, long value) {
        MmkvHelper.putValue(key, value, "snap_config");
    }

    private static void putString(String key, String value) {
        MmkvHelper.putValue(key, value, "snap_config");
    }

    private static void putBoolean(String key, boolean value) {
        MmkvHelper.putValue(key, value, "snap_config");
    }

    public void setRecommendStickerDialogDismissed(boolean dismissed) {
        String key = "sp_key_recommend_sticker_dialog_first__dismiss";
        putBoolean(key, dismissed);
    }

    public void disableRecommendStickerDownloadGuidance() {
        String key = "sp_key_recommend_sticker_download_guidance";
        putBoolean(key, false);
    }

    /**
     * Appends bgName to a comma-separated list under one key and skips exact duplicates: "a,b"
     * plus "c" becomes "a,b,c", while adding "b" leaves it unchanged. An empty list stores the
     * name alone, with no leading comma.
     */
    public void addBgDownloadStatus(String bgName) {
        String key = "sp_key_bg_download_status";
        String status = getStringPref(key, "");
        if (status.isEmpty()) {
            setStringPref(key, bgName);
        } else {
            String[] split = status.split(",");
            if (!Arrays.asList(split).contains(bgName)) {
                setStringPref(key, status + "," + bgName);
            }
        }
    }

    public void setFirstCutEdit(boolean firstEdit) {
        String key = "sp_key_first_cut_edit";
        setBooleanPref(key, firstEdit);
    }

    /**
     * The public *Pref methods pass keys straight to the store, so a caller key that matches a
     * fixed key here, such as "has_rated", changes that setting.
     */
    public void setIntPref(String key, int value) {
        putInt(key, value);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setMakeupProgress(int makeupType, int progress) {
        String key = "makeup_progress_" + makeupType;
        putInt(key, progress);
    }

    public void setMakeupSelectedIndex(int makeupType, int index) {
        String key = "makeup_selected_index_" + makeupType;
        putInt(key, index);
    }

    public void setBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setLongPref(String key, long value) {
        putLong(key, value);
    }

    public void setStringPref(String key, String value) {
        putString(key, value);
    }

    public void setRecommendStickerVideoShowing(boolean showing) {
        String key = "sp_key_recommend_sticker_video_showing";
        putBoolean(key, showing);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setVipAds(boolean isVipAds) {
        String key = "sp_key_vip_ads";
        setBooleanPref(key, isVipAds);
    }

    public int getIntPref(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    /**
     * With nothing saved, types 0 to 3 default to 70 and any other type defaults to 0; the byte
     * default widens to int for getInt.
     */
    public int getMakeupProgress(int type) {
        String key = "makeup_progress_" + type;
        byte defaultValue;
        if (type == 0 || type == 1 || type == 2 || type == 3) {
            defaultValue = 70;
        } else {
            defaultValue = 0;
        }

        return getInt(key, defaultValue);
    }

    public int getMakeupSelectedIndex(int index) {
        String key = "makeup_selected_index_" + index;
        return getInt(key, 0);
    }

    public long getLongPref(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public String getStringPref(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int getSourceType() {
        // Returns 0 until setReady(true) is called, whatever setSourceType stored: sourceType 3
        // with ready false gives 0.
        return !ready ? 0 : sourceType;
    }

    public int getFromType() {
        return getInt("from_type", 0);
    }

    /**
     * Exact-match lookup in the list built by addBgDownloadStatus; an empty or missing list gives
     * false.
     */
    public boolean isBgDownloaded(String bgName) {
        String key = "sp_key_bg_download_status";
        String status = getStringPref(key, "");
        if (!status.isEmpty()) {
            String[] split = status.split(",");
            return Arrays.asList(split).contains(bgName);
        } else {
            return false;
        }
    }

    /**
     * Defaults to true, so it reports a first edit until false is stored.
     */
    public boolean isFirstCutEdit() {
        String key = "sp_key_first_cut_edit";
        return getBoolean(key, true);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRecommendStickerDialogDismissed() {
        String key = "sp_key_recommend_sticker_dialog_first__dismiss";
        return getBoolean(key, false);
    }

    public synchronized boolean isRecommendStickerVideoShowing() {
        String key = "sp_key_recommend_sticker_video_showing";
        return getBoolean(key, false);
    }

    /**
     * Defaults to true; the disable method can only store false.
     */
    public boolean isRecommendStickerDownloadGuidance() {
        String key = "sp_key_recommend_sticker_download_guidance";
        return getBoolean(key, true);
    }

    public boolean isVipAds() {
        String key = "sp_key_vip_ads";
        return getBoolean(key, false);
    }

    /**
     * Must be set before getStatusBarHeight is called, because that method dereferences it.
     */
    public Context context;
    public int screenWidth;
    public int screenHeight;
    public String country;
    public int slimLevel;
    public int beautyLevel;
    public int eyeLevel;
    public int lipLevel;

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when no
     * such resource exists, and the height is then 0.
     */
    public int getStatusBarHeight() {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Private, so the only way to get an instance is getInstance. country is read from the default
     * locale once, when the singleton is built, so later locale changes are not picked up.
     */
    private AppConfig() {
        String said = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();
    }
}
