/*
 * Configures a render view with seven adjustment slots through one helper: each setter picks a
 * slot id, an effect type code and a strength, stores them in that slot's ColorAdjustParam,
 * switches the engine to that slot and requests a render. The slot ids come from processFrameArray
 * at construction, before resetEngine runs.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.cydelor.render.param.ColorAdjustParam;
import com.cydelor.render.view.EditRenderView;

import java.util.Arrays;

public class EnhanceFilterView extends EditRenderView {

    /**
     * Seven entries, one per setter index 0 to 6; processFrameArray turns them into the ids kept
     * in natvieIds.
     */
    private static final int[] filterIds = {134, 134, 134, 134, 134, 134, 134};

    private int[] natvieIds;

    public EnhanceFilterView(Context context) {
        super(context);
        init();
    }

    public EnhanceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        natvieIds = processFrameArray(filterIds);

        Log.d("EnhanceFilterView", "Enhance native ids=" + Arrays.toString(natvieIds));

        resetEngine();
    }

    /**
     * Mutates the param returned for id directly, so a later call with the same id overwrites its
     * type and strength.
     */
    private void applyParam(int id, int effect, int value) {
        ColorAdjustParam param = (ColorAdjustParam) getParamById(id);
        param.type = effect;
        param.strength = value;
        setEngineMode(id);
        requestRender();
    }

    public void setBrightness(int brightness) {
        applyParam(natvieIds[0], 0, brightness);
    }

    public void setColortemprature(int value) {
        applyParam(natvieIds[4], 3, value);
    }

    public void setContrast(int contrast) {
        Log.d("EnhanceFilterView", "contrast=" + contrast);
        applyParam(natvieIds[2], 1, contrast);
    }

    public void setSaturation(int staturation) {
        applyParam(natvieIds[5], 4, staturation);
    }

    public void setShadow(int value) {
        // Input is scaled before use, e.g. 50 becomes (int) 105.0 = 105; sharpness scales by 2.8,
        // so 50 becomes 140.
        applyParam(natvieIds[3], 6, (int) (value * 2.1f));
    }

    public void setSharpness(int sharpness) {
        applyParam(natvieIds[6], 11, (int) (sharpness * 2.8f));
    }

    public void setVignette(int vigntten) {
        applyParam(natvieIds[1], 2, vigntten);
    }

}
