/*
 * Holds one ad read from a server JSON object, with each missing key given a default, plus the
 * network's own ad object kept as passed. Fields are fixed at construction and read through
 * getters. registerViewForInteraction makes a view open the click URL.
 */
package com.duapps.ad.entity.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

/**
 * One loaded ad: its channel, texts, images, rating, the network's own ad object (when a network
 * supplied it) and the page a click opens.
 */
public class AdData {
    private final int channelType;
    private final String title;
    private final String shortDesc;
    private final String callToAction;
    private final String iconUrl;
    private final String imageUrl;
    private final String clickUrl;
    private final float rating;
    /**
     * Null when the caller passes no network object.
     */
    private final Object realSource;

    /**
     * json must be non-null. Absent keys give channel 1, empty strings and rating 4.555, so the
     * string getters never return null.
     */
    public AdData(JSONObject json, Object realSource) {
        this.channelType = json.optInt("channel", 1);
        this.title = json.optString("title", "");
        this.shortDesc = json.optString("shortDesc", "");
        this.callToAction = json.optString("callToAction", "");
        this.iconUrl = json.optString("iconUrl", "");
        this.imageUrl = json.optString("imageUrl", "");
        this.clickUrl = json.optString("clickUrl", "");
        this.rating = (float) json.optDouble("rating", 4.555);
        this.realSource = realSource;
    }

    public int getAdChannelType() {
        return channelType;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getRating() {
        return rating;
    }

    public Object getRealSource() {
        return realSource;
    }

    /** A tap on the view opens the ad's page. */
    public void registerViewForInteraction(View view) {
        // Replaces any earlier click listener on the view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a click URL ignores taps.
                if (clickUrl.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                // NEW_TASK lets the view's context start the activity even when that context is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivity throws when no app handles the URL; the tap is then dropped.
                try {
                    v.getContext().startActivity(intent);
                } catch (Exception ignored) {
                    // no app for the page
                }
            }
        });
    }
}
