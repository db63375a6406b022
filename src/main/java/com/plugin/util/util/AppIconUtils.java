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
     * With at least 7 installed packages, 5 icons are drawn at random. Otherwise it returns the
     * icons of every non-system package except the two excluded names.
     */
    public static List<Drawable> getRandomAppIcons() {
        PackageManager pm = ApplicationHolder.getApplication().getPackageManager();
        List<Drawable> image = new ArrayList<>();
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        int totalNum = apps.size();
        int randomNum = 5;
        if (totalNum >= randomNum + 2) {
            int[] appIndices = new int[randomNum];
            for (int i = 0; i < appIndices.length; i++) {
                appIndices[i] = randomInt(0, apps.size() - 1);
                // a rejected pick steps i back so that a slot is drawn again
                for (int j = 0; j < i; j++) {
                    if (appIndices[i] == appIndices[j]
                            || isThirdPartyApp(apps.get(appIndices[i]))) {
                        i--;
                    }
                }
            }
            for (int i = 0; i < appIndices.length; i++) {
                PackageInfo packageInfo = apps.get(appIndices[i]);
                Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
                image.add(drawable);
            }
        } else {
            for (PackageInfo packageInfo : apps) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // The icon is loaded before the name check, and every non-system package is
                    // logged.
                    Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);
                    if (!packageInfo.packageName.equals("com.melnetor.selfie")
                            && !packageInfo.packageName.equals("com.cydelor.justshot")) {
                        image.add(drawable);
                    }
                    Log.i("app_icons", packageInfo.packageName);
                }
            }
        }
        return image;
    }

    private static int randomInt(int lowerBound, int upperBound) {
        Random random = new Random();
        // nextInt(upperBound) gives 0..upperBound-1, and with lowerBound 0 the modulo leaves it
        // unchanged. nextInt throws when upperBound <= 0, which the 7-package check rules out.
        int result = random.nextInt(upperBound) % (upperBound - lowerBound + 1) + lowerBound;
        return result;
    }


    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
}
