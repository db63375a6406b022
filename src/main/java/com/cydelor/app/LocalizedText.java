package com.cydelor.app;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text given in several languages as JSON, e.g. {"default":"Love","zh_CN":"..."}.
 */
public class LocalizedText {

    private final String json;

    public LocalizedText(String json) {
        this.json = json;
    }

    /**
     * The text for the current locale ("zh_CN", then "zh"), else "default"; text that is no JSON
     * object is returned as it is.
     */
    public String getCurrentText() {
        try {
            JSONObject texts = new JSONObject(json);
            Locale locale = Locale.getDefault();
            String text = texts.optString(locale.toString(), null);
            if (text == null) {
                text = texts.optString(locale.getLanguage(), null);
            }
            return text != null ? text : texts.optString("default", null);
        } catch (JSONException | NullPointerException e) {
            return json;
        }
    }
}
