/*
 * An image asset; the shared constructor reads path, width and height.
 */
package com.elderix.sdk.model.asset;

import org.json.JSONObject;

public class AdImage extends AdAsset {
    public AdImage(JSONObject json) {
        super(json);
    }

    @Override
    public Kind getKind() {
        return Kind.IMAGE;
    }
}
