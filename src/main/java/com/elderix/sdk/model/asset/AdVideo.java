/*
 * A video asset, built by Ad's constructor only for the VIDEO slot.
 */
package com.elderix.sdk.model.asset;

import org.json.JSONObject;

public class AdVideo extends AdAsset {
    public AdVideo(JSONObject json) {
        super(json);
    }

    @Override
    public Kind getKind() {
        return Kind.VIDEO;
    }
}
