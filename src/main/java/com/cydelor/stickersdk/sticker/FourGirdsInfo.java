/*
 * Holds a sticker name with two-int anchor and area arrays defaulting to zero.
 */
package com.cydelor.stickersdk.sticker;

public class FourGirdsInfo {
    public String stickerName = null;
    public int[] anchorPoint = {0,0};
    public int[] areaSize = {0,0};

    public FourGirdsInfo() {
    }
}
