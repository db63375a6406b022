/*
 * Groups one beauty, one face-shape and one makeup parameter object; each is created with the
 * holder, and the getters return that same instance, so callers change settings in place.
 */
package com.cydelor.beauty;

import com.cydelor.render.param.BeautyParam;
import com.cydelor.render.param.FacialShapeParam;
import com.cydelor.render.param.ParamMakeup;

/**
 * The face settings applied together: beauty (smoothing/whitening), face shape and makeup.
 */
public class FacialParams {
    private final BeautyParam beauty = new BeautyParam();
    private final FacialShapeParam facialShape = new FacialShapeParam();
    private final ParamMakeup makeup = new ParamMakeup();

    public BeautyParam getBeauty() {
        return beauty;
    }

    public FacialShapeParam getFacialShape() {
        return facialShape;
    }

    public ParamMakeup getMakeup() {
        return makeup;
    }
}
