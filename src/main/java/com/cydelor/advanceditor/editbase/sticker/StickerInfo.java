/*
 * Turns the "elements" array of a sticker config into StickerInfo objects, one for each element
 * whose type is recognised. parseInfos reads configVersion and routes each element by type: 1 and
 * 6 to the basic parser, 2 and 4 to the face parser, 3 and 5 to the coordination parser. Each
 * parser keeps the name, the frame count, the dependent and loop condition sets, and a
 * single-entry linkage map when the version check passes. The rest of each element is still
 * parsed, so malformed values there can throw. parseInfos stamps the version on every result and
 * tracks the largest frame count on the instance it runs on.
 */
package com.cydelor.advanceditor.editbase.sticker;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import com.cydelor.advanceditor.editbase.m.ConfigVersion;
import com.cydelor.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerInfo {
    /**
     * Used as the key in StickerConfig's name map and matched against the linkage of type 4
     * particles; it is "" when the element has no name.
     */
    public String name;
    /**
     * Null unless the element has a non-empty linkage object and the version check passes. It then
     * holds one key and that key's optInt value, which is 0 when the value is not numeric.
     */
    public Map<String, Integer> linkage;
    public ConfigVersion version;
    /**
     * Zero when the element omits frameCount.
     */
    public int frameCount;

    /**
     * These are sets, so a condition string that repeats is stored once.
     */
    public Set<String> dependentConditions = new HashSet<>();
    public Set<String> loopConditions = new HashSet<>();

    /**
     * Grows across every parseInfos call on this instance and is never reset, so it is the maximum
     * over all elements parsed so far, or 0 if there were none.
     */
    private int maxFrameCount = 0;

    /**
     * Returns null for a missing or empty array rather than an empty int array; an entry that
     * cannot be read as an int throws JSONException.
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
     * Handles types 1 and 6. A malformed stdPhotoFrame, size, stickerAnchor or offset string can
     * throw from parseIntPair, and that error is a runtime exception, not a JSONException.
     */
    final static private StickerInfo parseBasicElement(JSONObject jo, ConfigVersion version) throws JSONException {
        StickerInfo element = new StickerInfo();
        int type = jo.optInt("type");
        int sid = jo.optInt("sid");
        element.name = jo.optString("name");
        JSONObject bgmJson = jo.optJSONObject("bgm");
        if(bgmJson != null) {
            String bgmName = bgmJson.optString("name");
        }
        element.frameCount = jo.optInt("frameCount");
        long frameDuration = jo.optInt("frameDuration");

        int pipelineLoopCount = jo.optInt("animateLoop");

        JSONArray dependentConditionsArray = jo.optJSONArray("dependentCondition");
        if(dependentConditionsArray != null) {
            final int length = dependentConditionsArray.length();
            for (int index = 0; index < length; index++) {
                element.dependentConditions.add(dependentConditionsArray.optString(index));
            }
        }
        JSONArray loopConditionsArray = jo.optJSONArray("loopConditions");
        if(loopConditionsArray != null) {
            final int length = loopConditionsArray.length();
            for (int index = 0; index < length; index++) {
                element.loopConditions.add(loopConditionsArray.optString(index));
            }
        }
        int[] frameSequence = null;
        frameSequence = parseIntArray(jo.optJSONArray("frameSequence"));

        //获取externalSource
        JSONObject externalSourceJson = jo.optJSONObject("externalSource");
        if(externalSourceJson != null) {
            String externalSource = externalSourceJson.optString("sourceName");
            int externalSourceType = externalSourceJson.optInt("sourceOrientation");
        }

        int[] stdPhoto = StickerInfo.parseIntPair(jo.optString("stdPhotoFrame"));
        int[] size = StickerInfo.parseIntPair(jo.optString("size"));

        int anchorType = jo.optInt("anchorType");

        int[] stickerAnchor = StickerInfo.parseIntPair(jo.optString("stickerAnchor"));
        int[] offset = StickerInfo.parseIntPair(jo.optString("offset"));
        // Linkage is read only when the version passes the isAtLeast(2, 1) check. Only the first
        // key the iterator yields is kept: {"hat":2} gives {hat=2}, and any further keys are
        // ignored.
        if(version.isAtLeast(new ConfigVersion(2, 1))) {
            JSONObject linkage = jo.optJSONObject("linkage");
            if(linkage != null && linkage.keys() != null && linkage.keys().hasNext()) {
                String key = linkage.keys().next();
                int index = linkage.optInt(key);
                element.linkage = new HashMap<>();
                element.linkage.put(key, index);
            }
        }

        return element;
    }

    /**
     * Handles types 3 and 5. Points come from "coordinations" strings such as "{0.5, 0.25}", and
     * the key used for the anchor array depends on the version check.
     */
    final static private StickerInfo parseCoordinationElement(JSONObject jo, ConfigVersion version) throws JSONException {
        StickerInfo element = new StickerInfo();

        int type = jo.optInt("type");
        int sid = jo.optInt("sid");
        element.name = jo.optString("name");

        JSONObject bgmJson = jo.optJSONObject("bgm");
        if(bgmJson != null) {
            String bgmName = bgmJson.optString("name");
        }
        element.frameCount = jo.optInt("frameCount");
        int frameDuration = jo.optInt("frameDuration");

        int pipelineLoopCount = jo.optInt("animateLoop");

        int[] stdPhoto = StickerInfo.parseIntPair(jo.optString("stdPhotoFrame"));
        int[] size = StickerInfo.parseIntPair(jo.optString("size"));

        JSONArray dependentConditionsArray = jo.optJSONArray("dependentCondition");
        if(dependentConditionsArray != null) {
            final int length = dependentConditionsArray.length();
            for (int index = 0; index < length; index++) {
                element.dependentConditions.add(dependentConditionsArray.optString(index));
            }
        }
        JSONArray loopConditionsArray = jo.optJSONArray("loopConditions");
        if(loopConditionsArray != null) {
            final int length = loopConditionsArray.length();
            for (int index = 0; index < length; index++) {
                element.loopConditions.add(loopConditionsArray.optString(index));
            }
        }
        int[] frameSequence = null;
        frameSequence = parseIntArray(jo.optJSONArray("frameSequence"));

        //获取externalSource
        JSONObject externalSourceJson = jo.optJSONObject("externalSource");
        if(externalSourceJson != null) {
            String externalSource = externalSourceJson.optString("sourceName");
            int externalSourceType = externalSourceJson.optInt("sourceOrientation");
        }

        PointF[] coordinations = parsePointFs(jo.optJSONArray("coordinations"));

        // When the version check passes, "coordinationAnchors" is read and logged at debug level;
        // otherwise the older "anchors" key is read.
        if(version.isAtLeast(new ConfigVersion(2, 1))) {
            int[] anchors = parseIntArray(jo.optJSONArray("coordinationAnchors"));
            JSONArray anchors_3_1 = jo.optJSONArray("coordinationAnchors");
            if(anchors_3_1 != null) {
                Logger.debug("StickerInfo", "MainApplication coordinationAnchors " + anchors_3_1.toString());
            }
        } else {
            int[] anchors = parseIntArray(jo.optJSONArray("anchors"));
        }
        int anchorsNum = jo.optInt("anchorsNum");

        if(version.isAtLeast(new ConfigVersion(2, 1))) {
            JSONObject linkage = jo.optJSONObject("linkage");
            if(linkage != null && linkage.keys() != null && linkage.keys().hasNext()) {
                String key = linkage.keys().next();
                int index = linkage.optInt(key);
                element.linkage = new HashMap<>();
                element.linkage.put(key, index);
            }
        }
        return element;
    }

    /**
     * Handles types 2 and 4. Besides the shared fields it parses face anchor indices, sticker
     * anchor points and triangle indices.
     */
    final static private StickerInfo parseFaceElement(JSONObject jo, ConfigVersion version) throws JSONException {
        StickerInfo element = new StickerInfo();

        int sid = jo.optInt("sid");
        element.name = jo.optString("name");
        JSONObject bgmJson = jo.optJSONObject("bgm");
        if(bgmJson != null) {
            String bgmName = bgmJson.optString("name");
        }
        int anchorsCount = jo.optInt("anchorsCount");
        int trianglesCount = jo.optInt("trianglesCount");

        element.frameCount = jo.optInt("frameCount");
        int frameDuration = jo.optInt("frameDuration");

        int animateLoop = jo.optInt("animateLoop");

        JSONArray dependentConditionsArray = jo.optJSONArray("dependentCondition");
        if(dependentConditionsArray != null) {
            final int length = dependentConditionsArray.length();
            for (int index = 0; index < length; index++) {
                element.dependentConditions.add(dependentConditionsArray.getString(index));
            }
        }
        JSONArray loopConditionsArray = jo.optJSONArray("loopConditions");
        if(loopConditionsArray != null) {
            final int length = loopConditionsArray.length();
            for (int index = 0; index < length; index++) {
                element.loopConditions.add(loopConditionsArray.optString(index));
            }
        }
        int[] frameSequence = null;
        frameSequence = parseIntArray(jo.optJSONArray("frameSequence"));

        //获取externalSource
        JSONObject externalSourceJson = jo.optJSONObject("externalSource");
        if(externalSourceJson != null) {
            String externalSource = externalSourceJson.optString("sourceName");
            int externalSourceType = externalSourceJson.optInt("sourceOrientation");
        }

        int[] stdPhoto = StickerInfo.parseIntPair(jo.optString("stdPhotoFrame"));
        int[] size = StickerInfo.parseIntPair(jo.optString("size"));

        int[] fakeMeshAnchors = parseIntArray(jo.optJSONArray("faceAnchors"));
        Point[] stickerAnchors = parsePoints(jo.optJSONArray("stickerAnchors"));
        int[] fakeMeshTriangles = parseIntArray(jo.optJSONArray("triangles"));

        if(version.isAtLeast(new ConfigVersion(2, 1))) {
            JSONObject linkage = jo.optJSONObject("linkage");
            if(linkage != null && linkage.keys() != null && linkage.keys().hasNext()) {
                String key = linkage.keys().next();
                int index = linkage.optInt(key);
                element.linkage = new HashMap<>();
                element.linkage.put(key, index);
            }
        }

        return element;
    }

    /**
     * Each entry must look like "{x, y}": "{12, 34}" gives Point(12, 34). Text without "}" makes
     * substring throw StringIndexOutOfBoundsException, and text without a comma fails on
     * pointXY[1]. A missing or empty array returns null.
     */
    final static private Point[] parsePoints(JSONArray array) throws JSONException {
        Point[] points = null;
        if(array != null && array.length() > 0) {
            points = new Point[array.length()];
            for(int i = 0; i < array.length(); i ++) {
                String text = array.getString(i);
                text = text.substring(text.indexOf("{") + 1, text.indexOf("}"));
                String[] pointXY = text.split(",");
                Point point = new Point();
                point.x = Integer.valueOf(pointXY[0].trim());
                point.y = Integer.valueOf(pointXY[1].trim());
                points[i] = point;
            }
        }
        return points;
    }

    //解析自坐标点
    final static private PointF[] parsePointFs(JSONArray array) throws JSONException {
        // Uses the same "{x, y}" format as parsePoints but parses floats, so "{0.5, 0.25}" gives
        // (0.5, 0.25); a missing or empty array returns null.
        PointF[] points = null;
        if(array != null && array.length() > 0) {
            points = new PointF[array.length()];
            for(int i = 0; i < array.length(); i ++) {
                String text = array.getString(i);
                text = text.substring(text.indexOf("{") + 1, text.indexOf("}"));
                String[] pointXY = text.split(",");
                PointF pointF = new PointF();
                pointF.x = Float.valueOf(pointXY[0].trim());
                pointF.y = Float.valueOf(pointXY[1].trim());
                points[i] = pointF;
            }
        }
        return points;
    }

    /**
     * Splits on commas and uses only the first two parts: "{100,200}" gives [100, 200]. "{1,2,3}"
     * fails because the second part "2" has no "}" and substring(0, -1) throws. Empty input, or
     * input without a comma, returns null, and non-numeric parts throw NumberFormatException.
     */
    final static public int[] parseIntPair(String input) {
        int[] points = new int[2];
        if(TextUtils.isEmpty(input)) {
            return null;
        }
        String[] texts = input.split(",");
        if(texts.length > 1) {
            String pointX = texts[0];
            String pointXY = texts[1];
            pointX = pointX.substring(pointX.indexOf("{") + 1);
            pointXY = pointXY.substring(0, pointXY.indexOf("}"));
            points[0] = Integer.valueOf(pointX.trim());
            points[1] = Integer.valueOf(pointXY.trim());
            return points;
        }
        return null;
    }

    public StickerInfo[] parseInfos(String input) throws JSONException {
        JSONObject jo = new JSONObject(input);
        int major = 0;
        int minor = 0;
        // An absent configVersion defaults to "0", which splits into one token, so the version
        // stays 0.0.
        String configVersion = jo.optString("configVersion", "0");

        try {
            // Splits on a literal dot. "2.1" gives major 2 and minor 1, and "3" stays at 0.0.
            // "2.x" sets major to 2 before minor fails, giving 2.0. Extra tokens, as in "2.1.5",
            // are ignored.
            String[] tokens = configVersion.split("\\.");
            if (tokens != null && tokens.length >= 2) {
                major = Integer.valueOf(tokens[0]).intValue();
                minor = Integer.valueOf(tokens[1]).intValue();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        ConfigVersion version = new ConfigVersion(major, minor);
        JSONArray elements = jo.optJSONArray("elements");
        StickerInfo info;
        ArrayList<StickerInfo> infoList = new ArrayList<>();
        // Non-object entries and types outside 1 to 6 are skipped, so indexes in the returned
        // array need not match the JSON array; StickerParticleInfo's linkedIndex refers to
        // positions in the returned array.
        if(elements != null && elements.length() > 0) {
            final int length = elements.length();
            for(int i = 0; i < length; i ++) {
                JSONObject sticker = elements.optJSONObject(i);
                info = null;
                if(sticker != null) {
                    int type = sticker.optInt("type");
                    switch (type) {
                        case 1:
                        case 6:
                            info = parseBasicElement(sticker, version);
                            break;
                        case 2:
                        case 4:
                            info = parseFaceElement(sticker, version);
                            break;
                        case 3:
                        case 5:
                            info = parseCoordinationElement(sticker, version);
                            break;
                        default:
                            break;
                    }
                    if(info != null) {
                        info.version = version;
                        // For example, frame counts of 12, 30 and 8 leave maxFrameCount at 30.
                        if(info.frameCount > maxFrameCount) {
                            maxFrameCount = info.frameCount;
                        }
                        infoList.add(info);
                    }
                }
            }
        }

        // An empty result comes back as null, not as a zero-length array.
        if(infoList.size() > 0) {
            return infoList.toArray(new StickerInfo[0]);
        }

        return null;
    }

    /**
     * Meaningful only after parseInfos has run on this same instance; a fresh StickerInfo reports
     * 0.
     */
    public int getMaxFrameCount() {
        return maxFrameCount;
    }
}
