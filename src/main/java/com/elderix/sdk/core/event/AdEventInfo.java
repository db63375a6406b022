/*
 * A plain record of one ad event and the context it was fired in. It has no logic: the sender sets
 * the fields it needs and the receiver reads them directly.
 */
package com.elderix.sdk.core.event;

import com.elderix.sdk.model.Ad;
import com.elderix.sdk.tracking.AdEvent;
import com.torrobex.sdk.InternalRequestInfo;

import java.util.List;

/**
 * One ad event as a controller hands it to AdManager.sendEvent (see AbstractAdController.fireEvent).
 */
public class AdEventInfo {
    public Ad ad;
    public int adFormat;
    public String placementId;
    public String dispatchType;
    public String requestId;
    public boolean firstTime;
    public boolean shouldSend;
    /**
     * Which AdEvent this record reports; the other fields describe its ad, placement and request.
     */
    public AdEvent event;
    public List<String> progressMilestones;
    public int sequence;
    public int lastQuartile;
    public int forceImpression;
    public String params;
    public String message;
    public long cacheTtl;
    public int metaphor;
    public int mediaIntelSampling;
    public int voc;
    public long position;
    public int autoPlay;
    public long duration;
    public InternalRequestInfo requestInfo;
}
