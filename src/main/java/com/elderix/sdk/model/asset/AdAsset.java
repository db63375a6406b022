package com.elderix.sdk.model.asset;

import org.json.JSONObject;

/**
 * A media asset (image or video) of an ad: a file on the ad server with its size.
 */
public abstract class AdAsset implements Asset {
    public enum Kind { IMAGE, VIDEO }

    protected final String fileName;
    protected final int width;
    protected final int height;

    protected AdAsset(JSONObject json) {
        this.fileName = json.optString("path", null);
        this.width = json.optInt("w");
        this.height = json.optInt("h");
    }

    public abstract Kind getKind();

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
