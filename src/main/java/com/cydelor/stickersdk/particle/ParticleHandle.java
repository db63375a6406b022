/*
 * Pairs a native particle handle with the sticker it was created from.
 */
package com.cydelor.stickersdk.particle;

public class ParticleHandle {
    public long nativeHandle = 0;
    public ParticleSticker sticker = null;
}
