/*
 * Reads a small JSON stream once, lazily on the first getName call. It keeps the "default" and
 * "zh_CN" strings and collects the "m_ThumbDate" array into thumbDates. getName then returns the
 * Chinese name only for a locale whose upper-cased tag is exactly ZH_CN, and the default name
 * otherwise. The stream is closed after that first load and is not read again.
 */
package com.cydelor.stickersdk.resource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalizedNameConfig {

    private Context context = null;
    private InputStream inputStream = null;

    private boolean loaded = false;
    private String defaultName = null;
    private String zhCnName = null;
    private ArrayList<String> thumbDates = new ArrayList();

    public LocalizedNameConfig(Context context, InputStream inputStream) {
        this.context = context;
        this.inputStream = inputStream;
    }

    /**
     * loaded is set even when the stream is null or parsing fails, so a failed load is never
     * retried and both names stay null.
     */
    private void ensureLoaded() {
        if (loaded) {
            return;
        }

        InputStreamReader streamReader = null;

        try {
            if (inputStream != null) {
                streamReader = new InputStreamReader(inputStream);

                StringBuilder builder = new StringBuilder();
                char[] buffer = new char[512];
                int count;

                // read returns -1 at end of stream, which ends the loop together with a zero
                // count.
                while ((count = streamReader.read(buffer)) > 0) {
                    builder.append(buffer, 0, count);
                }

                JSONObject json = new JSONObject(builder.toString());
                defaultName = getStringOrDefault(json, "default", null);
                // zh_CN falls back to the default name when the key is absent, e.g.
                // {"default":"Cat"} yields "Cat" for both fields.
                zhCnName = getStringOrDefault(json, "zh_CN", defaultName);
                readStringArray(json, "m_ThumbDate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Closing the reader above already closes this wrapped stream; this covers the case
            // where the reader was never created.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        loaded = true;
    }

    public String getName(Locale locale) {
        ensureLoaded();

        String name = defaultName;
        String tag = getLocaleTag(locale);

        // Only an exact ZH_CN match picks the Chinese name: Locale("zh") has an empty country and
        // gives "ZH_", so it gets the default.
        if ("ZH_CN".equals(tag)) {
            name = zhCnName;
        }

        return name;
    }

    private String getStringOrDefault(JSONObject json, String name, String val) {
        try {
            // A missing key throws JSONException, which leaves val as the caller's fallback.
            val = json.getString(name);
        } catch (JSONException e) {
        }

        return val;
    }

    /**
     * A missing or non-array key leaves thumbDates empty; a bad element stops the loop but keeps
     * the entries added before it.
     */
    private void readStringArray(JSONObject json, String name) {
        try {
            JSONArray jsonArray = json.getJSONArray(name);

            for (int i = 0, len = jsonArray.length(); i < len; ++i) {
                thumbDates.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 获取语言标记(大写)
     */
    public String getLocaleTag(Locale locale) {
        String tag = null;

        // Language and country both come from the given locale, both
        // upper-cased, e.g. "zh" and "CN" give "ZH_CN".
        tag = locale.getLanguage().toUpperCase(Locale.getDefault())
                + "_"
                + locale.getCountry().toUpperCase(Locale.getDefault());

        return tag;
    }
}
