package com.cydelor.render.param;

/**
 * Animated sticker (type 119): bundle path and the face rects it is shown in.
 */
public class AnimStickerParam extends EffectParam {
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
