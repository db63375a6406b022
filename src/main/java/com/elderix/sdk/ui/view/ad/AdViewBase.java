/*
 * Declares the abstract contract an ad view meets beyond AdLifecycle. It covers show, hide, begin
 * and end toggles, duration and size hints, setters for request, placement and timing metadata,
 * option and custom-view hooks, and destroy for teardown. It holds no state, and subclasses supply
 * all behaviour.
 */
package com.elderix.sdk.ui.view.ad;

import android.view.View;

import com.elderix.sdk.config.AdModels;
import com.elderix.sdk.ui.view.OverlayView;
import com.torrobex.sdk.InternalRequestInfo;

import java.util.Map;

import org.json.JSONObject;

public abstract class AdViewBase implements AdLifecycle{

    public abstract boolean isFinished();

    public abstract void setViewableView(OverlayView view);

    public abstract int getMinDuration();
    public abstract int getMaxDuration();

    public abstract int getWidthHint();
    public abstract int getHeightHint();

    public abstract View getOverlayView();

    /**
     * BaseAdView2 removes and returns the next queued object for the key, or null when none is
     * queued.
     */
    public abstract JSONObject pollJson(String key);

    public abstract void setCallback(AdModels.AdMetadata callback);

    /**
     * BaseAdView2 returns false from these when the call changes nothing, for example end before
     * begin.
     */
    public abstract boolean show();
    public abstract boolean hide();
    public abstract boolean begin();
    public abstract boolean end();

    public abstract boolean isLoaded();

    public abstract void setVolumeMode(int mode);
    public abstract void setSizeMode(int mode);
    public abstract void setOrientation(int orientation);


    public abstract void setPlacement(String placement);
    public abstract void setRequestId(String requestId);
    public abstract void setRequestInfo(InternalRequestInfo requestInfo);
    public abstract void setSourceTag(String sourceTag);
    public abstract void setFirstTime(long firstTime);
    public abstract void setLastTime(long lastTime);
    public abstract void destroy();

    public abstract void attachCustomView(View customView);
    public abstract void applyOptions(Map<String, Object> options);
}
