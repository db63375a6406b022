/*
 * Holds one 3D sticker element from sticker JSON and builds an array of them from the elements_3d
 * list. Only type 2 entries become objects. Entries of other types, or entries that are not
 * objects, leave null slots, so each result index matches its JSON position. A size written as
 * "{x, y}" is parsed into two ints.
 */
package com.cydelor.stickersdk.sticker;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeDimenStickerInfo {

    private static final String TAG = "ThreeDimenStickerInfo";
    private static final String KEY = "elements_3d";
    private static final int TMPL_GLASSES = 2;
    public int type;
    public String name;
    public int[] size;
    public int templeLength;

    /**
     * Returns null when the elements_3d array is missing or empty; text that is not a JSON object
     * makes the constructor throw JSONException.
     */
    public ThreeDimenStickerInfo[] create3DStickerInfoByJson(String jsonStr) throws JSONException {
        ThreeDimenStickerInfo[] result = null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        JSONArray threeDArray = jsonObject.optJSONArray(KEY);
        if (threeDArray == null || threeDArray.length() <= 0) {
            return result;
        }
        result = new ThreeDimenStickerInfo[threeDArray.length()];
        for (int i = 0; i < threeDArray.length(); i++) {
            JSONObject obj = threeDArray.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            int type = obj.optInt("type");
            switch (type) {
                case TMPL_GLASSES:
                    result[i] = create3DStickerInfo(obj);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    private static ThreeDimenStickerInfo create3DStickerInfo(JSONObject obj) {
        ThreeDimenStickerInfo info = new ThreeDimenStickerInfo();
        // A missing type or templeLength defaults to 0 and a missing name to an empty string; size
        // is null when its text does not parse.
        info.type = obj.optInt("type");
        info.name = obj.optString("name");
        info.size = createPointByString(obj.optString("size"));
        info.templeLength = obj.optInt("templeLength");
        return info;
    }

    /**
     * Parses a point written as "{x, y}"; returns null when the text holds no such pair.
     */
    public static int[] createPointByString(String stringPoint) {
        int[] result = null;
        if (TextUtils.isEmpty(stringPoint)) {
            return result;
        }

        // For "{3, 4}" the parts are "{3" and " 4}", giving x 3 and y 4. Only the first two parts
        // are read, so "{1,2,3}" fails because "2" holds no closing brace.
        String[] xys = stringPoint.split(",");
        if (xys.length <= 1) {
            return result;
        }

        final String xspace = xys[0];
        final String yspace = xys[1];

        result = new int[2];
        // Without an opening brace indexOf gives -1, and the whole first part is used as x.
        int lx = xspace.indexOf("{");
        String x = xspace.substring(lx + 1);
        // The second part must contain "}", or the text holds no pair.
        int ry = yspace.indexOf("}");
        if (ry < 0) {
            return null;
        }
        // Text that is not an integer yields null instead of an exception.
        try {
            result[0] = Integer.valueOf(x.trim());
            String y = yspace.substring(0, ry);
            result[1] = Integer.valueOf(y.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }
}
