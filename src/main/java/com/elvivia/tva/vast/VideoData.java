package com.elvivia.tva.vast;

import com.elvivia.tva.enums.TRACKING_EVENTS_TYPE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * One video ad of a VAST reply: the media file, click-through and its tracking, the impression
 * URLs, the tracking URLs per event, and the extension values (action name, web view flag, icon,
 * title, brand). Passed between screens as the VIDEO_AD_DATA extra.
 */
public class VideoData implements Serializable {
    public String videoUrl;
    public String videoClickThrough;
    public String actionName;
    public List<String> impressionEvents = new ArrayList<>();
    public List<String> videoClickTracking = new ArrayList<>();
    public HashMap<TRACKING_EVENTS_TYPE, Vector<String>> timeTrackingEvents = new HashMap<>();
    /** Non-zero: the click-through opens in the in-app web view. */
    public int isWebview;
    String iconUrl;
    String adTitle;
    String brandName;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getBrandName() {
        return brandName;
    }
}
