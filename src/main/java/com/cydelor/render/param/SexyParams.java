package com.cydelor.render.param;

import java.util.ArrayList;
import java.util.List;

/**
 * Enlarge spots (type 108): one entry per spot, {radius, strength, x, y} normalized, y up.
 */
public class SexyParams extends EffectParam {
    public List<float[]> points = new ArrayList<>();

    public List<float[]> getPoints() {
        return points;
    }

    public boolean hasEdits() {
        return !points.isEmpty();
    }
}
