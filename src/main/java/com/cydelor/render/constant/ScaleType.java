package com.cydelor.render.constant;

/**
 * How the rendered picture is fitted into the view.
 */
public enum ScaleType {
    FILL(0), CENTER(1), CENTER_CROP(2), FIT_CENTER(3);

    private final int type;

    ScaleType(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
