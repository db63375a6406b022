/*
 * Fans analytics calls out to up to three trackers held in static fields. initTrackers builds the
 * primary tracker on a shared bounded thread pool, and Facebook setup and the tertiary tracker on
 * the caller's thread. Activity lifecycle calls then go straight to each non-null tracker, while
 * each event is queued on the pool as one task per tracker. A tracker that is still null when a
 * call is made is skipped for it, so events sent before initialization are lost. The log flag from
 * setLogEnabled reaches existing trackers and a primary tracker created later.
 */
package com.cydelor.common.eventcollector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.cydelor.common.eventcollector.tracker.AnalyticsTracker;
import com.cydelor.common.eventcollector.tracker.SdkTracker;
import com.cydelor.common.eventcollector.tracker.Tracker;
import com.cydelor.common.utils.AppUtils;
import com.cydelor.common.utils.NetworkUtils;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EventCollector {

    private static volatile Tracker primaryTracker;
    /**
     * Null until setLogEnabled runs, so a newly built primary tracker keeps its own default until
     * a value exists.
     */
    private static volatile Boolean logEnabled;
    private static Tracker secondaryTracker;
    private static Tracker tertiaryTracker;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private static int queueCapacity = 1024;
    /**
     * Core threads range from 2 to 4: 8 processors give max(2, min(7, 4)) = 4 core and 17 maximum
     * threads; a single processor gives 2 and 3.
     */
    private static int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Each thread gets a name with a rising number starting at 1, so pool threads can be
            // told apart in traces.
            return new Thread(r, "async_task_event #" + threadNumber.getAndIncrement());
        }
    };

    private static BlockingQueue<Runnable> workQueue;
    private static Executor executor;

    static {
        if (executor == null) {
            synchronized (ThreadPoolExecutor.class) {
                workQueue = new LinkedBlockingQueue<>(queueCapacity);
                // With this bounded queue the pool grows past the core size only once 1024 tasks
                // are waiting, and idle extra threads end after one second. With every thread busy
                // and the queue full, DiscardPolicy drops the new task without an error.
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        1,
                        TimeUnit.SECONDS,
                        workQueue,
                        threadFactory,
                        new ThreadPoolExecutor.DiscardPolicy());
            }
        }
    }

    public static void initFacebook(Application app) {
        // The application id is looked up with AppUtils.getMetaData and set before the SDK is
        // initialized; initialization is skipped when the SDK reports it already ran.
        FacebookSdk.setApplicationId(AppUtils.getMetaData(app.getApplicationContext(), "com.facebook.sdk.ApplicationId", ""));
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(app.getApplicationContext());
        AppEventsLogger.activateApp(app);
    }

    public static void init(final Context context) {
        initTrackers(context, true, true);
        setLogEnabled(NetworkUtils.isDebug());
    }

    /**
     * Init event collector.
     *
     * @param context          Application或者Context我们获取它，只是为了获得Context参数
     * @param initPrimary      是否初始化一方统计
     * @param initSecondary    是否初始化二方统计
     */
    public static void initTrackers(Context context, boolean initPrimary, boolean initSecondary) {
        if (context == null) {
            return;
        }
        // Primary runs when initPrimary is true or when both flags are false: (false, false) still
        // builds it, while (false, true) builds only the secondary set.
        if (initPrimary || !(initPrimary || initSecondary)) {  // 如果都不传，则初始化一方统计
            // Built on a pool thread, so primaryTracker stays null until this task runs; events
            // and lifecycle calls made before then skip it.
            execute(new Runnable() {
                @Override
                public void run() {
                    Tracker tracker = new AnalyticsTracker();
                    tracker.init(context);
                    primaryTracker = tracker;
                    // Reading logEnabled after publishing the tracker pairs with setLogEnabled,
                    // which writes the flag before reading primaryTracker; whichever runs second
                    // sees the other's write, so the tracker gets a value set at any time.
                    Boolean log = logEnabled;
                    if (log != null) {
                        tracker.setLogEnabled(log);
                    }
                }
            });
        }
        if (initSecondary) {
            // Facebook is set up only when an Application is passed; the SdkTracker is built on
            // the caller's thread either way.
            if (context instanceof Application) {
                initFacebook((Application) context);
            }
            tertiaryTracker = new SdkTracker();
            tertiaryTracker.init(context);
        }
    }

    public static void onActivityCreate(Activity activity) {
        // Lifecycle calls reach trackers directly on the calling thread, not through the pool.
        if (primaryTracker != null) {
            primaryTracker.onActivityCreate(activity);
        }
        if (secondaryTracker != null) {
            secondaryTracker.onActivityCreate(activity);
        }
        if (tertiaryTracker != null) {
            tertiaryTracker.onActivityCreate(activity);
        }
    }

    public static void onActivityPause(Activity activity) {
        if (primaryTracker != null) {
            primaryTracker.onActivityPause(activity);
        }
        if (secondaryTracker != null) {
            secondaryTracker.onActivityPause(activity);
        }
        if (tertiaryTracker != null) {
            tertiaryTracker.onActivityPause(activity);
        }
    }

    public static void onActivityResume(Activity activity) {
        if (primaryTracker != null) {
            primaryTracker.onActivityResume(activity);
        }
        if (secondaryTracker != null) {
            secondaryTracker.onActivityResume(activity);
        }
        if (tertiaryTracker != null) {
            tertiaryTracker.onActivityResume(activity);
        }
    }

    public static void onEvent(final Context context, final String eventName) {
        // Sends to every target; logEvent with only a name forwards here.
        onEventTargets(context, eventName, true, true, true);
    }

    public static void logEvent(Context context, String eventName) {
        onEvent(context, eventName);
    }

    /**
     * Both overloads with params forward to onEventWithParams, which needs a non-null map.
     */
    public static void logEvent(Context context, String eventName, Map<String, String> params) {
        onEventWithParams(context, eventName, params);
    }

    public static void logEventWithParams(Context context, String eventName, Map<String, String> params) {
        onEventWithParams(context, eventName, params);
    }

    public static void onEventTargets(final Context context, final String eventName, final boolean onEventToPrimary, final boolean onEventToSecondary, final boolean onEventToTertiary) {
        // Each check reads the tracker at call time, and the task reads the field again when it
        // runs.
        if (primaryTracker != null && onEventToPrimary) {
            execute(new Runnable() {
                @Override
                public void run() {
                    primaryTracker.onEvent(context, eventName);
                }
            });
        }
        if (secondaryTracker != null && onEventToSecondary) {
            execute(new Runnable() {
                @Override
                public void run() {
                    secondaryTracker.onEvent(context, eventName);
                }
            });
        }
        if (tertiaryTracker != null && onEventToTertiary) {
            execute(new Runnable() {
                @Override
                public void run() {
                    tertiaryTracker.onEvent(context, eventName);
                }
            });
        }
    }

    public static void onEventWithParams(final Context context, final String eventName, final Map<String, String> params) {
        onEventWithParamsTargets(context, eventName, params, true, true, true);
    }

    public static void onEventWithParamsTargets(final Context context, final String eventName, final Map<String, String> params, final boolean onEventToPrimary, final boolean onEventToSecondary, final boolean onEventToTertiary) {
        // params must not be null. Entries with a null key or value are left out of the copy,
        // because ConcurrentHashMap rejects nulls.
        // One copy is shared by all tracker tasks.
        final ConcurrentHashMap<String, String> p = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                p.put(entry.getKey(), entry.getValue());
            }
        }
        if (primaryTracker != null && onEventToPrimary) {
            execute(new Runnable() {
                @Override
                public void run() {
                    primaryTracker.onEvent(context, eventName, p);
                }
            });
        }
        if (secondaryTracker != null && onEventToSecondary) {
            execute(new Runnable() {
                @Override
                public void run() {
                    secondaryTracker.onEvent(context, eventName, p);
                }
            });
        }
        if (tertiaryTracker != null && onEventToTertiary) {
            execute(new Runnable() {
                @Override
                public void run() {
                    tertiaryTracker.onEvent(context, eventName, p);
                }
            });
        }
    }

    public static void execute(final Runnable runnable) {
        // Every tracker call in this class goes through here, so all of them share the one pool
        // and its drop rule.
        executor.execute(runnable);
    }

    /**
     * Affects trackers that exist at the time of the call; a primary tracker created later also
     * receives the value.
     */
    public static void setLogEnabled(Boolean value) {
        logEnabled = value;
        if (primaryTracker != null) {
            primaryTracker.setLogEnabled(value);
        }
        if (secondaryTracker != null) {
            secondaryTracker.setLogEnabled(value);
        }
        if (tertiaryTracker != null) {
            tertiaryTracker.setLogEnabled(value);
        }
    }
}
