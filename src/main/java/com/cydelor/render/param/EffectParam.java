package com.cydelor.render.param;

/**
 * Parameter of one render effect. dirty marks that its resource must be (re)loaded on the next
 * apply; encrypt tells the renderer the resource is encrypted.
 */
public class EffectParam {
    public boolean dirty = true;
    public boolean encrypt = false;

    public boolean isEmpty() {
        return false;
    }
}
