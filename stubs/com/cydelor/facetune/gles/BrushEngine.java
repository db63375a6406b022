// Stand-in for the native face-tune brush engine (a .so drawing smooth/detail/reshape/teeth brushes
// on the GPU): it keeps the picture and the strokes of the chosen brush; the picture comes back
// unchanged by the brushes, and "effect off" shows the original.
package com.cydelor.facetune.gles;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class BrushEngine {
    public final List<PointF> strokes = new ArrayList<>();
    public int brushType;
    public boolean erase;
    public int level;
    public float radiusScale = 1f;
    public boolean effectEnabled = true;
    private Bitmap picture;
    private Bitmap edited;

    public void init(Bitmap picture) {
        this.picture = picture;
        this.edited = picture.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setBrush(int type, boolean erase, int level, boolean keepEdits) {
        this.brushType = type;
        this.erase = erase;
        this.level = level;
        if (!keepEdits) {
            strokes.clear();
        }
    }

    public void touch(float x, float y) {
        strokes.add(new PointF(x, y));
    }

    public Bitmap readResult() {
        return (effectEnabled ? edited : picture).copy(Bitmap.Config.ARGB_8888, false);
    }

    public void release() {
        strokes.clear();
        picture = null;
        edited = null;
    }
}
