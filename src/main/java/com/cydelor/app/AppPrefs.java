/*
 * Keeps the app's persistent settings and one-shot flags in a single MmkvHelper group, and builds
 * file paths for saved and temporary media. Every public getter and setter goes through one of the
 * private typed accessors, which pass the COMMON group name with each key. The defaults therefore
 * live in the public methods. The timestamped path builders share one TimestampFormatter and lock
 * on it, because it keeps per-second state between calls. The other helpers read display rotation
 * and size, copy files or streams, and keep a counter that lives only in memory.
 */
package com.cydelor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.cydelor.common.utils.Logger;
import com.cydelor.justshot.advanceedit.file.CameraStorage;
import com.cydelor.support.ScreenSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AppPrefs {

    /**
     * Group name passed with every key, so all values here share one store.
     */
    private static final String COMMON = "common_config";

    public static long coldStartTime = 0;
    public static HashMap<String, String> cache;
    public static String coldTotalTimeKey = "cold_total_time";
    public static boolean enabled = true;


    /**
     * Shared by every timestamped path builder. Its SimpleDateFormat and same-second counter have
     * no locking of their own, so each caller wraps format() in synchronized (formatter).
     */
    private static final TimestampFormatter formatter = new TimestampFormatter("yyyyMMdd_HHmmss");

    /**
     * Formats timestamps; repeated calls within the same second get a running "_n" suffix.
     */
    private static class TimestampFormatter {
        private final SimpleDateFormat dateFormat;
        private long lastTime;
        private int sameSecondCount;

        public TimestampFormatter(String pattern) {
            dateFormat = new SimpleDateFormat(pattern, Locale.US);
        }

        public String format(long time) {
            Date date = new Date(time);
            String format = dateFormat.format(date);
            // Compares whole seconds with the last time that started a new second. Example: a
            // first call at 5000 ms stores lastTime 5000 and adds no suffix. Calls at 5200 and
            // 5900 fall in the same second and get "_1" and then "_2". A call at 6100 resets the
            // count. lastTime starts at 0, so a time below 1000 ms would get "_1" on its very
            // first call.
            if (time / 1000 == lastTime / 1000) {
                sameSecondCount++;
                format += "_" + sameSecondCount;
            } else {
                // Only a new second updates lastTime, so the count keeps rising for every call
                // within that second.
                lastTime = time;
                sameSecondCount = 0;
            }
            return format;
        }
    }

    /**
     * Each typed accessor casts the value from MmkvHelper back to the type of the default it
     * passes in.
     */
    private static float getCommonFloat(String key, float defaultValue) {
        return (float) MmkvHelper.getValue(key, defaultValue, COMMON);
    }

    private static void putCommonFloat(String key, float value) {
        MmkvHelper.putValue(key, value, COMMON);
    }

    private static int getCommonInt(String key, int defaultValue) {
        return (int) MmkvHelper.getValue(key, defaultValue, COMMON);
    }

    private static void putCommonInt(String key, int value) {
        MmkvHelper.putValue(key, value, COMMON);
    }

    private static long getCommonLong(String key, long defaultValue) {
        return (long) MmkvHelper.getValue(key, defaultValue, COMMON);
    }

    private static void putCommonLong(String key, long value) {
        MmkvHelper.putValue(key, value, COMMON);
    }

    private static String getCommonString(String key, String defaultValue) {
        return (String) MmkvHelper.getValue(key, defaultValue, COMMON);
    }

    private static void putCommonString(String key, String value) {
        MmkvHelper.putValue(key, value, COMMON);
    }

    private static boolean getCommonBoolean(String key, boolean defaultValue) {
        return (boolean) MmkvHelper.getValue(key, defaultValue, COMMON);
    }

    private static void putCommonBoolean(String key, boolean value) {
        MmkvHelper.putValue(key, value, COMMON);
    }


    public static void setDefaultSceneResId(int defaultSceneResId) {
        putCommonInt("default_scene_res_id_v6", defaultSceneResId);
    }

    public static int getDefaultSceneResId() {
        // Reads as 150 until a scene id has been stored.
        return getCommonInt("default_scene_res_id_v6", 150);
    }

    public static void setDefaultStickerPath(String stickerPath) {
        putCommonString("default_sticker_v6", stickerPath);
    }

    /**
     * The fallback is built from getDefaultStickerId, giving "sticker/2394.bundle".
     * StickerUtils.findStickerByPath parses that form back to 2394.
     */
    public static String getDefaultStickerPath() {
        String defaultStickerPath =
                "sticker/" + getDefaultStickerId() + ".bundle";
        return getCommonString("default_sticker_v6", defaultStickerPath);
    }

    public static int getDefaultStickerId() {
        return 2394;
    }

    public static void setDefaultStickerResId(int defaultStickerResId) {
        putCommonInt("default_sticker_res_id_v6", defaultStickerResId);
    }

    public static int getDefaultStickerResId() {
        // Falls back to the same id as the default sticker path, so the path and the res id agree
        // before anything is saved.
        return getCommonInt("default_sticker_res_id_v6", getDefaultStickerId());
    }

    public static void setFloatValue(String key, float value) {
        putCommonFloat(key, value);
    }

    public static void setIntValue(String key, int value) {
        putCommonInt(key, value);
    }

    public static int getIntValue(String key, int defaultValue) {
        return getCommonInt(key, defaultValue);
    }

    public static float getFloatValue(String key) {
        // Unset keys read as 0.65f. Unlike getIntValue, the caller cannot choose the default.
        return getCommonFloat(key, 0.65f);
    }

    /**
     * Creates the camera directory if needed, then names the file from the picture time. Two ids
     * within one second get distinct names through the formatter's suffix: first
     * SweetFaceCam_<time>.mp4, then SweetFaceCam_<time>_1.mp4.
     */
    public static String getMp4OutputPath(long pictureId) {
        String dirPath = CameraStorage.cameraDir;
        File directory = new File(dirPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Locks the shared formatter because format() both reads and updates its per-second state.
        synchronized (formatter) {
            return dirPath + File.separator + "SweetFaceCam_"
                    + formatter.format(pictureId) + ".mp4";
        }
    }

    /**
     * Shares the formatter with the mp4 and gif builders, so suffix numbering within one second
     * runs across all three file types.
     */
    public static String getJpgOutputPath(long pictureId) {
        String dirPath = CameraStorage.cameraDir;
        File directory = new File(dirPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        synchronized (formatter) {
            return dirPath + File.separator + "SweetFaceCam_"
                    + formatter.format(pictureId) + ".jpg";
        }
    }

    public static String getGifOutputPath(long pictureId) {
        String dirPath = CameraStorage.cameraDir;
        File directory = new File(dirPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        synchronized (formatter) {
            return dirPath + File.separator + "SweetFaceCam_"
                    + formatter.format(pictureId) + ".gif";
        }
    }

    /**
     * Stamped with the current time rather than a picture id, and placed in the app's private
     * files directory instead of the camera directory.
     */
    public static String getTempVideoPath(Context context) {
        synchronized (formatter) {
            return context.getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + "temp_"
                    + formatter.format(System.currentTimeMillis()) + ".mp4";
        }
    }

    public static String getTempImagePath(Context context, long pictureId) {
        synchronized (formatter) {
            return context.getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator + "temp_"
                    + formatter.format(pictureId) + ".jpg";
        }
    }

    /**
     * Named only by index, with no timestamp, so the same index always maps to the same file and
     * reusing it overwrites that file. No formatter lock is needed.
     */
    public static String getTempCollageImagePath(Context context, int index) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "temp_collage_" + index + ".jpg";
    }

    public static String getTempCollageVideoPath(Context context, int index) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "temp_collage_" + index + ".mp4";
    }

    /**
     * Creates or truncates newPath. An IOException is rethrown as an unchecked exception, so the
     * caller can tell a failed or partial copy from a complete one.
     */
    public static void copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(oldPath); //读入原文件
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // bytes actually read into the 1024-byte buffer.
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The finally block still closes both streams before this exception reaches the
            // caller.
            throw new RuntimeException(e);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes both streams it is given, even on failure, so the caller must not use them
     * afterwards. The output is flushed before it is closed.
     */
    public static void copyStream(InputStream inStream, OutputStream fs) {
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
            fs.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isPrivacyPolicyShown() {
        // Reads false until setPrivacyPolicyShown stores true. No method here resets it.
        return getCommonBoolean("sp_key_show_privacy_policy", false);
    }

    @SuppressLint("CommitPrefEdits")
    public static void setPrivacyPolicyShown() {
        putCommonBoolean("sp_key_show_privacy_policy", true);
    }

    public static boolean isMemeUseFlag() {
        // The meme, video and boomerang use flags start true, and their clear methods only ever
        // store false.
        return getCommonBoolean("meme_use_flag", true);
    }

    public static void clearMemeUseFlag() {
        putCommonBoolean("meme_use_flag", false);
    }

    public static boolean isVideoUseFlag() {
        return getCommonBoolean("video_use_flag", true);
    }

    public static void clearVideoUseFlag() {
        putCommonBoolean("video_use_flag", false);
    }

    public static boolean isBoomerangUseFlag() {
        return getCommonBoolean("boomerang_use_flag", true);
    }

    public static void clearBoomerangUseFlag() {
        putCommonBoolean("boomerang_use_flag", false);
    }

    public static boolean consumeFirstUseFx() {
        // Returns true only on the first call, then stores false, so reading the flag also
        // consumes it. consumeFirstUseHorFx works the same way with its own key.
        boolean flag = getCommonBoolean("key_first_use_fx", true);
        putCommonBoolean("key_first_use_fx", false);
        return flag;
    }

    public static boolean consumeFirstUseHorFx() {
        boolean flag = getCommonBoolean("key_first_use_hor_fx", true);
        putCommonBoolean("key_first_use_hor_fx", false);
        return flag;
    }

    public static int getScreenRotation(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenRotation = 0;
        // Maps the Surface rotation constants to degrees. A value outside the four cases leaves 0.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                screenRotation = 0;
                break;
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
        }
        return screenRotation;
    }

    /**
     * Returns the display width and the real display height.
     *
     * @param context 上下文
     * @return 获取屏幕宽高
     */
    public static ScreenSize getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The width comes from getWidth while the height comes from getRealMetrics, which covers
        // the whole physical display, so the two values are measured in different ways.
        int width = display.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int realHeight = dm.heightPixels;
        ScreenSize screenSize = new ScreenSize(width, realHeight);
        Logger.log("getScreenSize", screenSize.toString());
        return screenSize;
    }

    public static boolean isKeyEnabled(String key) {
        // Unset keys read as enabled. isOptionEnabled behaves identically.
        return getCommonBoolean(key, true);
    }

    public static void setFlag(String key, boolean flag) {
        putCommonBoolean(key, flag);
    }

    public static boolean isOptionEnabled(String key) {
        return getCommonBoolean(key, true);
    }

    public static void setOptionFlag(String key, boolean enabled) {
        putCommonBoolean(key, enabled);
    }

    public static void setCollagePreviewBtnNewFlag() {
        putCommonBoolean("sp_key_collage_previewbtn_new_flag", true);
    }

    public static void setMoreBtnNewFlag() {
        putCommonBoolean("sp_key_more_btn_new_flag", true);
    }

    public static void setQuickSave(boolean enabled) {
        putCommonBoolean("set_quick_save", enabled);
    }

    public static boolean isQuickSave() {
        // Quick save defaults to off, while watermark, HD quality and mirror below default to on.
        return getCommonBoolean("set_quick_save", false);
    }

    public static boolean isWatermarkEnabled() {
        return getCommonBoolean("set_watermark", true);
    }

    public static void setWatermark(boolean enabled) {
        putCommonBoolean("set_watermark", enabled);
    }

    public static boolean isHdQuality() {
        return getCommonBoolean("set_hd_quality", true);
    }

    public static void setHdQuality(boolean enabled) {
        putCommonBoolean("set_hd_quality", enabled);
    }

    public static boolean isMirror() {
        return getCommonBoolean("set_mirror", true);
    }

    public static void setMirror(boolean enabled) {
        putCommonBoolean("set_mirror", enabled);
    }

    public static boolean isCameraGridlineShown() {
        return getCommonBoolean("sp_key_camera_gridline_show", false);
    }

    public static void setCameraGridlineShown(boolean show) {
        putCommonBoolean("sp_key_camera_gridline_show", show);
    }

    public static boolean isCutoutGuideShown() {
        return getCommonBoolean("sp_key_show_cutout_guide ", false);
    }

    public static void setCutoutGuideShown() {
        putCommonBoolean("sp_key_show_cutout_guide ", true);
    }

    public static boolean isRemoveStickerBy14DaysUnused() {
        return getCommonBoolean("sp_key_remove_sticer_by_14_days_unused", false);
    }

    public static void setFilterItemPath(String filterItemPath) {
        putCommonString("filter_item_path", filterItemPath);
    }

    public static String getFilterItemPath() {
        // Reads as an empty string when no filter path has been stored.
        return getCommonString("filter_item_path", "");
    }

    public static void setPreUseParticle(String particleName) {
        putCommonString("pre_use_particle", particleName);
    }

    public static String getPreUseParticle() {
        return getCommonString("pre_use_particle", "");
    }

    public static boolean isFilterStrengthSbShown() {
        return getCommonBoolean("sp_key_filter_strength_sb_show", false);
    }

    public static void setFilterStrengthSbShown(boolean filterStrengthSbShow) {
        putCommonBoolean("sp_key_filter_strength_sb_show", filterStrengthSbShow);
    }

    public static boolean isAutoOpenStickerPage() {
        // Outside an Arabic locale this is always false and any stored value is ignored. Inside
        // it, the value defaults to true.
        if (isArabicLocale()) {
            return getCommonBoolean("auto_open_sticker_page", true);
        } else {
            return false;
        }
    }

    public static boolean isArabicLocale() {
        // True if the language code equals "ar", ignoring case.
        return Locale.getDefault().getLanguage().equalsIgnoreCase("ar");
    }

    public static void setAutoOpenStickerPage(boolean autoOpen) {
        // Writes are dropped outside an Arabic locale, matching the getter.
        if (isArabicLocale()) {
            putCommonBoolean("auto_open_sticker_page", autoOpen);
        }
    }

    public static boolean isParticleVideoTipOpen() {
        return getCommonBoolean("open_particle__video_tip", true);
    }

    public static void setParticleVideoTipOpen(boolean open) {
        putCommonBoolean("open_particle__video_tip", open);
    }

    public static boolean isMemeTipOpen() {
        return getCommonBoolean("open_meme_tip", true);
    }

    public static void setMemeTipOpen(boolean open) {
        putCommonBoolean("open_meme_tip", open);
    }

    public static boolean isSwitchStickerTipShown() {
        return getCommonBoolean("switch_sticker_tip", true);
    }

    public static void setVideoTipOpen(boolean videoTipOpen) {
        putCommonBoolean("open_video_tip", videoTipOpen);
    }

    public static boolean isFaceShown() {
        // In an Arabic locale this reports false whatever has been stored.
        if (isArabicLocale()) {
            return false;
        }
        return getCommonBoolean("sp_key_showface", false);
    }

    public static void setShowFace() {
        putCommonBoolean("sp_key_showface", true);
    }

    public static void setLanguageSet(int languageSet) {
        putCommonInt("sp_key_languae_set", languageSet);
    }

    public static int getLanguageSet() {
        // Reads 0 when no language has been chosen.
        return getCommonInt("sp_key_languae_set", 0);
    }

    public static void setBeautyTipOpen(boolean beautyTipOpen) {
        putCommonBoolean("sp_key_open_beauty_tip", beautyTipOpen);
    }

    public static void setStickerRecommendTimeRedId(int id) {
        putCommonInt("sp_key_sticker_recommend_time_red_id", id);
    }


    public static void setCountryCode(String countryCode) {
        putCommonString("country_code", countryCode);
    }

    public static String getCountryCode() {
        return getCommonString("country_code", "");
    }

    public static long getLastJudgeTime(int resId) {
        // Keyed per sticker res id, so res id 150 uses "sp_key_last_judge_time_150". A value of 0
        // means nothing has been stored. The sticker use time below uses the same scheme.
        return getCommonLong("sp_key_last_judge_time_" + resId, 0L);
    }

    public static void setLastJudgeTime(long time, int resId) {
        putCommonLong("sp_key_last_judge_time_" + resId, time);
    }

    public static long getStickerUseTime(int resId) {
        return getCommonLong("sp_key_sticker_use_time_" + resId, 0);
    }

    public static void setStickerUseTime(long time, int resId) {
        putCommonLong("sp_key_sticker_use_time_" + resId, time);
    }

    public static void setSavedPhotoOrVideo() {
        putCommonBoolean("sp_key_saved_photo_or_video", true);
    }

    /**
     * True if the subscribe page was never shown at launch or was last shown more than a day ago.
     */
    public static boolean shouldShowLaunchSubscribe() {
        long lastShownTime = getCommonLong("sp_key_launch_show_subscribe", 0L);
        // 86400000 ms is 24 h, and a stored 0 means the page was never shown. Example: shown at T,
        // a check at T + 25 h returns true and a check at T + 23 h returns false.
        return lastShownTime == 0L || System.currentTimeMillis() - lastShownTime > 86400000L;
    }

    public static boolean isLaunchSubscribeNeverShown() {
        // Unlike shouldShowLaunchSubscribe, this ignores elapsed time and is true only while
        // nothing has been stored.
        return getCommonLong("sp_key_launch_show_subscribe", 0L) == 0L;
    }

    public static void setLaunchSubscribeShownTime() {
        putCommonLong("sp_key_launch_show_subscribe", System.currentTimeMillis());
    }

    public static void setVersionCodeName(String versionCodeName) {
        putCommonString("key_version_code_name", versionCodeName);
    }

    public static String getVersionCodeName() {
        return getCommonString("key_version_code_name", "");
    }

    public static boolean isFeatureDisabled() {
        return false;
    }

    public static void setVersionCode() {
        float versionCode = 2.9f;
        putCommonFloat("key_version_code", versionCode);
    }

    public static float getVersionCode() {
        // Returns -0.1f until setVersionCode has stored 2.9f.
        return getCommonFloat("key_version_code", -0.1f);
    }

    public static boolean consumeMemeAnimFlag() {
        boolean show = getCommonBoolean("meme_anim_flag", true);
        // Writes false only while the flag is still true, so later calls return false without
        // another write.
        if (show) {
            putCommonBoolean("meme_anim_flag", false);
        }
        return show;
    }

    /**
     * Held only in memory, so it starts at 0 again in each new process.
     */
    private static int counter = 0;

    public static int getCounter() {
        return counter;
    }

    public static void incrementCounter() {
        counter++;
    }

    public static void resetCounter() {
        counter = 0;
    }
}
