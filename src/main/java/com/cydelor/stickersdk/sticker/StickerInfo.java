/*
 * Turns a JSON sticker configuration into an array of StickerInfo objects, one for each usable
 * entry of its "elements" array. createStickerInfoByJson reads "configVersion" into a
 * VersionNumber, then picks one of three static builders by each element's "type". The builders
 * fill only the fields their element kind uses and leave the rest at defaults. The same version
 * decides whether "linkage" is read, and which anchor key a face element uses. The string helpers
 * at the end turn "{x, y}" text into int pairs, Point arrays or PointF arrays.
 */
package com.cydelor.stickersdk.sticker;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import com.cydelor.common.utils.Log2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance describes one sticker element; fields its kind does not read stay null or zero, so
 * a jewelry element never gets offset or coordinations.
 */
public class StickerInfo {

    private static final String TAG = "StickerInfo";

    /**
     * LOOP_BLINK and DEPEN_BLINK hold the same string, so either constant matches a "Blink" entry
     * in loopConditions or dependentCondition.
     */
    public static final String LOOP_BLINK = "Blink";
    public static final String DEPEN_BACKCAM = "BackCam";
    public static final String DEPEN_PORTRAIT = "Portrait";
    public static final String DEPEN_BLINK = "Blink";
    public static final String DEPEN_BLINKONCE = "BlinkOnce";

    /**
     * Values of each element's "type": 1 and 6 go to createDecoraterInfo, 3 and 5 to
     * createFaceDecoraterInfo, 2 and 4 to createJewelryInfo; any other value drops the element.
     */
    public static final int TS_STICKER_TYPE_DECORATER = 1;  //普通贴纸类型
    public static final int TS_STICKER_TYPE_JEWELRY = 2;  //珠宝头饰
    public static final int TS_STICKER_TYPE_FACE_DECORATER = 3; //人脸贴纸
    public static final int TS_STICKER_TYPE_FRAME_JEWELRY = 4;  //面框珠宝头饰
    public static final int TS_STICKER_TYPE_FACE_DECORATER_2D5 = 5; //人脸贴2.5d
    public static final int TS_STICKER_TYPE_CARPET = 6;

    /**
     * Assigned by createStickerInfoByJson after the builder returns, so every element of one
     * configuration gets the same VersionNumber instance.
     */
    public VersionNumber versionNumber;
    // 元素类型
    public int type;
    // 贴纸id
    public int sid;
    // 贴纸名
    public String name;
    // 动画总帧数
    public int frameCount;
    // 帧时长
    public int frameDuration;
    // 动画循环模式
    public int animateLoop;
    // 触发表情
    public Set<String> dependentCondition = new HashSet<>();
    // 循环表情
    public Set<String> loopConditions = new HashSet<>();
    // 展示帧序列
    public int[] frameSequence = null;
    // 外素材图片名称
    public String sourceName = null;
    // 外素材图方向
    public int sourceOrientation = 0;
    // 标准分辨率
    public int[] stdSize;
    // 贴纸分辨率
    public int[] scSize;
    // 珠宝头饰锚点数目
    public int anchorsCount;
    // 珠宝头饰三角片数目
    public int trianglesCount;

    // 珠宝头饰对应人脸锚点索引，数组
    public int[] faceAnchors;
    // 珠宝贴纸锚点，数组
    public Point[] stickerAnchors;
    //珠宝头饰面片
    public int[] triangles;

    // 普通贴纸锚点类型
    public int anchorType;
    // 普通贴纸锚点坐标
    public int[] stickerAnchor;
    // 普通贴纸偏移量
    public int[] offset;
    // 普通贴纸对齐方式
    public int alignType = 1;

    // 3D 贴纸对应人脸锚点，数组
    public int[] coordinationAnchors;
    // 3D 贴纸锚点数目
    public int anchorsNum;
    // 3D 贴纸坐标点，数组
    public PointF[] coordinations;

    /**
     * Null unless the version passes the bigThan(2, 1) check and "linkage" has at least one key;
     * then it holds exactly one entry.
     */
    public Map<String, Integer> linkAge;

    /**
     * Stays the empty string, not null, when the element has no "bgm" object.
     */
    public String bgm = "";

