package com.cydelor.advanceditor.editbase.sticker;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the optional "extra" object of a sticker config; null when there is none. */
public class StickerExtraParser {

    public JSONObject parse(String configText) {
        if (configText == null) {
            return null;
        }
        try {
            return new JSONObject(configText).optJSONObject("extra");
        } catch (JSONException e) {
            return null;
        }
    }
}
