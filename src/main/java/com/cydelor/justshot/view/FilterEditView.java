package com.cydelor.justshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;

import com.cydelor.callback.ResultCallback;
import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.e.IntIntCallback;
import com.cydelor.render.constant.LogLevel;
import com.cydelor.render.param.AlphaMixParam;
import com.cydelor.render.param.FilterParam;
import com.cydelor.render.view.EditRenderView;

public class FilterEditView extends EditRenderView {

    private Bitmap originImage;
    private int filterParamId;
    private FilterParam filterParam;
    private int maskParamId = -1;
    private AlphaMixParam maskParam;
    private boolean frameReady = false;

    public FilterEditView(Context context) {
        super(context);
        setupRender();
    }

    public FilterEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRender();
    }

    /**
     * The filter param is registered once per view. Its id is what applyFilter passes to
     * setEngineMode to mark the filter for update.
     */
    private void setupRender() {
        setDebugMode(true);
        setLogLevel(LogLevel.DEBUG);

        setRenderMode(0);
        filterParamId = processFrame(107, 0);
        resetEngine();

        filterParam = (FilterParam) getParamById(filterParamId);
    }

    /**
     * Until this is called, maskParamId stays -1 and both applyFilter and setOrigin skip the alpha
     * mix entirely.
     */
    public void setupMask() {
        maskParamId = processFrame(135, 1);
        resetEngine();

        maskParam = (AlphaMixParam) getParamById(maskParamId);
    }

    public void applyFilter(final Filter filter, float opacity, final Bitmap image, boolean reverseMask, final ResultCallback<Boolean> callback) {
        // With no origin set, the image passed in becomes the render input. originImage itself
        // stays null here.
        if (originImage == null) {
            setImage(image);
        }

        filterParam.path = filter.getPath();
        filterParam.dirty = true;
        filterParam.strength = opacity;
        filterParam.enabled = true;
        setEngineMode(filterParamId);

        if (maskParamId != -1) {
            Log.d("FilterEditView", "Do alpha mix.");
            // The mask is pushed again when there is no origin, which makes each call's image the
            // mix bitmap, or when invert must flip. invert always holds the negation of
            // reverseMask.
            if (originImage == null || maskParam.invert != !reverseMask) {
                maskParam.bitmap = originImage == null ? image : originImage;
                maskParam.dirty = true;
                maskParam.invert = !reverseMask;

                setEngineMode(maskParamId);
                Log.d("FilterEditView", "Update mask.");
            }
        }
        requestRender();

        // frameReady turns true only after the queued event runs. Frame-size callbacks arriving
        // before that just request another render instead of saving.
        frameReady = false;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                frameReady = true;
            }
        });
        setFrameSizeCallback(new IntIntCallback() {
            @Override
            public void onIntPair(int first, int second) {
                Log.d("FilterEditView", "Update done=" + frameReady + ", path=" + filter.getPath());
                if (!frameReady) {
                    requestRender();
                    return;
                }
                // The callback is unregistered before saving, so later frames do not trigger
                // another save.
                setFrameSizeCallback(null);

                saveFrameToBitmap(image, new BooleanCallback() {
                    @Override
                    public void onFlag(boolean complete) {
                        Log.d("FilterEditView", "Save complete, path=" + filter.getPath());
                        if (callback != null) {
                            callback.onResult(complete);
                        }
                    }
                });
            }
        });
    }

    public void setOrigin(Bitmap origin) {
        // Passing the same bitmap instance again does nothing. A new origin resets the mask to
        // non-inverted.
        if (originImage == origin) {
            return;
        }
        super.setImage(origin);

        originImage = origin;

        if (maskParamId != -1) {
            maskParam.bitmap = origin;
            maskParam.dirty = true;
            maskParam.invert = false;
            setEngineMode(maskParamId);
        }
    }

}
