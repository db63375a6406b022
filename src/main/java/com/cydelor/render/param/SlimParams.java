package com.cydelor.render.param;

import android.graphics.PointF;

/**
 * Drag slimming (types 117 and 133): brush centre (normalized, y up), radius, and the drag phase
 * (0 start, 1 move, 2 end; -1 before the first drag).
 */
public class SlimParams extends EffectParam {
    public PointF center = new PointF();
    public float radius;
    public int touchState = -1;

    public boolean hasEdits() {
        return touchState != -1;
    }
}
