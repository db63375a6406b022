/*
 * Holds a private static list seeded with a single Point(1440, 720) when the class loads.
 */
package com.cydelor.app;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class DisplayConfig {


    public static void setImmersive(boolean immersive) {
    }

    private static List<Point> points = new ArrayList<>();

    static {
        points.add(new Point(1440, 720));
    }

}
