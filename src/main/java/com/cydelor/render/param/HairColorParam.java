package com.cydelor.render.param;

/**
 * Hair colour (type 147): resource folder and colour.
 */
public class HairColorParam extends EffectParam {
    public String path;
    public int colorValue;

    @Override
    public boolean isEmpty() {
        return path == null || path.isEmpty();
    }
}
