/*
 * Single-method callback that hands an int array to its implementer through show.
 */
package com.cydelor.stickersdk.sticker;

public interface StickerPlayShowCallBack {
    void show(int[] ps);
}