    /**
     * LOOP_MOUTHOPEN and DEPEN_MOUTHOPEN share one value, like the Blink pair.
     */
    public static final String LOOP_MOUTHOPEN = "MouthOpen";
    public static final String DEPEN_MOUTHOPEN = "MouthOpen";
    public static final String DEPEN_ONEC_MOUTHOPEN = "MouthOnceOpen";

    public static final String DEPEN_SECONDFACE = "SecondFace";
    public static final String DEPEN_THIRDFACE = "ThirdFace";
    public static final String DEPEN_FRONTCAM = "FrontCam";
    public static final String DEPEN_LANDSCAPE = "Landscape";

    /**
     * Largest frameCount among elements parsed by this instance; it is never reset, so repeated
     * calls keep the maximum over all of them.
     */
    private int maxFrameCount = 0;

    public int getMaxFrameCount() {
        return maxFrameCount;
    }

    /**
     * Instance method whose only effect on this object is maxFrameCount; each element becomes a
     * new StickerInfo. Malformed text throws JSONException from the JSONObject constructor, and
     * builders can throw it too.
     */
    public StickerInfo[] createStickerInfoByJson(String strJson) throws JSONException {
        JSONObject json = new JSONObject(strJson);
        String strConfigVersion = json.optString("configVersion", "0");
        int firstMajor = 0;
        int secondMar = 0;
        try {
            // "2.3" gives 2 and 3; "2" and the default "0" have one part and give 0 and 0; "3.x"
            // sets major to 3 before the minor parse fails, giving 3 and 0.
            String[] strs = strConfigVersion.split("\\.");
            if (strs != null && strs.length >= 2) {
                firstMajor = Integer.valueOf(strs[0]);
                secondMar = Integer.valueOf(strs[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        VersionNumber versionNumber = new VersionNumber(firstMajor, secondMar);
        JSONArray jsonArray = json.optJSONArray("elements");
        List<StickerInfo> stickerInfos = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() > 0) {


            for (int i = 0; i < jsonArray.length(); i++) {


                // optJSONObject returns null for entries that are not objects, so those entries
                // are skipped.
                JSONObject jsonElement = jsonArray.optJSONObject(i);
                if (jsonElement == null) {
                    continue;
                }
                StickerInfo stickerInfo = null;
                // A missing "type" reads as 0 and falls to the default branch.
                switch (jsonElement.optInt("type")) {

                    case TS_STICKER_TYPE_DECORATER:
                    case TS_STICKER_TYPE_CARPET:
                        stickerInfo = createDecoraterInfo(jsonElement, versionNumber);
                        break;
                    case TS_STICKER_TYPE_FACE_DECORATER:
                    case TS_STICKER_TYPE_FACE_DECORATER_2D5:
                        stickerInfo = createFaceDecoraterInfo(jsonElement, versionNumber);
                        break;
                    case TS_STICKER_TYPE_JEWELRY:
                    case TS_STICKER_TYPE_FRAME_JEWELRY:
                        stickerInfo = createJewelryInfo(jsonElement, versionNumber);
                        break;
                    default:
                        break;
                }
                if (stickerInfo != null) {
                    stickerInfo.versionNumber = versionNumber;
                    // A strict comparison, so elements with zero or negative frameCount leave the
                    // maximum unchanged.
                    if (stickerInfo.frameCount > maxFrameCount)
                        maxFrameCount = stickerInfo.frameCount;

                    stickerInfos.add(stickerInfo);
                }
            }

        }
        // Returns null rather than an empty array when no element produced a StickerInfo.
        return (stickerInfos != null && stickerInfos.size() > 0) ? stickerInfos.toArray(new StickerInfo[0]) : null;
    }

    /**
     * Builds a plain decorator; the same code serves type 6 and keeps the type value as read from
     * JSON.
     */
    private static StickerInfo createDecoraterInfo(JSONObject jsonElement, VersionNumber versionNumber) throws JSONException {
        StickerInfo decoraterInfo = new StickerInfo();
        decoraterInfo.type = jsonElement.optInt("type");
        decoraterInfo.sid = jsonElement.optInt("sid");
        decoraterInfo.name = jsonElement.optString("name");

        JSONObject bgmObject = jsonElement.optJSONObject("bgm");
        if (bgmObject != null) {
            decoraterInfo.bgm = bgmObject.optString("name");
        }

        decoraterInfo.frameCount = jsonElement.optInt("frameCount");
        decoraterInfo.frameDuration = jsonElement.optInt("frameDuration");
        decoraterInfo.animateLoop = jsonElement.optInt("animateLoop");
        // Conditions go into sets, so duplicate names collapse and the JSON listing order is not
        // kept.
        JSONArray dependentCon = jsonElement.optJSONArray(("dependentCondition"));
        if (dependentCon != null) {
            for (int m = 0, count = dependentCon.length(); m < count; m++) {
                decoraterInfo.dependentCondition.add(dependentCon.optString(m));
            }
        }
        JSONArray loopConditionArray = jsonElement.optJSONArray("loopConditions");
        if (loopConditionArray != null) {
            for (int j = 0, count2 = loopConditionArray.length(); j < count2; j++) {
                decoraterInfo.loopConditions.add(loopConditionArray.optString(j));
            }
        }
        decoraterInfo.frameSequence = createArrayByString(jsonElement.optJSONArray("frameSequence"));

        JSONObject externalSource = jsonElement.optJSONObject("externalSource");
        if (externalSource != null) {
            decoraterInfo.sourceName = externalSource.optString("sourceName");
            decoraterInfo.sourceOrientation = externalSource.optInt("sourceOrientation");
        }
        // Both sizes use the "{w, h}" text form parsed by createPointByString and are null when
        // the key is missing or empty.
        decoraterInfo.stdSize = createPointByString(jsonElement.optString("stdPhotoFrame"));

        decoraterInfo.scSize = createPointByString(jsonElement.optString("size"));

        decoraterInfo.anchorType = jsonElement.optInt("anchorType");
        decoraterInfo.stickerAnchor = createPointByString(jsonElement.optString("stickerAnchor"));
        decoraterInfo.offset = createPointByString(jsonElement.optString("offset"));

        // Set to 1 whatever the JSON holds; the element has no alignment key that is read.
        decoraterInfo.alignType = 1;

        // Each keys() call returns a new iterator, so next() yields the first key; further keys in
        // "linkage" are ignored.
        if (versionNumber.bigThan(new VersionNumber(2, 1))) {
            JSONObject linkObject = jsonElement.optJSONObject("linkage");
            if (linkObject != null && linkObject.keys() != null && linkObject.keys().hasNext()) {
                String key = linkObject.keys().next();
                int value = linkObject.optInt(key);
                decoraterInfo.linkAge = new HashMap<>();
                decoraterInfo.linkAge.put(key, value);
            }
        }

        return decoraterInfo;
    }

    /**
     * Builds a face decorator for types 3 and 5 from float coordinates plus anchor indices; it
     * reads no offset or stickerAnchor.
     */
    private static StickerInfo createFaceDecoraterInfo(JSONObject jsonElement, VersionNumber versionNumber) throws JSONException {
        StickerInfo faceDecoraterInfo = new StickerInfo();
        faceDecoraterInfo.type = jsonElement.optInt("type");
        faceDecoraterInfo.sid = jsonElement.optInt("sid");
        faceDecoraterInfo.name = jsonElement.optString("name");

        JSONObject bgmObject = jsonElement.optJSONObject("bgm");
        if (bgmObject != null) {
            faceDecoraterInfo.bgm = bgmObject.optString("name");
        }

        faceDecoraterInfo.frameCount = jsonElement.optInt("frameCount");
        faceDecoraterInfo.frameDuration = jsonElement.optInt("frameDuration");
        faceDecoraterInfo.animateLoop = jsonElement.optInt("animateLoop");
        faceDecoraterInfo.stdSize = createPointByString(jsonElement.optString("stdPhotoFrame"));
        faceDecoraterInfo.scSize = createPointByString(jsonElement.optString("size"));

        JSONArray dependentCon = jsonElement.optJSONArray(("dependentCondition"));
        if (dependentCon != null) {
            for (int m = 0, count = dependentCon.length(); m < count; m++) {
                faceDecoraterInfo.dependentCondition.add(dependentCon.optString(m));
            }
        }
        JSONArray loopConditionArray = jsonElement.optJSONArray("loopConditions");
        if (loopConditionArray != null) {
            for (int j = 0, count2 = loopConditionArray.length(); j < count2; j++) {
                faceDecoraterInfo.loopConditions.add(loopConditionArray.optString(j));
            }
        }
        faceDecoraterInfo.frameSequence = createArrayByString(jsonElement.optJSONArray("frameSequence"));
        JSONObject externalSource = jsonElement.optJSONObject("externalSource");
        if (externalSource != null) {
            faceDecoraterInfo.sourceName = externalSource.optString("sourceName");
            faceDecoraterInfo.sourceOrientation = externalSource.optInt("sourceOrientation");
        }
        // Each entry is a "{x, y}" string parsed as floats; null when the array is missing or
        // empty.
        faceDecoraterInfo.coordinations = createPointFArrayByString(jsonElement.optJSONArray("coordinations"));

        // Newer configurations store the anchor indices under "coordinationAnchors" and older ones
        // under "anchors"; both become an int array.
        if (versionNumber.bigThan(new VersionNumber(2, 1))) {
            faceDecoraterInfo.coordinationAnchors = createArrayByString(jsonElement.optJSONArray("coordinationAnchors"));
            JSONArray arr = jsonElement.optJSONArray("coordinationAnchors");
            if (arr != null) {
                Log2.d(TAG, "MainApplication coordinationAnchors " + arr.toString());
            }
        } else {
            faceDecoraterInfo.coordinationAnchors = createArrayByString(jsonElement.optJSONArray("anchors"));
        }
        // Read on its own and not derived from the length of coordinations or coordinationAnchors.
        faceDecoraterInfo.anchorsNum = jsonElement.optInt("anchorsNum");

        if (versionNumber.bigThan(new VersionNumber(2, 1))) {
            JSONObject linkObject = jsonElement.optJSONObject("linkage");
            if (linkObject != null && linkObject.keys() != null && linkObject.keys().hasNext()) {
                String key = linkObject.keys().next();
                int value = linkObject.optInt(key);
                faceDecoraterInfo.linkAge = new HashMap<>();
                faceDecoraterInfo.linkAge.put(key, value);
            }
        }
        return faceDecoraterInfo;
    }

    /**
     * Type is forced to TS_STICKER_TYPE_JEWELRY, so a type 4 element comes back reporting type 2.
     */
    private static StickerInfo createJewelryInfo(JSONObject jsonElement, VersionNumber versionNumber) throws JSONException {
        StickerInfo jewelryInfo = new StickerInfo();
        jewelryInfo.type = TS_STICKER_TYPE_JEWELRY;
        jewelryInfo.sid = jsonElement.optInt("sid");
        jewelryInfo.name = jsonElement.optString("name");

        JSONObject bgmObject = jsonElement.optJSONObject("bgm");
        if (bgmObject != null) {
            jewelryInfo.bgm = bgmObject.optString("name");
        }

        jewelryInfo.anchorsCount = jsonElement.optInt("anchorsCount");
        jewelryInfo.trianglesCount = jsonElement.optInt("trianglesCount");

        jewelryInfo.frameCount = jsonElement.optInt("frameCount");
        jewelryInfo.frameDuration = jsonElement.optInt("frameDuration");
        jewelryInfo.animateLoop = jsonElement.optInt("animateLoop");
        JSONArray dependentCon = jsonElement.optJSONArray("dependentCondition");
        if (dependentCon != null) {
            for (int m = 0, count = dependentCon.length(); m < count; m++) {
                // getString is used here instead of optString, so an unreadable entry raises
                // JSONException out of the whole parse.
                jewelryInfo.dependentCondition.add(dependentCon.getString(m));
            }
        }
        JSONArray loopConditionArray = jsonElement.optJSONArray(("loopConditions"));
        if (loopConditionArray != null) {
            for (int j = 0, count2 = loopConditionArray.length(); j < count2; j++) {
                jewelryInfo.loopConditions.add(loopConditionArray.optString(j));
            }
        }
        jewelryInfo.frameSequence = createArrayByString(jsonElement.optJSONArray("frameSequence"));

        JSONObject externalSource = jsonElement.optJSONObject("externalSource");
        if (externalSource != null) {
            jewelryInfo.sourceName = externalSource.optString("sourceName");
            jewelryInfo.sourceOrientation = externalSource.optInt("sourceOrientation");
        }
        jewelryInfo.stdSize = createPointByString(jsonElement.optString("stdPhotoFrame"));

        jewelryInfo.scSize = createPointByString(jsonElement.optString("size"));

        // These arrays are read independently of anchorsCount and trianglesCount, and nothing
        // checks that their lengths agree with those counts.
        jewelryInfo.faceAnchors = createArrayByString(jsonElement.optJSONArray("faceAnchors"));
        jewelryInfo.stickerAnchors = createPointArrayByString(jsonElement.optJSONArray("stickerAnchors"));
        jewelryInfo.triangles = createArrayByString(jsonElement.optJSONArray("triangles"));

        if (versionNumber.bigThan(new VersionNumber(2, 1))) {
            JSONObject linkObject = jsonElement.optJSONObject("linkage");
            if (linkObject != null && linkObject.keys() != null && linkObject.keys().hasNext()) {
                String key = linkObject.keys().next();
                int value = linkObject.optInt(key);
                jewelryInfo.linkAge = new HashMap<>();
                jewelryInfo.linkAge.put(key, value);
            }
        }
        return jewelryInfo;
    }

    /**
     * Returns null, not an empty array, for a missing or empty JSON array; getInt throws
     * JSONException for an entry that cannot be read as an int.
     */
    private static int[] createArrayByString(JSONArray jsonArray) throws JSONException {
        int[] array = null;
        if (jsonArray == null || jsonArray.length() <= 0) {
            return array;
        }

        array = new int[jsonArray.length()];

        for (int m = 0; m < jsonArray.length(); m++) {
            array[m] = jsonArray.getInt(m);
        }
        return array;
    }

    /**
     * "{12, 34}" splits on the comma into "{12" and " 34}"; the text after the brace gives 12, the
     * text before the closing brace trimmed gives 34, returning {12, 34}. Empty input or text
     * without a comma returns null, and parts after the second are ignored.
     */
    public static int[] createPointByString(String stringPoint) {
        int[] point = null;

        int[] components = new int[2];
        if (!TextUtils.isEmpty(stringPoint)) {
            String[] strings = stringPoint.split(",");
            if (strings.length > 1) {
                String xValuestr = strings[0];
                String yValuestr = strings[1];
                // indexOf returns -1 when there is no "{", so the start becomes 0 and the whole
                // first part is parsed.
                int xValue = Integer.valueOf(xValuestr.substring(xValuestr.indexOf("{") + 1).trim()).intValue();
                // Without a "}" the end index is -1 and substring throws
                // StringIndexOutOfBoundsException; non-numeric text throws NumberFormatException;
                // neither is caught here.
                int yValue = Integer.valueOf(yValuestr.substring(0, yValuestr.indexOf("}")).trim()).intValue();

                components[0] = xValue;
                components[1] = yValue;

                point = components;
            }
        }
        return point;
    }

    // jewelry
    private static Point[] createPointArrayByString(JSONArray jsonArray) throws JSONException {
        // Each entry such as "{3, 4}" is cut between its braces to "3, 4", split on the comma and
        // stored as Point(3, 4); null for a missing or empty array.
        Point[] points = null;
        if (jsonArray == null || jsonArray.length() <= 0) {
            return points;
        }
        points = new Point[jsonArray.length()];

        for (int m = 0; m < jsonArray.length(); m++) {
            String entry = jsonArray.getString(m);

            // A missing "}" makes the end index -1 and throws; text with no comma leaves one part,
            // so reading strings[1] throws ArrayIndexOutOfBoundsException.
            String pair = entry.substring(entry.indexOf("{") + 1, entry.indexOf("}"));
            String[] strings = pair.split(",");

            Point point = new Point();
            point.x = Integer.valueOf(strings[0].trim()).intValue();
            point.y = Integer.valueOf(strings[1].trim()).intValue();
            points[m] = point;

        }
        return points;
    }

    // face Decora
    private static PointF[] createPointFArrayByString(JSONArray array) throws JSONException {
        // Same parsing as createPointArrayByString but with floats, so "{0.5, 0.25}" becomes
        // PointF(0.5, 0.25); null for a missing or empty array.
        PointF[] pointFS = null;
        if (array == null || array.length() <= 0) {
            return pointFS;
        }
        pointFS = new PointF[array.length()];
        for (int m = 0; m < array.length(); m++) {
            String coord = array.getString(m);
            String pair = coord.substring(coord.indexOf("{") + 1, coord.indexOf("}"));
            String[] strings = pair.split(",");
            PointF pointF = new PointF();
            pointF.x = Float.valueOf(strings[0].trim()).floatValue();
            pointF.y = Float.valueOf(strings[1].trim()).floatValue();

            pointFS[m] = pointF;
        }

        return pointFS;
    }
}
