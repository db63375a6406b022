/*
 * Static helpers shared by the ad code: loading the ad configuration from a bundled asset or a
 * cache file, decoding bitmaps scaled down to about one megapixel, and keeping ad state in SPUtil
 * stores. Cached ads are written with a show timestamp by saveCacheAd or saveInterstitialAdCache
 * and read back by getCacheAd, getInterstitialAdCacheInfo and isAdInCacheTime. Frequency capping
 * pairs saveAdShowInfo, which counts shows per position, channel and ad type, with
 * isAdExceedTheLimit, which compares that count against the configured limit. The configuration
 * methods are synchronized on the class, so asset reads and cache reads or writes never run at the
 * same time.
 */
package com.cydelor.ad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.cydelor.ad.AdConfig;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.server.LanrovoInterstitialAdInfo;
import com.cydelor.ad.server.LanrovoNativeAdInfo;
import com.cydelor.common.utils.JsonUtil;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;

public class CommonUtil {
  /**
   * Together these cap decoded images at 1024 × 1024 = 1,048,576 pixels for getSampleSize.
   */
  private static final int MAX_PICTURE_HEIGHT = 1024;
  private static final int MAX_PICTURE_WIDTH = 1024;
  public static final int CONFIG_TYPE_CACHE = 1;
  public static final int CONFIG_TYPE_ASSERT = 2;
  //定义常量毫秒数 1小时 = 3600 * 1000
  private static final long MILLISECOND_IN_ONE_HOUR = 3600 * 1000;

  /**
   * Any Throwable from close is swallowed, so this can run in finally blocks without masking the
   * original exception.
   */
  public static void closeSilently(Closeable c) {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch (Throwable t) {
    }
  }

  public static void closeSilently(ParcelFileDescriptor fd) {
    if (fd == null) {
      return;
    }
    try {
      fd.close();
    } catch (Throwable t) {
    }
  }

  public static void joinThreadSilently(Thread thread) {
    if (thread == null) {
      return;
    }
    try {
      // Blocks the caller until the thread ends; an interrupt only prints a stack trace and
      // returns early.
      thread.join();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * 从 assets 中的广告配置文件中，读取相应的配置信息 AdConfig
   *
   * @param context context
   * @return AdConfig
   */
  public static synchronized AdConfig requestAdConfigFromAssert(Context context) {
    InputStream inputStream = null;
    InputStreamReader inputReader = null;
    try {
      inputStream = context.getAssets().open("AdConfig.json");
      inputReader = new InputStreamReader(inputStream);
      char[] buffer = new char[512];
      StringBuilder stringBuilder = new StringBuilder();
      int len;
      // read returns -1 at end of stream, so the loop ends there; text is gathered in 512-char
      // chunks.
      while ((len = inputReader.read(buffer)) > 0) {
        stringBuilder.append(buffer, 0, len);
      }
      // An empty asset gives null, as does an IOException such as a missing file, so callers must
      // handle null.
      if (TextUtils.isEmpty(stringBuilder.toString())) {
        return null;
      }
      return new AdConfig(stringBuilder.toString(), CONFIG_TYPE_ASSERT);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      CommonUtil.closeSilently(inputReader);
      CommonUtil.closeSilently(inputStream);
    }
    return null;
  }

  /**
   * 缓存广告配置
   *
   * @param data 广告配置
   */
  public static synchronized void saveAdConfigToCache(Context context, String data) {
    if (TextUtils.isEmpty(data)) {
      return;
    }
    FileUtil.writeStringToFile(data, AdConstant.Cache.FILE_AD_CONFIG);
  }

  /**
   * 从缓存中获取广告配置
   *
   * @return 广告配置，缓存为空时返回 null
   */
  public static synchronized AdConfig requestAdConfigFromCache(Context context) {
    String data = FileUtil.readStringFromFile(AdConstant.Cache.FILE_AD_CONFIG);
    if (!TextUtils.isEmpty(data)) {
      return new AdConfig(data, CONFIG_TYPE_CACHE);
    }
    return null;
  }

  /**
   * Raises the divisor one step at a time until pixels / size² fits the cap, for example 4,000,000
   * pixels: size 2 gives 1,000,000, so 2 is returned; zero or negative input returns 1.
   */
  public static int getSampleSize(int pixels) {
    int size = 1;
    if (pixels <= 0) {
      return size;
    }
    int remaining = pixels;
    while (remaining > MAX_PICTURE_WIDTH * MAX_PICTURE_HEIGHT) {
      size++;
      remaining = pixels / size / size;
    }
    return size;
  }

  public static Rect getBitmapBounds(String file) {
    Rect bounds = new Rect();
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Reads only the header, so width and height are known without allocating pixel memory.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file, options);
    bounds.right = options.outWidth;
    bounds.bottom = options.outHeight;
    return bounds;
  }

  public static Bitmap decodeBitmap(String file) {
    Rect bounds = getBitmapBounds(file);
    int sampleSize = getSampleSize(bounds.width() * bounds.height());
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inSampleSize = sampleSize;
    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
    Bitmap bitmap = BitmapFactory.decodeFile(file, opts);
    // A bitmap decoded in another config is copied into a mutable ARGB_8888 one and the original
    // is recycled, so callers always receive ARGB_8888 or null.
    if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
      Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
      bitmap.recycle();
      bitmap = copy;
    }
    return bitmap;
  }

