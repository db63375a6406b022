/*
 * Holds one process-wide boolean flag with a static getter and setter, plus a private list seeded
 * with a single 1440×720 point.
 */
package com.cydelor.support;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ResolutionConfig {
    private static List<Point> resolutions = new ArrayList<>();
    static {
        resolutions.add(new Point(1440, 720));

    }

    private static boolean flag = false;

    public static boolean getFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        ResolutionConfig.flag = flag;
    }
}
