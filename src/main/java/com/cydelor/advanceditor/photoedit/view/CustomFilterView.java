/*
 * Renders a chosen filter through the render engine by keeping one FilterParam and writing the
 * filter's path and strength into it. Updates that arrive before the renderer's prepared callback
 * are only marked pending, and onPrepared applies them. resume() clears the ready flag, so the
 * next setFilterAndStrength waits again until the renderer reports prepared.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.render.param.FilterParam;
import com.cydelor.render.view.EditRenderView;
import com.cydelor.render.view.RenderViewBase;

public class CustomFilterView extends EditRenderView {

    /**
     * 当前使用的滤镜
     */
    private Filter filter;
    private FilterParam params;
    private int effectIndex = 0;
    private boolean rendererReady = false;
    private boolean pendingApply = false;

    public CustomFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CustomFilterView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Both constructors run this once, so the effect index and the param object stay the same
        // for the life of the view, and each setter writes into that one param.
        effectIndex = processFrame(107, 0);
        params = (FilterParam) getParamById(effectIndex);
        setRenderPreparedCallback(new RenderViewBase.RenderPreparedCallback() {
            @Override
            public void onPrepared() {
                rendererReady = true;
                if (pendingApply) {
                    pendingApply = false;
                    applyParams();
                }
            }
        });
    }

    private void applyParams() {
        setEngineMode(effectIndex);
        requestRender();
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilterAndStrength(Filter filter, float strength){
        this.filter = filter;
        // dirty is true when no path was set yet or the path changes, for example when switching
        // to another filter; reapplying the same filter with a new strength leaves it false.
        params.dirty = TextUtils.isEmpty(params.path) || !params.path.equals(this.filter.getPath());
        params.enabled = true;
        params.path = this.filter.getPath();
        params.strength = strength;
        if (rendererReady) {
            pendingApply = false;
            applyParams();
        } else {
            pendingApply = true;
        }
    }

    public void setStrength(float strength) {
        params.strength = strength;
        applyParams();
    }

    @Override
    public void resume() {
        super.resume();
        rendererReady = false;
    }
}