  public static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    // Width in pixels of the default display; BitmapServerUtil turns it into a size step.
    return display.getWidth();
  }

  public static LanrovoNativeAdInfo getCacheAd(Context context, String adSource) {
    // Native and interstitial caches use the same "cache_ad_" key per adSource, so both kinds
    // saved for one adSource overwrite each other.
    String json = SPUtil.getString("share_data", "cache_ad_" + adSource, "");
    return JsonUtil.fromJson(json, LanrovoNativeAdInfo.class);
  }

  public static LanrovoInterstitialAdInfo getInterstitialAdCacheInfo(Context context, String adSource) {
    String json = SPUtil.getString("share_data", "cache_ad_" + adSource, "");
    return JsonUtil.fromJson(json, LanrovoInterstitialAdInfo.class);
  }

  public static void dumpToFile(byte[] data, String fileName) {
    OutputStream os = null;
    try {
      os = new FileOutputStream(fileName);
      os.write(data);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      CommonUtil.closeSilently(os);
    }
  }

  public static Locale getDefaultLocale() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return LocaleList.getDefault().get(0);
    } else {
      return Locale.getDefault();
    }
  }

  public static String getLocalCountryCode(Context context) {
    SPUtil.checkMMKVInit(context);
    // A stored code wins; only when none is stored does the device locale's country apply.
    String localCountryCode = SPUtil.getString("sp_key_country_code", "");
    if (TextUtils.isEmpty(localCountryCode)) {
      localCountryCode = getDefaultLocale().getCountry();
    }
    return localCountryCode;
  }

  public static void saveLocalCountryCode(Context context, String countryCode) {
    SPUtil.checkMMKVInit(context);
    SPUtil.putString("sp_key_country_code", countryCode);
  }

  public static String getRemoteCountryCode(Context context) {
    SPUtil.checkMMKVInit(context);
    return SPUtil.getString("sp_key_country_code_remote", "");
  }

  public static void saveRemoteCountryCode(Context context, String countryCode) {
    SPUtil.checkMMKVInit(context);
    SPUtil.putString("sp_key_country_code_remote", countryCode);
  }

  public static void saveRemoteCountryCodeTime(Context context, long timeMillis) {
    SPUtil.checkMMKVInit(context);
    SPUtil.putLong("sp_key_country_code_remote_time", timeMillis);
  }

  public static long getRemoteCountryCodeTime(Context context) {
    SPUtil.checkMMKVInit(context);
    return SPUtil.getLong("sp_key_country_code_remote_time", 0L);
  }

  public static String getAdConfigApiCode(Context context) {
    return SPUtil.getString("sp_key_config_version", "");
  }

  public static void saveAdConfigApiCode(Context context, String config) {
    SPUtil.putString("sp_key_config_version", config);
  }

  /**
   * 保存广告缓存及展示时间
   */
  public static void saveCacheAd(Context context, LanrovoNativeAdInfo adInfo, String adSource) {
    if (adInfo == null) {
      return;
    }

    // The show timestamp is stored together with the ad, and isAdInCacheTime measures the cache
    // window from it.
    SPUtil.putLong("share_data", "show_at_" + adSource, System.currentTimeMillis());
    SPUtil.putString("share_data", "cache_ad_" + adSource, JsonUtil.toJson(adInfo));
  }

  public static void saveInterstitialAdCache(Context context, LanrovoInterstitialAdInfo cacheInfo, String adSource) {
    if (cacheInfo == null) {
      return;
    }
    SPUtil.putLong("share_data", "show_at_" + adSource, System.currentTimeMillis());
    SPUtil.putString("share_data", "cache_ad_" + adSource, JsonUtil.toJson(cacheInfo));
  }

  /**
   * 广告展示时间是否在缓存时间内
   *
   * @param adSource        广告位
   * @param serverCacheTime 缓存时间（秒）
   */
  public static boolean isAdInCacheTime(Context context, String adSource, long serverCacheTime) {
    // serverCacheTime is in seconds; zero or a null adSource means never cached. With no stored
    // timestamp showTime is 0, so the check fails. Example: 300 s allowed and shown 200 s ago
    // gives true.
    if (adSource == null || serverCacheTime == 0) {
      return false;
    }
    long showTime = SPUtil.getLong("share_data", "show_at_" + adSource, 0L);
    if (System.currentTimeMillis() - showTime < serverCacheTime * 1000) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isNetworkAvailable(Context context) {
    boolean isNetworkAvailable = false;
    try {
      ConnectivityManager connectionManager =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectionManager != null) {
        NetworkInfo[] info = connectionManager.getAllNetworkInfo();
        if (info != null) {
          for (int i = 0; i < info.length; i++) {
            // One connected network of any type is enough to return true; any exception leaves
            // false.
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
              isNetworkAvailable = true;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
    }
    return isNetworkAvailable;
  }

  public static void setPreferenceValue(Context context, String key, long value) {
    SPUtil.putLong("config_pref", key, value);
  }

  public static long getPreferenceValue(Context context, String key, long defValue) {
    return SPUtil.getLong("config_pref", key, defValue);
  }


  public static void saveAdShowInfo(Context context, int position, AdItem.AdInfo adInfo) {
    // A zero limit or window disables tracking, matching the early false in isAdExceedTheLimit.
    if (adInfo == null || adInfo.unitNum == 0 || adInfo.unitTime == 0)
      return;
    // The first show starts a window at now with count 1; later shows inside unitTime hours add
    // one, and a show after the window restarts it at now with count 1.
    if (!SPUtil.contains("share_data", "first_show_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId)) {
      SPUtil.putLong("share_data", "first_show_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, System.currentTimeMillis());
      SPUtil.putInt("share_data", "show_count_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, 1);
    } else {
      //获取缓存的开始展示时间
      long firstShowTime = SPUtil.getLong("share_data", "first_show_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, System.currentTimeMillis());
      //获取展示次数
      int showCount = SPUtil.getInt("share_data", "show_count_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, 0);
      //如果当前的时间 跟 第一次展示的时间不足一个展示时间段，则更新展示次数，否则重新开始计时和计数
      if (System.currentTimeMillis() - firstShowTime <= adInfo.unitTime * MILLISECOND_IN_ONE_HOUR) {
        showCount = showCount + 1;
      } else {
        SPUtil.putLong("share_data", "first_show_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, System.currentTimeMillis());
        showCount = 1;
      }
      SPUtil.putInt("share_data", "show_count_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, showCount);
    }
  }

  public static boolean isAdExceedTheLimit(Context context, int position, AdItem.AdInfo adInfo) {
    if (adInfo == null || adInfo.unitNum == 0 || adInfo.unitTime == 0)
      return false;
    // Without a stored start the default is now, so the elapsed time is 0 and the stored count
    // defaults to 0. Example: unitNum 3 and unitTime 2 return true after three shows within two
    // hours, and false once two hours have passed.
    long firstShowTime = SPUtil.getLong("share_data", "first_show_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, System.currentTimeMillis());
    if (System.currentTimeMillis() - firstShowTime < adInfo.unitTime * MILLISECOND_IN_ONE_HOUR) {
      //如果当前的时间 距离 第一次展示的时间，小于设置的展示时间段，则判断展示次数
      int showCount = SPUtil.getInt("share_data", "show_count_in_" + position + "_" + adInfo.channelId + "_" + adInfo.adTypeId, 0);
      //如果展示次数大于等于设置的限制展示次数
      if (showCount >= adInfo.unitNum) {
        return true;
      } else {
        return false;
      }

    } else {
      return false;
    }
  }

  public static String getUfoVideoAdPath(Context context) {
    return SPUtil.getString("share_data", "ufo_ad_video_path", "");
  }

  public static void saveUfoVideoAdPath(Context context, String path) {
    SPUtil.putString("share_data", "ufo_ad_video_path", path);
  }


  public static long getFirstInstallTime(Context ctx) {
    PackageManager pm = ctx.getPackageManager();
    PackageInfo pInfo = null;
    try {
      pInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
      DebugUtil.logTime("app install time : %s ", pInfo.firstInstallTime);
      return pInfo.firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // When the package cannot be found the current time is used instead, so the app looks
      // freshly installed.
      return System.currentTimeMillis();
    }
  }

  public static String getVersionName(Context ctx) {
    PackageManager pm = ctx.getPackageManager();
    try {
      return pm.getPackageInfo(ctx.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static int getVersionCode(Context ctx) {
    PackageManager pm = ctx.getPackageManager();
    int versionCode = 0;
    try {
      versionCode = pm.getPackageInfo(ctx.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // Gives 0 when the package cannot be found, just as getVersionName gives null.
      e.printStackTrace();
    }
    return versionCode;
  }
}
