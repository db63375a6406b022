package com.cydelor.render.param;

/**
 * Group scene (type 142): scene bundle path and the rects of its members.
 */
public class RenderParam2 extends EffectParam {
    public String path;
    public boolean enabled;
    public int[][] rects;
    public boolean rectsEnabled;
    public boolean rectsChanged;

    @Override
    public boolean isEmpty() {
        return path == null || path.isEmpty();
    }
}
