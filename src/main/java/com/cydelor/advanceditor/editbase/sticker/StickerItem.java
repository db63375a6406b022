/*
 * Name, anchor point and area size of one fourGrids sub-sticker.
 */
package com.cydelor.advanceditor.editbase.sticker;

public class StickerItem {
    public String name = null;
    public int[] anchorPoint;
    public int[] areaSize;
}
