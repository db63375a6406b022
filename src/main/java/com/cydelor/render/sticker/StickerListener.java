/*
 * Listener called on StickerStateManager's Handler with the sticker init status and decoded state
 * changes.
 */
package com.cydelor.render.sticker;

public interface StickerListener {
    void onStickerInit(String stickerDir, int initStatus);
    void onStickerStateChanged(StickerState sticker, int[][] zIndex);
}
