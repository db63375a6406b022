/*
 * Static helpers used across the app: a loading-dialog job runner, network and device checks,
 * launch counters kept in SharedPreferences, Scene folder checks under the AppConfig directories,
 * whole-file text reading, and a reflective notch query. The job runner works in three steps: the
 * caller's thread builds and shows a non-cancelable dialog, a new thread runs the job, and the
 * dismissal is posted back through the supplied Handler. The launch counters are the only state
 * these methods persist between calls.
 */
package com.cydelor.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.cydelor.R;
import com.cydelor.common.utils.DeviceUtil;
import com.cydelor.common.utils.Log2;
import com.cydelor.common.utils.ToastUtil;
import com.cydelor.justshot.AppConfig;
import com.melnetor.gallery.GalleryUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 公用方法
 */

public class AppHelper {

    private static int counter;

    /**
     * Throw an AssertionError if the given value is false,
     */
    public static void checkTrue(boolean value) {
        // Throws with no message, so the stack trace is the only clue to which check failed.
        if (!value) {
            throw new AssertionError();
        }
    }

    /**
     * Close a {@code Closeable} quietly - no exception will be thrown if the
     * input is null or closing fails.
     *
     * @param closeable the object to close, or null
     */
    public static void closeQuietly(Closeable closeable) {
        // Catches Throwable, not only IOException, so even runtime errors from close() are
        // swallowed and the caller learns nothing about a failed close.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * This is the body of the worker thread: it runs the job, then posts dismissRunnable to the
     * handler so the dialog is closed on the handler's thread.
     */
    private static class BackgroundJob implements Runnable {

        private final Dialog dialog;
        private final Runnable jobRunnable;
        private final Handler handler;
        private final Context context;

        public BackgroundJob(Context context, Runnable jobRunnable, Dialog progress,
                Handler handler) {
            this.dialog = progress;
            this.jobRunnable = jobRunnable;
            this.handler = handler;
            this.context = context;
        }

        @Override
        public void run() {
            try {
                jobRunnable.run();
            } finally {
                // This is in finally so the dialog still goes away when the job throws; the
                // exception then propagates and ends the worker thread.
                handler.post(dismissRunnable);
            }
        }

        /**
         * A field initializer, so it exists by the end of construction, before run() can post it.
         */
        private final Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {

                // dismiss() can fail once the hosting window has been torn down during a long job,
                // so a missing window is skipped and any exception is swallowed.
                if (dialog.getWindow() != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    /**
     * Executes the given Runnable on a background thread, and shows a loading
     * dialog while the runnable is running.
     *
     * @param activity the activity to attach the loading dialog
     * @param title not used
     * @param message not used
     * @param job the Runnable to execute
     */
    public static void runWithLoadingDialog(Activity activity, String title, String message,
            Runnable job, Handler handler) {
        // Creating and showing the dialog here means the caller must be on a thread that can show
        // UI. The title and message arguments are ignored; the layout_loading view is shown
        // instead.
        Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(com.cydelor.justshot.R.layout.layout_loading);
        // The dialog is non-cancelable, so a back press cannot close it while the job runs; only
        // dismissRunnable does.
        dialog.setCancelable(false);
        dialog.show();
        // Each call starts its own thread and dialog, with no pool, so overlapping calls run in
        // parallel.
        Thread thread = new Thread(new BackgroundJob(activity, job, dialog, handler),
                "BackgroundJobThread");
        thread.start();
    }

    /**
     * Executes the given Runnable on a background thread, and shows a loading
     * dialog while the runnable is running.
     *
     * @param job the Runnable to execute
     */
    public static void runWithLoadingDialog(Context context, Runnable job, Handler handler) {
        // This follows the same flow as the Activity overload, except that any exception while
        // creating or showing the dialog is swallowed. The thread is then never started, so the
        // job silently does not run.
        try {
            Dialog dialog = new Dialog(context, R.style.Theme_dialog);
            dialog.setContentView(com.cydelor.justshot.R.layout.layout_loading);
            dialog.setCancelable(false);
            dialog.show();
            Thread thread = new Thread(new BackgroundJob(context, job, dialog, handler),
                    "BackgroundJobThread");
            thread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
     * service, a null array or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
                if (networkInfos != null) {
                    for (int i = 0; i < networkInfos.length; i++) {
                        if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否支持机型
     */
    public static boolean isSupportedDevice(Context context) {
        try {
            // Both calls get the application context. The device counts as supported only when the
            // CPU type equals 4112 and DeviceUtil also reports the CPU as supported; any exception
            // counts as unsupported.
            if (DeviceUtil.getCpuType(context.getApplicationContext()) == 4112
                    && DeviceUtil.isCpuSupported(context.getApplicationContext())) {
                return true;
            }
            return false;
        } catch (Exception exception) {

        }
        return false;
    }

    /**
     * Adds one to the stored count. When nothing is stored the default is 1, so the first call
     * writes 2. apply() persists asynchronously.
     */
    public static void incrementLaunchCount(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("likeapp20160905",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("launchCountIn7days",
                mSharedPreferences.getInt("launchCountIn7days", 1) + 1);
        editor.apply();
    }

    /**
     * 检测网络是否可用
     */
    public static boolean checkNetworkOrToast(Context context) {
        // When there is no connection it shows the common network error toast before returning
        // false, so callers need no message of their own.
        if (AppHelper.isNetworkConnected(context)) {
            return true;
        }
        ToastUtil.show(context, com.lanrovo.detect.R.string.common_network_error);
        return false;
    }

    /**
     * Keeps three values in the TotalLaunchCount preferences: the last launch time in
     * milliseconds, the total number of launches, and the number of distinct days with a launch.
     */
    public static void recordLaunch(Context context) {
        SharedPreferences totalLaunchSharedPref = context.getSharedPreferences("TotalLaunchCount",
                Context.MODE_PRIVATE);
        String lastLaunchTimeKey = "LastLaunchTime";
        String totalLaunchCountKey = "TotalLaunchCount";
        String totalLaunchDayCountKey = "TotalLaunchDayCount";

        long lastLaunchTime = totalLaunchSharedPref.getLong(lastLaunchTimeKey, 0);
        SharedPreferences.Editor editor = totalLaunchSharedPref.edit();

        // 如果是首次启动
        if (lastLaunchTime == 0) {
            editor.putLong(lastLaunchTimeKey, System.currentTimeMillis());
            editor.putInt(totalLaunchCountKey, 1);
            editor.putInt(totalLaunchDayCountKey, 1);
            editor.apply();
        } else {
            long curTime = System.currentTimeMillis();

            boolean sameDay = isSameDay(lastLaunchTime, curTime);
            // The day count rises only when this launch falls on a different day from the previous
            // one. For example, with 5 launches over 2 days stored, a launch on a new day writes 6
            // and 3, and a second launch that same day writes 7 and 3.
            if (!sameDay) {
                editor.putInt(totalLaunchDayCountKey,
                        totalLaunchSharedPref.getInt(totalLaunchDayCountKey, 0) + 1);
            }

            editor.putInt(totalLaunchCountKey, totalLaunchSharedPref.getInt(totalLaunchCountKey, 0)
                    + 1);
            // The time is updated on every launch, so the next day comparison is against this
            // launch.
            editor.putLong(lastLaunchTimeKey, curTime);
            editor.apply();
        }
    }

    /**
     * Divides both millisecond times by 1000, so GalleryUtil.isSameDay receives seconds.
     */
    private static boolean isSameDay(long lastLaunchTime, long curTime) {
        return GalleryUtil.isSameDay(lastLaunchTime / 1000, curTime / 1000);
    }

    /**
     * When the folder holds exactly one entry not already named Scene, that entry is renamed to
     * imagePath/Scene, the subfolder name that hasSceneData and hasSceneDataByKey look for. A null
     * or empty path, a missing folder, or zero or several entries leave the folder untouched.
     * Exceptions are printed, not thrown.
     */
    public static final void normalizeSceneFolder(String imagePath) {
        try {
            if (imagePath == null || "".equals(imagePath))
                return;
            File path = new File(imagePath);
            if (path != null && path.exists()) {
                File[] files = path.listFiles();
                if (files != null && files.length == 1 && !"Scene".equals(files[0].getName())) {
                    if (files[0].renameTo(new File(imagePath + File.separator + "Scene"))) {
                        files[0].delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否存在场景数据
     */
    public static boolean hasSceneData(int effectid) {
        // An id of -1 returns false without touching the disk. Otherwise the Scene folder counts
        // as data only if it exists and list() yields at least one entry; list() gives null when
        // the path is not a readable directory.
        if (effectid != -1) {
            File mdDir = new File(AppConfig.getInstance().stickerDir + File.separator + effectid
                    + File.separator + "Scene");
            if (mdDir.exists()) {
                String[] filespath = mdDir.list();
                if (filespath != null && filespath.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否存在场景数据
     */
    public static boolean hasSceneDataByKey(String key) {
        // The same check as hasSceneData, but under particleDir and keyed by a string. There is no
        // sentinel check, so a null key builds a path containing "null".
        File mdDir = new File(AppConfig.getInstance().particleDir + File.separator + key
                + File.separator + "Scene");
        if (mdDir.exists()) {
            String[] filespath = mdDir.list();
            if (filespath != null && filespath.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the whole file in 512-char chunks using the platform default charset. Returns null
     * when opening or reading throws IOException (for example, a missing file) and an empty string
     * for an empty file.
     */
    public static String readFileToString(String fileName) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        StringBuilder sb = null;
        String result = null;
        try {
            inputStream = new FileInputStream(fileName);
            if (inputStream != null) {
                inputStreamReader = new InputStreamReader(inputStream);
                char[] input = new char[512];
                int len = 0;
                sb = new StringBuilder();
                while ((len = inputStreamReader.read(input)) > 0) {
                    sb.append(input, 0, len);
                }
                result = sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Loads a vendor notch utility class by name through the context's class loader and calls its
     * no-argument hasNotchInScreen method reflectively. The Class object is passed as the
     * receiver, which only works for a static method. A missing class or method, or any other
     * failure, is logged and gives false; the outer Throwable catch also absorbs errors.
     */
    public static boolean isHuaweiNotchScreen(Context context) {
        boolean hasNotch = false;
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                hasNotch = (Boolean) get.invoke(hwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log2.log("test", "hasNotchInScreen ClassNotFoundException");
                hasNotch = false;
            } catch (NoSuchMethodException e) {
                Log2.log("test", "hasNotchInScreen NoSuchMethodException");
                hasNotch = false;
            } catch (Exception e) {
                Log2.log("test", "hasNotchInScreen Exception");
                hasNotch = false;
            }
        } catch (Throwable t) {
        }
        return hasNotch;
    }
}
