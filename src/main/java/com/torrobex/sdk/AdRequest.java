/*
 * Gathers the options for one ad request: placement, timeout, local extra JSON, stream info, cue
 * point time and audience tags grouped by key. InternalRequestInfo reads all of them when it
 * builds its own request description, and toString prints only placement, local extra and timeout.
 */
package com.torrobex.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdRequest {

    private String placement = null;
    private JSONObject localExtra = null;
    private StreamRequestInfo streamInfo = null;
    private Map<String, List<KeyedValue>> audienceTagGroups = null;
    private long cuePointTime = -1;
    /**
     * Stays -1 until setTimeout is called; NativeAd copies it into its own timeout, where any
     * value other than 0 routes callbacks through the main handler.
     */
    private long timeout = -1;

    public AdRequest() {
    }

    public JSONObject getLocalExtra() {
        return this.localExtra;
    }

    public String getPlacement() {
        return this.placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public StreamRequestInfo getStreamInfo() {
        return streamInfo;
    }

    /**
     * A null key or value is dropped; the map and each key's list are created on first use, and
     * repeats are appended, so adding ("g", v) twice gives g mapped to [v, v].
     */
    public void addAudienceTag(String key, KeyedValue value) {

        if (key != null && value != null) {

            if (this.audienceTagGroups == null) {
                this.audienceTagGroups = new HashMap<String, List<KeyedValue>>();
            }

            List<KeyedValue> values = this.audienceTagGroups.get(key);
            if (values == null) {
                values = new ArrayList<KeyedValue>();
                this.audienceTagGroups.put(key, values);
            }

            values.add(value);
        }

    }

    /**
     * Returns null before any tag is accepted, otherwise the live map, so changes made through it
     * alter this request.
     */
    public Map<String, List<KeyedValue>> getAudienceTagGroups() {
        return this.audienceTagGroups;
    }

    public long getCuePointTime() {
        return cuePointTime;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("request info:");
        sb.append("placement[").append(this.placement).append("]");
        sb.append("localExtra[").append(this.localExtra != null ? this.localExtra.toString() : "{}").append("]");
        sb.append("timeout[").append(this.timeout).append("]");
        return sb.toString();
    }
}
