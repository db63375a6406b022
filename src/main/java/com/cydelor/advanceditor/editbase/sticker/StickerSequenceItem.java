package com.cydelor.advanceditor.editbase.sticker;

/** One step of a sticker sequence: the sub-sticker's folder name and when it plays. */
public class StickerSequenceItem {
    public String name;
    public Condition condition = new Condition();

    /** Trigger of a step: its type and detail, how often it fires and whether it repeats. */
    public static class Condition {
        public int type;
        public String detail;
        public int count;
        public int repeat;
    }
}
