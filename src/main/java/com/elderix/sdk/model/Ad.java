/*
 * Wraps an ad's server JSON. The constructor turns the "assets" object into a typed asset per slot
 * and the "repeatable" array into a set of events. Every other getter reads the JSON when called
 * and falls back to a default for a missing key. Content set at run time lives only on this
 * object.
 */
package com.elderix.sdk.model;

import com.elderix.sdk.media.content.AdContent;
import com.elderix.sdk.model.asset.AdAsset;
import com.elderix.sdk.model.asset.AdImage;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.model.asset.AdVideo;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.TextAsset;
import com.elderix.sdk.model.param.AdParam;
import com.elderix.sdk.model.type.MediaFormat;
import com.elderix.sdk.tracking.AdEvent;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as the ad server sends it (JSON). toString() gives that JSON back, so the ad can travel
 * in an Intent (InterstitialAd's PROFILE extra) and be read again with fromJson.
 */
public class Ad {
    public enum AdState { SHOW, DISMISS, REPLAY }

    /**
     * Kept whole so toString returns the JSON as received, including keys that no getter reads.
     */
    private final JSONObject json;
    private final Map<AdImageSlot, Asset> assets = new EnumMap<>(AdImageSlot.class);
    private final Set<AdEvent> repeatable = new HashSet<>();
    /**
     * Not part of the JSON, so an ad rebuilt with fromJson from toString has no content.
     */
    private AdContent content = null;

    private Ad(JSONObject json) throws JSONException {
        this.json = json;
        JSONObject slots = json.optJSONObject("assets");
        if (slots != null) {
            for (Iterator<String> it = slots.keys(); it.hasNext(); ) {
                String name = it.next();
                // Slot names must match the enum exactly, since valueOf is case-sensitive. An
                // unknown name throws IllegalArgumentException, which makes fromJson return null
                // for the whole ad.
                AdImageSlot slot = AdImageSlot.valueOf(name);
                JSONObject value = slots.getJSONObject(name);
                // A "text" key wins over the slot, so {"IMAGE1":{"text":"Hi"}} becomes a
                // TextAsset. Otherwise VIDEO gets an AdVideo and every other slot an AdImage.
                if (value.has("text")) {
                    assets.put(slot, new TextAsset(value.getString("text")));
                } else if (slot == AdImageSlot.VIDEO) {
                    assets.put(slot, new AdVideo(value));
                } else {
                    assets.put(slot, new AdImage(value));
                }
            }
        }
        JSONArray events = json.optJSONArray("repeatable");
        // A missing array leaves the set empty; an unknown event name fails the same way as an
        // unknown slot.
        for (int i = 0; events != null && i < events.length(); i++) {
            repeatable.add(AdEvent.valueOf(events.getString(i)));
        }
    }

    /**
     * Null for text that is not an ad object.
     */
    public static Ad fromJson(String text) {
        try {
            return new Ad(new JSONObject(text));
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            // Reached for malformed or non-object JSON and for unknown slot or event names.
            return null;
        }
    }

    /** -1 when the ad has none. */
    public int getId() {
        return json.optInt("id", -1);
    }

    public int getAltId() {
        return json.optInt("alt_id", -1);
    }

    /** Null for the ads of this SDK's server, which the SDK's own layouts show. */
    public AdContent getContent() {
        return content;
    }

    public void setContent(AdContent content) {
        this.content = content;
    }

    public String getPlacement() {
        return json.optString("placement", null);
    }

    public String getKeyPrefix() {
        return json.optString("key_prefix", "");
    }

    /**
     * Unlike getId, a missing creative_id gives 0.
     */
    public int getCreativeId() {
        return json.optInt("creative_id");
    }

    /**
     * Matched ignoring case; any other value is UNKNOWN.
     */
    public AdType getAdType() {
        return AdType.of(json.optString("type"));
    }

    public int getTemplateType() {
        return json.optInt("template");
    }

    public int getForceImpression() {
        return json.optInt("force_impression");
    }

    public boolean isReusable() {
        return json.optBoolean("reusable");
    }

    public boolean isRepeatable(AdEvent event) {
        return repeatable.contains(event);
    }

    /**
     * Matched ignoring case; an absent or unknown format counts as IMAGE.
     */
    public MediaFormat getFormat() {
        return MediaFormat.of(json.optString("format"));
    }

    /**
     * Tells an absent parameter apart from one set to 0, which getParam cannot do.
     */
    public boolean hasParam(AdParam param) {
        JSONObject params = json.optJSONObject("params");
        return params != null && params.has(param.name());
    }

    /** The parameter's value, 0 when absent. */
    public long getParam(AdParam param) {
        JSONObject params = json.optJSONObject("params");
        return params != null ? params.optLong(param.name()) : 0;
    }

    public JSONObject getJsonExtra() {
        return json.optJSONObject("extra");
    }

    public Asset getAsset(AdImageSlot slot) {
        return assets.get(slot);
    }

    /**
     * True only for image or video assets; a text in the slot gives false.
     */
    public boolean hasSlot(AdImageSlot slot) {
        return assets.get(slot) instanceof AdAsset;
    }

    public AdAsset getSlot(AdImageSlot slot) {
        Asset asset = assets.get(slot);
        return asset instanceof AdAsset ? (AdAsset) asset : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
