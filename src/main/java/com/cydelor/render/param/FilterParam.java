package com.cydelor.render.param;

/**
 * Filter (type 107): the filter resource path and its strength 0~1.
 */
public class FilterParam extends EffectParam {
    public String path;
    public float strength = 1f;
    public boolean enabled;

    @Override
    public boolean isEmpty() {
        return path == null || path.isEmpty();
    }
}
