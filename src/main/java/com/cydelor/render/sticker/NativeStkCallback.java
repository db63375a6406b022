/*
 * Callback set that StickerStateManager implements per id to receive sticker init results,
 * shown-index arrays and status changes.
 */
package com.cydelor.render.sticker;

public interface NativeStkCallback {
    void onStkInit(int callbackId, String stickerDir, int bgmIndex, String bgmDir, int initStatus);
    void onStkShow(int callbackId, String stickerDir, int[] shownZIndex);
    void onStkStateChanged(int callbackId, String stickerDir, int status, int[][] shownZIndex);
}
