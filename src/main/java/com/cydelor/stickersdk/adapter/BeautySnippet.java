/*
 * Keeps the beauty and face-shape parameter objects that a SnippetProvider returns for effect
 * types 116 and 118, and writes edits back through it. The constructor turns each type into a
 * native id and fetches its parameter object once. The setters copy fields from the caller's
 * object into the held instances, then call update with the matching id, so the held objects are
 * never replaced.
 */
package com.cydelor.stickersdk.adapter;

import com.cydelor.render.param.BeautyParam;
import com.cydelor.render.param.FacialShapeParam;

@SuppressWarnings("WeakerAccess")
public class BeautySnippet {

    private static final String TAG = "BeautySnippet";

    private final SnippetProvider mProvider;

    private final int mBeautyNativeId;
    private final int mFacialNativeId;

    private final BeautyParam beautyGPU;
    private final FacialShapeParam facialShape;

    public BeautySnippet(SnippetProvider provider) {
        this.mProvider = provider;

        // The ids and params are final, so both lookups happen once per instance and every later
        // update uses the same ids.
        mBeautyNativeId = provider.nativeIdOf(116);
        beautyGPU = (BeautyParam) provider.paramOf(mBeautyNativeId);
        mFacialNativeId = provider.nativeIdOf(118);
        facialShape = (FacialShapeParam) provider.paramOf(mFacialNativeId);
    }

    BeautyParam getBeautyGPU() {
        return beautyGPU;
    }

    FacialShapeParam getFacialShape() {
        return facialShape;
    }

    /**
     * Only smoothing and whitening strength are copied; any other field of the argument is
     * ignored.
     */
    void setBeautyGPU(BeautyParam beautyGPU) {
        this.beautyGPU.smoothingStrength = beautyGPU.smoothingStrength;
        this.beautyGPU.whiteningStrength = beautyGPU.whiteningStrength;
        mProvider.update(mBeautyNativeId);
    }

    /**
     * Copies nine shape and skin fields into the held object before update runs, so the provider
     * is signalled only after all of them are set.
     */
    void setFacialShape(FacialShapeParam facialShape) {
        this.facialShape.bigeye = facialShape.bigeye;
        this.facialShape.facewidth = facialShape.facewidth;
        this.facialShape.smoothingStrength = facialShape.smoothingStrength;
        this.facialShape.whiteningStrength = facialShape.whiteningStrength;
        this.facialShape.cheekbone = facialShape.cheekbone;
        this.facialShape.jawbone = facialShape.jawbone;
        this.facialShape.chin = facialShape.chin;
        this.facialShape.forehead = facialShape.forehead;
        this.facialShape.nose = facialShape.nose;
        mProvider.update(mFacialNativeId);
    }
}
