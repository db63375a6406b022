/*
 * Parses the "elements_particle" array of a config into StickerParticleInfo entries, one for each
 * array slot. The type decides what else is read. Type 2 takes anchors and an offset pair under a
 * detector-specific key, and types 3 and 4 take an offset from "localCord". Type 4 also names an
 * element whose index in the parsed StickerInfo array becomes linkedIndex. isFaceParticle marks
 * type 1, which StickerConfig uses for its face particle flag.
 */
package com.cydelor.advanceditor.editbase.sticker;

import android.text.TextUtils;

import com.cydelor.mediabridgelib.detect.DetectUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerParticleInfo {
    public String name;
    public int type;
    public int[] anchors;
    public String linkage;
    public float[] offset;

    /**
     * A value of -1 means no link. It is set only for type 4, when an element's name equals
     * linkage: with elements named "hat" and "glasses" and linkage "glasses" it becomes 1, and the
     * first match wins.
     */
    public int linkedIndex = -1;

    /**
     * Returns null for a missing or empty array and throws JSONException for an entry that is not
     * an int.
     */
    private static int[] parseIntArray(JSONArray array) throws JSONException {
        int[] values = null;
        if(array != null && array.length() > 0) {
            values = new int[array.length()];
            for (int index = 0; index < array.length(); index++) {
                values[index] = array.getInt(index);
            }
        }

        return values;
    }

    /**
     * "{0.5,-0.2}" gives [0.5, -0.2]. Empty input, or input without a comma, returns null; a
     * second part without "}" throws StringIndexOutOfBoundsException.
     */
    final static private float[] parseFloatPair(String input) {
        float[] points = new float[2];
        if(TextUtils.isEmpty(input)) {
            return null;
        }
        String[] texts = input.split(",");
        if(texts.length > 1) {
            String pointX = texts[0];
            String pointXY = texts[1];
            pointX = pointX.substring(pointX.indexOf("{") + 1);
            pointXY = pointXY.substring(0, pointXY.indexOf("}"));
            points[0] = Float.valueOf(pointX.trim());
            points[1] = Float.valueOf(pointXY.trim());
            return points;
        }
        return null;
    }

    public boolean isFaceParticle() {
        return 1 == type;
    }

    public StickerParticleInfo[] parseParticles(String input, StickerInfo[] infos) throws JSONException {
        JSONObject jo = new JSONObject(input);
        // Returns null when the key is absent or the array is empty; a key that is present but not
        // an array makes getJSONArray throw JSONException.
        if(jo.has("elements_particle")) {
            JSONArray particles = jo.getJSONArray("elements_particle");
            if (particles != null && particles.length() > 0) {
                final int length = particles.length();
                // Sized by the JSON length, so non-object entries leave null slots at their own
                // index.
                StickerParticleInfo[] result = new StickerParticleInfo[length];
                for(int i = 0; i < length; i ++) {
                    JSONObject particle = particles.optJSONObject(i);
                    if(particle != null) {
                        result[i] = new StickerParticleInfo();
                        result[i].name = particle.optString("name");
                        result[i].type = particle.optInt("type");

                        if (result[i].type == 2) {
                            // For type 2, "anchors" and "offset" must both be objects holding the
                            // chosen key; otherwise the get calls throw JSONException and the
                            // whole parse fails.
                            JSONObject jsonAnchors = particle.getJSONObject("anchors");
                            JSONObject jsonOffset = particle.getJSONObject("offset");
                            // anchors and offset depend on the active face detector
                            if (DetectUtils.checkIsUls()) {
                                result[i].anchors = parseIntArray(jsonAnchors.getJSONArray("ulsee"));
                                result[i].offset = parseFloatPair(jsonOffset.getString("ulsee"));
                            } else {
                                result[i].anchors = parseIntArray(jsonAnchors.getJSONArray("legacy"));
                                result[i].offset = parseFloatPair(jsonOffset.getString("legacy"));
                            }
                        } else if(result[i].type == 3) {
                            JSONObject jsonOffset = particle.getJSONObject("offset");
                            // Types 3 and 4 need an "offset" object with a "localCord" string such
                            // as "{10,20}"; anything else throws.
                            result[i].offset = parseFloatPair(jsonOffset.getString("localCord"));
                        } else if(result[i].type == 4) {
                            JSONObject jsonOffset = particle.getJSONObject("offset");
                            result[i].offset = parseFloatPair(jsonOffset.getString("localCord"));
                            // getString makes "linkage" mandatory for type 4 particles.
                            result[i].linkage = particle.getString("linkage");

                            // Resolving the link needs the infos parsed from the same config; with
                            // null or empty infos, linkedIndex stays -1.
                            if(infos != null && infos.length > 0) {
                                final int infoLength = infos.length;
                                for(int k = 0; k < infoLength; k ++) {
                                    if(infos[k].name.equals(result[i].linkage)) {
                                        result[i].linkedIndex = k;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                return result;
            }
        }
        return null;
    }
}
