/*
 * Static helpers for a camera app: copying files and streams, building output file paths, reading
 * and writing settings in the private "common_sp" preferences file, measuring the screen and
 * navigation bar, and decoding camera JPEG bytes into upright ARGB_8888 bitmaps. The timestamped
 * path builders share one TimestampFormatter and lock on it, so names made within the same second
 * get distinct numbered suffixes across image, video and GIF paths alike. Each preference accessor
 * opens the same file and writes with apply(). decodeBitmap runs decodeBitmapSampled, which uses
 * computeSampleSize, then rotates and converts the result. adjustCount is an in-memory counter
 * that lasts only as long as the process, unlike the persisted adjust_times value.
 */
package com.cydelor.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.cydelor.common.utils.ExifUtil;
import com.cydelor.common.utils.Log2;
import com.cydelor.common.utils.bitmap.BitmapUtil;
import com.cydelor.justshot.advanceedit.file.CameraStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class AppUtils {
    /**
     * Shared by every timestamped path builder; callers lock on it because both its
     * SimpleDateFormat and its same-second counter are mutable state.
     */
    private static final TimestampFormatter sFormatter = new TimestampFormatter("yyyyMMdd_HHmmss");
    /**
     * Kept only in memory, so it starts at zero on each launch; only the three adjust-count
     * methods below touch it.
     */
    private static int adjustCount = 0;

    /**
     * An IOException is rethrown as an unchecked exception, so the caller can tell a failed or
     * partial copy from a complete one.
     */
    public static void copyFile(String src, String dest) {
        InputStream in = null;  
        OutputStream out = null;  
        try {  
            in = new FileInputStream(src);    
            // Opening dest creates or truncates that file; if src cannot be opened, dest is never
            // touched.
            out = new FileOutputStream(dest);  
              
            byte[] buffer = new byte[1024];  
            int read;
            // read returns -1 at end of stream, which ends the loop; a file read into a 1024-byte
            // buffer does not return 0.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);  
            }  
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed even after a failed copy; a close error is only printed, so
            // it neither replaces the rethrown copy error nor fails a copy that completed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Takes ownership of both streams: it copies until end of input, flushes, then closes out and
     * in whether or not the copy succeeded, so callers must not use either stream afterwards. An
     * IOException while copying is rethrown unchecked.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024];  
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);  
            }
            out.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    
    
    /**
     * Builds a path in the app's private files dir without creating the file, e.g.
     * files/temp_20130426_145030.mp4; a second call in the same second gives
     * files/temp_20130426_145030_1.mp4.
     */
    public static String createTempVideoPath(Context context) {

        // The lock covers the formatter call, whose counter and date format would otherwise be
        // changed by several threads at once.
        synchronized (sFormatter) {
            String path = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath();

            String fileName = path + File.separator + "temp_"
                    + sFormatter.format(System.currentTimeMillis()) + ".mp4";

            return fileName;

        }
    }

    /**
     * The name depends only on index, so repeated calls with one index name the same file, e.g.
     * index 2 gives files/temp_collage_2.mp4; no formatter is used, so no lock is needed.
     */
    public static String createCollageVideoPath(Context context, int index) {
        String path = context.getApplicationContext().getFilesDir()
                .getAbsolutePath();

        String fileName = path + File.separator + "temp_collage_" + index
                + ".mp4";

        return fileName;
    }

    /**
     * tempName = "temp_20130426_145030.jpg"
     * 
     * @param context
     * @param time
     *            time in milliseconds
     */
    public static String createTempImagePath(Context context, long time) {
        // Same scheme as createTempVideoPath; because the counter is shared, an image named in the
        // same second as an earlier video still gets a suffix such as _1.
        synchronized (sFormatter) {
            String path = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath();

            String fileName = path + File.separator + "temp_"
                    + sFormatter.format(time) + ".jpg";

            return fileName;

        }

    }

    /**
     * Public snap files go under CameraStorage.cameraDir with a "SweetSnap_" prefix.
     */
    public static String createSnapImagePath(long time) {
        
        // Creates the camera directory first so the returned path has a parent; the result of
        // mkdirs is not checked.
        File f = new File(CameraStorage.cameraDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        
        synchronized (sFormatter) {
            // The name differs from the video and GIF builders only by extension, and all three
            // share the suffix counter, so names made within one second stay distinct across
            // types.
            String fileName = CameraStorage.cameraDir + "/SweetSnap_"
                    + sFormatter.format(time) + ".jpg";

            return fileName;
        }

    }

    /**
     * Same as createSnapImagePath with a .mp4 extension.
     */
    public static String createSnapVideoPath(long time) {
        
        File f = new File(CameraStorage.cameraDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        
        synchronized (sFormatter) {
            String fileName = CameraStorage.cameraDir + "/SweetSnap_"
                    + sFormatter.format(time) + ".mp4";

            return fileName;
        }

    }
    
    /**
     * Same as createSnapImagePath with a .gif extension.
     */
    public static String createSnapGifPath(long time) {
        
        File f = new File(CameraStorage.cameraDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        
        synchronized (sFormatter) {
            String fileName = CameraStorage.cameraDir + "/SweetSnap_"
                    + sFormatter.format(time) + ".gif";

            return fileName;
        }

    }

    /**
     * Same naming as createCollageVideoPath with .jpg, so one index gives distinct image and video
     * files that differ only by extension.
     */
    public static String createCollageImagePath(Context context, int index) {
        String path = context.getApplicationContext().getFilesDir()
                .getAbsolutePath();

        String fileName = path + File.separator + "temp_collage_" + index
                + ".jpg";

        return fileName;
    }

    /**
     * The count lives only in this static field and is lost when the process ends.
     */
    public static void incrementAdjustCount() {
        adjustCount++;
    }

    public static int getAdjustCount() {

        return adjustCount;
    }

    /**
     * Resets only the in-memory counter; the persisted adjust_times value is left unchanged.
     */
    public static void resetAdjustCount() {

        adjustCount = 0;
    }

    /**
     * get watermark enabled flag
     * 
     * @param context
     */
    public static boolean isWatermarkEnabled(Context context) {
        // A missing key yields the default given, here true, so the watermark is on until set off.
        SharedPreferences sp = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return sp.getBoolean("set_watermark", true);
    }

    /**
     * set watermark enabled flag
     * 
     * @param context
     * @param enabled
     */
    public static void setWatermarkEnabled(Context context, boolean enabled) {
        // apply() changes the in-memory copy at once and writes to disk in the background, so a
        // following isWatermarkEnabled in this process already sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE).edit();
        editor.putBoolean("set_watermark", enabled);
        editor.apply();
    }

    /**
     * Returns 0 when no language was stored; the key spelling must stay identical to the one in
     * setLanguageSetting.
     */
    public static int getLanguageSetting(Context context) {

        SharedPreferences sp = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        int language = sp.getInt("sp_key_languae_set", 0);

        return language;
    }

    /**
     * set language setting
     * 
     * @param context
     * @param language
     */
    public static void setLanguageSetting(Context context, int language) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE).edit();
        editor.putInt("sp_key_languae_set", language);
        editor.apply();
    }

    /**
     * Mirroring defaults to on when never set.
     */
    public static boolean isMirrorEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return sp.getBoolean("set_mirror", true);
    }

    /**
     * set mirror enabled flag
     * 
     * @param context
     * @param enabled
     */
    public static void setMirrorEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE).edit();
        editor.putBoolean("set_mirror", enabled);
        editor.apply();
    }

    /**
     * Passing null removes the key instead of storing a value.
     */
    public static void setFilterItemPath(Context context, String path) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("filter_item_path", path);
        editor.apply();
    }

    /**
     * Returns 0.5f when no level has been stored.
     */
    public static float getBeautyLevel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getFloat("seekbar_beauty_level", 0.5f);
    }

    public static void setBeautyLevel(Context context, float level) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("seekbar_beauty_level", level);
        editor.apply();
    }

    /**
     * Returns 0.5f when no level has been stored.
     */
    public static float getMakeupLevel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getFloat("seekbar_makeup_level", 0.5f);
    }

    public static void setMakeupLevel(Context context, float level) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("seekbar_makeup_level", level);
        editor.apply();
    }

    public static void setDefaultStickerPath(Context context, String path) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("default_sticker_v6", path);
        editor.apply();
    }

    /**
     * Defaults to the bundled path for id 1403, the same id getDefaultStickerResId returns when
     * unset, in the "sticker/<id>.bundle" form StickerPaths builds.
     */
    public static String getDefaultStickerPath(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getString("default_sticker_v6", "sticker/1403.bundle");
    }
    
    public static void setDefaultSceneResId(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putInt("default_scene_res_id_v6", id).apply();
    }

    /**
     * Returns 150 when no id has been stored.
     */
    public static int getDefaultSceneResId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getInt("default_scene_res_id_v6", 150);
    }
    
    public static void setDefaultStickerResId(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putInt("default_sticker_res_id_v6", id).apply();
    }
    
    public static int getDefaultStickerResId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getInt("default_sticker_res_id_v6", 1403);
    }

    /**
     * Auto-opening defaults to true.
     */
    public static boolean isAutoOpenStickerPage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("auto_open_sticker_page", true);
    }
    
    public static void setAutoOpenStickerPage(Context context, boolean auto) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("auto_open_sticker_page", auto).apply();
    }

    /**
     * Tips read true until the matching setter stores false; the switch-sticker, particle image,
     * particle video and meme tip pairs behave the same way.
     */
    public static boolean isOpenVideoTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("open_video_tip", true);
    }

    /**
     * Persisted counterpart of adjustCount; defaults to 1, not 0, when unset.
     */
    public static int getAdjustTimes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getInt("adjust_times", 1);
    }

    public static void setAdjustTimes(Context context, int times) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putInt("adjust_times", times).apply();
    }

    public static void setPreUseParticle(Context context, String particle) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putString("pre_use_particle", particle).apply();

    }

    /**
     * Returns an empty string when nothing was stored.
     */
    public static String getPreUseParticle(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getString("pre_use_particle", "");
    }

    /**
     * Stores false; afterwards only setFlag or saveFlag with the "adjust_flag" key can turn it
     * back to true.
     */
    public static void clearAdjustFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("adjust_flag", false).apply();
    }

    /**
     * Reads true until clearAdjustFlag has run.
     */
    public static boolean isAdjustFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("adjust_flag", true);
    }

    public static void setOpenVideoTip(Context context, boolean open) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("open_video_tip", open).apply();
    }

    public static boolean isSwitchStickerTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("switch_sticker_tip", true);
    }

    public static void setSwitchStickerTip(Context context, boolean open) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("switch_sticker_tip", open).apply();
    }

    public static boolean isOpenParticleImageTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("open_particle_image_tip", true);
    }

    public static void setOpenParticleImageTip(Context context, boolean open) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("open_particle_image_tip", open).apply();
    }

    public static boolean isOpenParticleVideoTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        // The key contains a double underscore and must stay identical to the one in
        // setOpenParticleVideoTip.
        return prefs.getBoolean("open_particle__video_tip", true);
    }

    public static void setOpenParticleVideoTip(Context context, boolean open) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("open_particle__video_tip", open).apply();
    }

    public static boolean isOpenMemeTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("open_meme_tip", true);
    }

    public static void setOpenMemeTip(Context context, boolean open) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("open_meme_tip", open).apply();
    }

    /**
     * Any key missing from the file reads as true, so a flag counts as on until setFlag or
     * saveFlag stores false.
     */
    public static boolean isPrefEnabled(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);

        return sp.getBoolean(key, true);
    }

    /**
     * Writes the same way as saveFlag.
     */
    public static void setFlag(Context context, String flagName, boolean flag) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(flagName, flag).apply();
    }

    /**
     * Seeds the "new" filter set once: the init key is false only before the first run, so later
     * removals made by removeFilterNewItem are not undone on the next call.
     */
    public static void initFilterNewSet(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        boolean filterNewSetInit = prefs.getBoolean("sp_key_filter_init_2_17",
                false);
        if (!filterNewSetInit) {
            Set<String> filterNewSet = new HashSet<String>();
            filterNewSet.add("Clear");
            filterNewSet.add("Mood");
            filterNewSet.add("Charm");

            prefs.edit()
                    .putStringSet("sp_key_filter_new_set", filterNewSet)
                    .apply();
            // Written in a second apply after the set; both changes reach the in-memory copy at
            // once, so a repeat call in this process sees the flag and skips seeding.
            prefs.edit().putBoolean("sp_key_filter_init_2_17", true).apply();
        }

    }

    public static void removeFilterNewItem(Context context, String s) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        Set<String> storedSet = prefs.getStringSet("sp_key_filter_new_set",
                null);
        // work on a copy, the stored set must not be modified in place
        Set<String> filterNewSet = storedSet == null ? null
                : new HashSet<String>(storedSet);
        // If s is not in the set, the unchanged copy is written back.
        if (filterNewSet != null && filterNewSet.contains(s)) {
            filterNewSet.remove(s);
        }
        // When no set was stored the copy is null, and putStringSet with null removes the key, so
        // getFilterNewSet keeps returning null.
        prefs.edit().putStringSet("sp_key_filter_new_set", filterNewSet)
                .apply();
    }

    /**
     * Returns null before initFilterNewSet has run; callers that change the returned set should
     * copy it first, as removeFilterNewItem does.
     */
    public static Set<String> getFilterNewSet(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        Set<String> filterNewSet = prefs.getStringSet("sp_key_filter_new_set",
                null);

        return filterNewSet;
    }

    public static void setBeautyNew(Context context, boolean beautyNew) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("sp_key_beauty_new", beautyNew).apply();
    }

    /**
     * Defaults to false, unlike most flags here.
     */
    public static boolean isBeautyNew(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("sp_key_beauty_new", false);
    }

    /**
     * The meme, video and boomerang use flags read true until their clear methods store false;
     * nothing here sets them back.
     */
    public static boolean isMemeUseFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("meme_use_flag", true);
    }

    public static boolean isVideoUseFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("video_use_flag", true);
    }

    public static boolean isBoomerangUseFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getBoolean("boomerang_use_flag", true);
    }

    public static void clearMemeUseFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("meme_use_flag", false).apply();
    }

    public static void clearVideoUseFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("video_use_flag", false).apply();
    }

    public static void clearBoomerangUseFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("boomerang_use_flag", false).apply();
    }

    /**
     * One-shot flag: the first call returns true, the default for a missing key, and stores false,
     * so every later call returns false.
     */
    public static boolean consumeMemeAnimFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        boolean flag = prefs.getBoolean("meme_anim_flag", true);
        if (flag) { // prevent write if not true
            prefs.edit().putBoolean("meme_anim_flag", false).apply();
        }
        return flag;
    }

    public static void saveFlag(Context context, String flagName,
            boolean flagValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(flagName, flagValue);
        edit.apply();

    }

    /**
     * @param flagName
     *            , there is no such key, return TRUE
     */
    public static boolean isPrefEnabledChecked(Context context, String flagName) {
        // Gives the same result as isPrefEnabled for the same key.
        SharedPreferences prefs = context
                .getSharedPreferences("common_sp",
                        Context.MODE_PRIVATE);
        if (prefs == null) {
            prefs = context.getSharedPreferences("common_sp",
                    Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(flagName, true);
    }

    /**
     * Returns -1.0f until setVersionCode has run, so a stored value can be told apart from none.
     */
    public static float getVersionCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getFloat("key_version_code", -1.0f);
    }

    /**
     * Returns an empty string when no name was stored.
     */
    public static String getVersionCodeName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        return prefs.getString("key_version_code_name", "");
    }

    /**
     * Always stores the fixed value 2.9f, whatever build is running.
     */
    public static void setVersionCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);

        prefs.edit()
                .putFloat("key_version_code",
                        2.9f).apply();

    }

    public static void setVersionCodeName(Context context, String versionName) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);

        prefs.edit().putString("key_version_code_name", versionName).apply();
    }

    /**
     * Returns an empty string when no code was stored.
     */
    public static String getCountryCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);

        return prefs.getString("country_code", "");
    }

    public static void setCountryCode(Context context, String countryCode) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        prefs.edit().putString("country_code", countryCode).apply();
    }

    public static long getAvailableSpaceMb(String dir) {
        // Stays 0 for a null or empty dir, so StatFs is never built for such a path.
        long MB = 0;
        if (!TextUtils.isEmpty(dir)) {
            StatFs stat = new StatFs(dir);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both factors are long before multiplying; e.g. 1,000,000 available blocks of 4096
            // bytes give 4,096,000,000 bytes, which the two integer divisions truncate to 3906 MB.
            MB = availableBlocks * blockSize / 1024 / 1024;
            Log2.debug("test", "data dir left space = " + MB + "MB");
        }
        return MB;
    }

    public static ScreenSize getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width comes from getWidth(), while height is taken from the real metrics where the API
        // level allows, so the two values can come from different measures.
        int w = display.getWidth();
        int h = 0;
        // API 17 and later give the full physical height through getRealMetrics; below API 14
        // neither branch runs and the height stays 0.
        if (Build.VERSION.SDK_INT>=17) {
            DisplayMetrics realMetrics = new DisplayMetrics();  
            display.getRealMetrics(realMetrics);  
            h = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                // On API 14 to 16, the hidden getRawHeight is called by reflection; any failure
                // falls back to the height reported by getMetrics.
                h = (Integer) Display.class.getMethod("getRawHeight").invoke(
                        display);
            } catch (Exception e) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                h = metrics.heightPixels;
            }
        }
        ScreenSize result = new ScreenSize(w, h);
        Log2.debug("getScreenSize", result.toString());
        return result;
    }
    
    /**
     * Get the height of the navigation bar.
     * 
     * @return 0 means not having, >0 means having
     */
    public static int getNavigationBarHeight(Context context) {
        // On API 17 and later, equal usable and real heights mean no bar takes up space, so 0 is
        // returned before the other checks; e.g. real 1920 with usable 1794 continues, while 1920
        // for both returns 0.
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            ScreenSize screenSize = getScreenSize(context);

            if (metrics.heightPixels == screenSize.getHeight()) {
                return 0;
            }
        }
        // When ResolutionConfig.getFlag() returns false, the height is always 0.
        if (ResolutionConfig.getFlag() == false) {
            return 0;
        }
        if (hasNavigationBar(context) == false) {
            return 0;
        }
        // get according to resource ID
        int resourceId = context.getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        // Used only if the resource lookup below is skipped and the menu-key fallback does not
        // replace it.
        boolean hasNavigationBar = true;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool",
                "android");
        // When the system declares config_showNavigationBar, its value is used, then the
        // qemu.hw.mainkeys property overrides it: "1" forces false, "0" forces true, and any other
        // value or null keeps the resource value.
        if (id != 0) {
            hasNavigationBar = rs.getBoolean(id);

            String navBarOverride = getQemuMainKeysProp();
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }

        } else {
            // Without that resource, a device with a permanent menu key is taken to have no
            // navigation bar.
            ViewConfiguration vc = ViewConfiguration.get(context);
            hasNavigationBar = !vc.hasPermanentMenuKey();
        }

        return hasNavigationBar;
    }

    /**
     * Reads qemu.hw.mainkeys through the hidden SystemProperties.get by reflection on API 19 and
     * later; returns null below 19.
     */
    private static String getQemuMainKeysProp() {
        String qemuMainkeysValue = null;

        if (Build.VERSION.SDK_INT >= 19) {
            String className = "android.os.SystemProperties";

            try {
                Class systemPropertiesClass = Class.forName(className);
                Method m = systemPropertiesClass.getDeclaredMethod("get",
                        String.class);
                m.setAccessible(true);
                String navBarOverride = (String) m.invoke(
                        null, "qemu.hw.mainkeys");
                qemuMainkeysValue = navBarOverride;
            } catch (Throwable t) {

            }

        }

        return qemuMainkeysValue;
    }

    /**
     * @param data
     * @param reqWidth
     * @param reqHeight
     * @param camera
     *            rotation applied to portrait bitmaps
     * @return ARGB_8888 bitmap, or null
     */
    public static Bitmap decodeBitmap(byte[] data, int reqWidth, int reqHeight,
            int camera) {
        // Returns null at once when the bytes cannot be decoded, since every later step checks for
        // null.
        Bitmap bitmap = decodeBitmapSampled(data, reqWidth, reqHeight);

        if (bitmap != null) {
            // First applies the orientation stored in the same JPEG bytes.
            bitmap = BitmapUtil.rotate(bitmap, ExifUtil.getOrientation(data));
        }

        // After that correction, a portrait bitmap (width less than height) is rotated again by
        // camera degrees; a landscape or square one is left as is, e.g. 3000x4000 is rotated and
        // 4000x3000 is not.
        if (bitmap != null && bitmap.getWidth() < bitmap.getHeight()) {
            bitmap = BitmapUtil.rotate(bitmap, camera);
        }
        // Converts if rotation produced another config; copy with true gives a mutable bitmap and
        // the old one is recycled.
        if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap newbmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = newbmp;
        }

        return bitmap;
    }

    /**
     * @param data
     * @param reqWidth
     * @param reqHeight
     */
    private static Bitmap decodeBitmapSampled(byte[] data, int reqWidth,
            int reqHeight) {

        // Read the image bounds
        Rect orgBounds = BitmapUtil.decodeBounds(data);
        // Only the bounds are read here, so the full image is not decoded just to size it.
        int w = orgBounds.width();
        int h = orgBounds.height();
        // Calculate inSampleSize
        int sampleSize = computeSampleSize(w * h, reqWidth * reqHeight);
        // Decode bitmap with inSampleSize set
        BitmapFactory.Options options = new BitmapFactory.Options();
        // computeSampleSize works on total pixel counts rather than on each side separately.
        options.inSampleSize = sampleSize;
        // The preferred config is a request only; the check below converts any other config the
        // decoder returns.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeByteArray returns null when the bytes cannot be decoded, and that null is passed
        // on to the caller.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                options);

        if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap newbmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
            bitmap = newbmp;
        }

        return bitmap;
    }

    /**
     * @param pixels
     * @param targetPixels
     * @return smallest sample size that brings pixels down to targetPixels
     */
    private static int computeSampleSize(int pixels, int targetPixels) {
        // Searches upward for the smallest s with pixels / (s*s) at or below targetPixels, using
        // integer division. E.g. 12,000,000 pixels against 2,073,600: s=1 gives 12,000,000, s=2
        // gives 3,000,000, s=3 gives 1,333,333, so 3 is returned. Pixels already at or below the
        // target give 1; a target of 0 keeps stepping until s*s exceeds pixels.
        int sampleSizeDec = 1;
        while (pixels / (sampleSizeDec * sampleSizeDec) > targetPixels) {
            ++sampleSizeDec;
        }
        return sampleSizeDec;
    }
    
    // set collage preview button new flag
    public static void setCollagePreviewNew(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        // Only ever stores true; nothing here sets it back to false.
        prefs.edit().putBoolean("sp_key_collage_previewbtn_new_flag", true).apply();
    }
    
    // get the collage preview button new flag
    public static boolean isCollagePreviewNew(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "common_sp", Context.MODE_PRIVATE);
        // Reads false until setCollagePreviewNew has run.
        return prefs.getBoolean("sp_key_collage_previewbtn_new_flag", false);
    }


    /**
     * Formats times with its pattern and appends _N to the Nth extra call within the second last
     * seen; it keeps mutable state, so AppUtils callers lock on the instance.
     */
    private static class TimestampFormatter {

        private SimpleDateFormat dateFormat;

        /**
         * Time of the first call in the current second; it starts at 0, so a time within the
         * epoch's first second would already count as a repeat.
         */
        private long lastTimeMs;

        /**
         * Number of calls after the first within the same second.
         */
        private int sameSecondCount;

        public TimestampFormatter(String pattern) {
            // Uses the default locale and time zone for formatting.
            this.dateFormat = new SimpleDateFormat(pattern);
        }

        public String format(long timeMs) {
            Date date = new Date(timeMs);
            String ret = dateFormat.format(date);

            // Compares whole seconds, and lastTimeMs moves only when a new second begins; e.g.
            // calls at 10,000, 10,400 and 10,900 ms give no suffix, _1 and _2, and a call at
            // 11,050 ms resets the count and gets no suffix.
            if (timeMs / 1000 == lastTimeMs / 1000) {
                sameSecondCount++;
                ret += "_" + sameSecondCount;
            } else {
                lastTimeMs = timeMs;
                sameSecondCount = 0;
            }

            return ret;
        }
    }

    /**
     * On Huawei devices (the camera's other compat path) a paused player resumes by reloading
     * its source.
     */
    public static boolean useSafePlayback() {
        // The device check runs again on every call; nothing is cached.
        return BrandCompat.isHuaweiDevice();
    }
}
