/*
 * Keeps the device's Firebase topic subscriptions in line with its country, language and timezone.
 * init stores the application context in a static field and starts the language and timezone pass;
 * subscribeCountryTopic is called separately with a country code. Each pass compares the current
 * value with the one cached in PushConfig. When they differ, it unsubscribes the old topic and
 * saves the new value, and it then subscribes to the current topic. The remaining helpers read the
 * same static context and return empty or null before init has run.
 */
package com.cydelor.push;

import android.app.NotificationManager;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.common.utils.Logger;

import java.util.Calendar;
import java.util.Locale;

public class PushModule {

    public static Context context;

    public static void init(Context applicationContext, String afId) {
        context = applicationContext;

        subscribeTopics();
    }

    public static Context getContext() {
        return context;
    }

    public static void subscribeCountryTopic(String countryCode) {
        // The work is handed to DensityUtils.execute; any exception inside is printed, and the
        // final log line still runs after a failure.
        DensityUtils.execute(() -> {
            String currentCountryTopic = PushConfig.getCountryCode();
            try {
                // Example: cached "us" with argument "de" unsubscribes "us_topic", stores "de",
                // then subscribes "de_topic"; when the codes match, only the subscribe calls run
                // again.
                if (currentCountryTopic == null || !currentCountryTopic.equals(countryCode)) {
                    if (currentCountryTopic != null) {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                currentCountryTopic + "_topic"
                        );
                    }

                    PushConfig.setCountryCode(countryCode);
                }

                Task task = FirebaseMessaging.getInstance().subscribeToTopic(
                        countryCode + "_topic"
                );

                task.addOnCompleteListener(task1 -> Logger.log("PushModule", "subscribe country topic onComplete=" + task1.isComplete()));
                task.addOnFailureListener(e -> Logger.log("PushModule", "subscribe country topic onFailure=" + e.getMessage()));

                // Every country call also subscribes to the shared "all_topic".
                FirebaseMessaging.getInstance().subscribeToTopic("all_topic");

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            Logger.log("PushModule", "has subscribe country topic=" + countryCode + "_topic");
        });
    }

    private static void subscribeTopics() {
        DensityUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Before init has set context, this pass does nothing.
                    if (context != null) {
                        String cacheLanguageCode = PushConfig.getLanguageInfo();
                        String cacheTimeZone = PushConfig.getTimezoneInfo();
                        String curLanguageCode = Locale.getDefault().getLanguage();
                        // Topic names follow "language_<code>_topic" and
                        // "timezone_<offset>_topic", e.g. "language_en_topic" and
                        // "timezone_gmt8_topic".
                        String curTimeZone = getTimezoneOffset();

                        if (curLanguageCode != null) {
                            if (!curLanguageCode.equals(cacheLanguageCode)) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                        "language_" + cacheLanguageCode + "_topic"
                                );

                                PushConfig.setLanguageInfo(curLanguageCode);
                            }
                        }

                        // Subscribing happens even when the language did not change, so the
                        // subscription is renewed on every run.
                        FirebaseMessaging.getInstance().subscribeToTopic(
                                "language_" + curLanguageCode + "_topic"
                        );

                        Logger.log("PushModule", "has subscribe language topic=" + "language_" + curLanguageCode + "_topic");

                        if (curTimeZone != null) {
                            if (!curTimeZone.equals(cacheTimeZone)) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(
                                        "timezone_" + cacheTimeZone + "_topic"
                                );

                                PushConfig.setTimezoneInfo(curTimeZone);
                            }
                        }

                        FirebaseMessaging.getInstance().subscribeToTopic(
                                "timezone_" + curTimeZone + "_topic"
                        );

                        Logger.log("PushModule", "has subscribe timezone topic=" + "timezone_" + curTimeZone + "_topic");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    public static String getTimezoneOffset() {
        Calendar calendar = Calendar.getInstance();
        // Shifting the calendar back by the raw zone offset, which leaves out daylight saving
        // because that is kept in DST_OFFSET, makes now minus that instant equal the offset in
        // milliseconds. Integer division by 3,600,000 then gives whole hours. Example: UTC+8 gives
        // 28,800,000 ms, so "gmt8"; UTC+5:30 gives 5.5 hours, truncated to "gmt5".
        calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.ZONE_OFFSET));
        Long startTime = calendar.getTimeInMillis();

        long endTime = System.currentTimeMillis();
        Long hour = (endTime - startTime) / (long) (3600 * 1000);
        if (hour >= 0) {
            return "gmt" + hour.intValue();
        } else {
            return "gmt" + hour.intValue();
        }
    }

    public static String getAppName() {
        String appName = "";
        try {
            if (context != null) {
                // labelRes is the resource id of the application label; a lookup failure is
                // printed and the empty string is returned.
                int stringId =
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                appName = context.getResources().getString(stringId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static NotificationManager getNotificationManager() {
        NotificationManager notificationManager = null;
        if (context != null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

}
