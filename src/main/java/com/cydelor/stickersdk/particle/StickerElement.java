/*
 * Describes one particle element of a sticker and parses the element list from the sticker's JSON
 * description. Type 2 elements also get landmark anchor indices and an offset pair, read from
 * their "ulsee" entries. Other types keep only name and type.
 */
package com.cydelor.stickersdk.particle;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerElement {
    public String name;
    public int type;
    public int[] anchorIndices;
    public float[] offsets;

    /**
     * Type 1 marks a persistent element; any other value is not persistent.
     */
    public boolean isPersistent() {
        return this.type == 1;
    }

    /**
     * Returns null when "elements_particle" is absent or empty, and a non-object entry leaves a
     * null slot in the array. For type 2, a missing "anchors" or "offset" object throws
     * JSONException, while an empty anchor list gives null anchorIndices.
     */
    public StickerElement[] parseElements(String data) throws JSONException {
        StickerElement[] ele = null;
        JSONObject jsonObject = new JSONObject(data);
        if (jsonObject.has("elements_particle")) {
            JSONArray arrayJson = jsonObject.getJSONArray("elements_particle");
            if (null != arrayJson && arrayJson.length() > 0) {
                ele = new StickerElement[arrayJson.length()];
                for (int i = 0; i < ele.length; ++i) {
                    JSONObject object = arrayJson.optJSONObject(i);

                    if (null != object) {
                        ele[i] = new StickerElement();

                        ele[i].name = object.optString("name");
                        ele[i].type = object.optInt("type");

                        if (ele[i].type == 2) {
                            JSONObject anchorObject = object.getJSONObject("anchors");
                            JSONObject offsetObj = object.getJSONObject("offset");
                            ele[i].anchorIndices = parseIntArray(anchorObject.getJSONArray("ulsee"));
                            ele[i].offsets = parseOffsets(offsetObj.getString("ulsee"));
                        }
                    }
                }
            }
        }

        return ele;
    }

    /**
     * Returns null for a null or empty array; an entry that can't be read as an int throws
     * JSONException.
     */
    private static int[] parseIntArray(JSONArray jsonArray) throws JSONException {

        int[] anchorIndices = null;
        if (null != jsonArray && jsonArray.length() > 0) {
            anchorIndices = new int[jsonArray.length()];
            for (int j = 0; j < jsonArray.length(); ++j) {
                anchorIndices[j] = jsonArray.getInt(j);
            }
        }

        return anchorIndices;
    }

    /**
     * Expects the form "{x, y}". For example, "{1, -0.5}" gives [1.0, -0.5]. Parts after the second
     * are ignored. Fewer than two parts gives null.
     */
    private static float[] parseOffsets(String data) {
        float[] offsets = {0.f, 0.f};

        if (!TextUtils.isEmpty(data)) {
            String[] ret = data.split(",");
            if (ret.length > 1) {
                String rightString = ret[0];
                String left = ret[1];

                // indexOf returns -1 when there is no "{", so the +1 starts the substring at 0 and
                // a bare number such as "1" still parses.
                rightString = rightString.substring(rightString.indexOf("{") + 1);
                offsets[0] = Float.valueOf(rightString.trim());

                // Unlike the first part, the second part must contain "}"; without it,
                // substring(0, -1) throws.
                left = left.substring(0, left.indexOf("}"));
                offsets[1] = Float.valueOf(left.trim());

                return offsets;
            }
        }

        return null;
    }

}
