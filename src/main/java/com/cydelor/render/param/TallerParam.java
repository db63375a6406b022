package com.cydelor.render.param;

import java.util.ArrayList;
import java.util.List;

/**
 * Stretch (type 105): one entry per stretch, {frame x, frame y, scale}.
 */
public class TallerParam extends EffectParam {
    private final List<float[]> points = new ArrayList<>();

    public List<float[]> getPoints() {
        return points;
    }

    public boolean isDefault() {
        return points.isEmpty();
    }
}
