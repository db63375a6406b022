package com.plugin.util.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class AppIconUtils {

    private static boolean isThirdPartyApp(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                && !pi.packageName.equals("com.melnetor.selfie")
                && !pi.packageName.equals("com.cydelor.justshot");
    }

    /**
     * With at least 7 third-party packages, 5 of their icons are drawn at random. Otherwise it
     * returns the icons of every non-system package except the two excluded names.
     */
    public static List<Drawable> getRandomAppIcons() {
        PackageManager pm = ApplicationHolder.getApplication().getPackageManager();
        List<Drawable> icons = new ArrayList<>();
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        // Only third-party packages can be drawn, so only they count towards the 7.
        int totalNum = 0;
        for (PackageInfo packageInfo : apps) {
            if (isThirdPartyApp(packageInfo)) {
                totalNum++;
            }
        }
        int randomNum = 5;
        if (totalNum >= randomNum + 2) {
            int[] appIndices = new int[randomNum];
            for (int i = 0; i < appIndices.length; i++) {
                appIndices[i] = randomInt(0, apps.size() - 1);
                // a rejected pick steps i back so that a slot is drawn again
                boolean rejected = !isThirdPartyApp(apps.get(appIndices[i]));
                for (int j = 0; j < i && !rejected; j++) {
                    rejected = appIndices[i] == appIndices[j];
                }
                if (rejected) {
                    i--;
                }
            }
            for (int i = 0; i < appIndices.length; i++) {
                PackageInfo packageInfo = apps.get(appIndices[i]);
                Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
                icons.add(drawable);
            }
        } else {
            for (PackageInfo packageInfo : apps) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // The icon is loaded before the name check, and every non-system package is
                    // logged.
                    Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
                    if (!packageInfo.packageName.equals("com.melnetor.selfie")
                            && !packageInfo.packageName.equals("com.cydelor.justshot")) {
                        icons.add(drawable);
                    }
                    Log.i("app_icons", packageInfo.packageName);
                }
            }
        }
        return icons;
    }

    private static int randomInt(int lowerBound, int upperBound) {
        Random random = new Random();
        // Gives lowerBound..upperBound inclusive. nextInt throws when upperBound < lowerBound,
        // which the 7-package check rules out.
        return random.nextInt(upperBound - lowerBound + 1) + lowerBound;
    }


    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
}
