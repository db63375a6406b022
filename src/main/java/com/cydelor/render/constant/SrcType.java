package com.cydelor.render.constant;

/**
 * Where the renderer's input frames come from.
 */
public enum SrcType {
    CAM_OES(0), CAM_NV21(1), IMG_TEX(2);

    private final int type;

    SrcType(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
