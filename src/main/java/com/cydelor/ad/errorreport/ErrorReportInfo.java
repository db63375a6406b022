/*
 * Captures an error together with device and app details. The constructor trims the message and
 * records the network type, package, app version and build fields. It then assembles a raw device
 * description from the display size, the first /proc CPU and memory lines and the external storage
 * sizes, and URL-encodes it. Each helper reads system state at call time, and every public field
 * is final once constructed.
 */
package com.cydelor.ad.errorreport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.WindowManager;

import com.cydelor.ad.utils.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;

public class ErrorReportInfo {
    public final int httpCode;

    public final String message;

    public final int netType;       // 0-unknown 1-wifi 2-mobile

    public final String sdkVersion;

    public final String appPackage;

    public final String appVersion;

    public final String mobileBrand;

    public final String mobileType;

    public final String osVersion;

    public final String osInformation;

    public ErrorReportInfo(Context context, int httpCode, String errMsg) throws Exception {
        this.httpCode = httpCode;

        // A message longer than 255 characters keeps only its first 255; for example, a
        // 300-character message loses its last 45.
        if (!TextUtils.isEmpty(errMsg) && errMsg.length() > 255) {
            errMsg = errMsg.substring(0, 255);
        }

        this.message = errMsg;
        this.netType = getNetType(context);
        this.sdkVersion = "1.33.81.2";
        this.appPackage = context.getPackageName();
        this.appVersion = CommonUtil.getVersionName(context);
        this.mobileBrand = Build.BRAND;
        this.mobileType = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        String phoneInfo = getPhoneInfo(context);
        // URL-encoding lets the concatenated description be placed in a query string or form body.
        this.osInformation = URLEncoder.encode(phoneInfo);
    }

    /**
     * Returns only the first line of /proc/cpuinfo, or null if the file cannot be read.
     */
    private String getCpuInfo() {
        String firstLine;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            firstLine = localBufferedReader.readLine();
            localBufferedReader.close();
            return firstLine;
        } catch (IOException e) {
            return null;
        }
    }

    private String getMemoryInfo() {
        String firstLine = null;
        String secondLine = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fileReader, 8192);
            firstLine = localBufferedReader.readLine();
            secondLine = localBufferedReader.readLine();
            localBufferedReader.close();
        } catch (IOException localIOException) {
        }

        // Joins the first two lines of /proc/meminfo with no separator; a line that was not read
        // stays null and is joined as the text null by string concatenation.
        return firstLine + secondLine;
    }

    /**
     * Maps the active network to 1 for Wi-Fi and 2 for mobile, and to 0 when there is no active
     * network or it is any other type.
     */
    private int getNetType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }

        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }

        return 0;
    }

    /**
     * Returns free external storage as a human-readable size, or null when storage is not mounted.
     */
    private String getSDAvailableSize(Context context) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            String pathString = pathFile.toString();
            StatFs statFs = new StatFs(pathString);
            statFs.restat(pathString);
            // The block count is widened to long before multiplying so large volumes do not
            // overflow int; for example, 4,000,000 blocks of 4096 bytes make 16,384,000,000 bytes,
            // beyond the int range.
            return Formatter.formatFileSize(context, (long) statFs.getAvailableBlocks() * statFs.getBlockSize());
        } else {
            return null;
        }
    }

    private String getSDTotalSize(Context context) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            String pathString = pathFile.toString();
            StatFs statFs = new StatFs(pathString);
            statFs.restat(pathString);
            // Same calculation as the free-space helper, but over the total block count instead of
            // the available one.
            return Formatter.formatFileSize(context, (long) statFs.getBlockCount() * statFs.getBlockSize());
        } else {
            return null;
        }
    }

    public String getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Formatted as width*height in pixels, for example 1080*1920.
        return wm.getDefaultDisplay().getWidth() + "*" + wm.getDefaultDisplay().getHeight();
    }

    public String getPhoneInfo(Context context) {
        String displaySize = getDisplaySize(context);
        String cpuInfo = getCpuInfo();
        String memoryInfo = getMemoryInfo();
        String sdTotalSize = getSDTotalSize(context);
        String sdAvailableSize = getSDAvailableSize(context);
        // Parts are joined without separators, and any null part appears as the text null.
        return displaySize + cpuInfo + memoryInfo + sdTotalSize + sdAvailableSize;
    }
}
