package com.cydelor.advanceditor.photoedit.adapter;

/** One adjustment of the enhance panel: 1 brightness, 2 vignette, 3 contrast, 4 shadow, 5 colour temperature, 6 saturation, 7 sharpness. */
public class EnhanceItem {
    private final int type;
    private final String name;

    public EnhanceItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
