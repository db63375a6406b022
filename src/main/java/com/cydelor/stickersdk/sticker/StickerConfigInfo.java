/*
 * Reads a sticker's JSON config file when the object is built and turns it into beauty, makeup,
 * filter, user-prompt, sticker and particle settings that callers read through getters. The
 * constructor calls loadConfig, which fills fields from the "filters" array and "userPrompts". For
 * the "fourGrids" and "pipeline" styles it also builds one child StickerConfigInfo per entry from
 * sibling directories, and those children load in turn. Plain stickers, 3D stickers and particle
 * elements are then parsed from the same JSON string, and a name-to-StickerInfo map is built for
 * getStickerInfoByName.
 */
package com.cydelor.stickersdk.sticker;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.common.utils.Log2;
import com.cydelor.stickersdk.particle.StickerElement;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerConfigInfo {
    private final static int FILTER_TYPE = 10;
    private final static int BEAUTY_TYPE = 1;
    private static final String STICKER_PRE = "sticker/";
    private final static String TAG = "StickerConfigParse";
    public final static int MAX_BEAUTY_LEVEL = 6; //等级为0-6
    /**
     * The non-final PRE_* statics are the defaults used when the config omits a value or sets it
     * to zero; instance fields copy them at construction, so changing one affects only objects
     * built afterwards.
     */
    public static int PRE_BEAUTY_LEVEL = 5;
    public final static float MAX_WHITE_LEVEL = 1.0f;
    public static float PRE_WHITE_LEVEL = 0.7f;

    public final static float MAX_ENLARGE_LEVEL = 0.15f;
    public static float PRE_ENLARGE_LEVEL = 0.022f;

    public final static float MAX_SLIM_LEVEL = 1;
    public static float PRE_SLIM_LEVEL = 0.7f;

    public final static float MIN_DISTORTION_LEVEL = -1.0f;
    public final static float MAX_DISTORTION_LEVEL = 1.0f;
    /**
     * This default lies far outside the -1..1 range bounded by MIN/MAX_DISTORTION_LEVEL, so a
     * loaded level equal to -1000 means "faceDistortion_level" was absent; it is passed on as is,
     * with no clamping.
     */
    public static float PRE_DISTORTION_LEVEL = -1000f;
    public static int PRE_DISTORTION_TYPE = 0;


    public static float PRE_MOUTH_OPEN_LEVEL = 0.4f;

    private Context mContext = null;
    /**
     * Path of the Config file itself; child sticker directories are derived from its parent
     * directory.
     */
    private String mRootPath = null;//当前拼图根路径
    private int mBeautyLevel = PRE_BEAUTY_LEVEL;
    private float mWhiteLevel = PRE_WHITE_LEVEL;
    private String mFilterClassName;
    private float mFilterStrength;

    private float mEnLargeLevel = PRE_ENLARGE_LEVEL;
    private float mSlimLevel = PRE_SLIM_LEVEL;
    private float mDistortionLevel = PRE_DISTORTION_LEVEL;
    private int mDistortionType = 0;
    private float mMouthOpenLevel = PRE_MOUTH_OPEN_LEVEL;

    private int mPreferFrontCam;
    private int mPreferBackCam;
    private int mMagicVoiceType; //变声类型
    private int mPreferLandscape;
    private int mPreferPortrait;
    private int mPreferMouthOpen;
    private int mPreferMoreFace;
    private int mPreferVideo;
    private int mPreferBlink;
    private int mNeedFaceCount = 0; //0不需要识别， 1识别1张脸，以此类推
    /**
     * Both stay true when the config has no beauty filter entry, or when its property object is
     * missing.
     */
    private boolean mIsBeautyEmpty = true;
    private boolean mIsMakeupEmpty = true;
    private boolean mIsFourGrid = false;
    private boolean mIsPipeline = false;
    private int mMaxFrameCount = 0;//最多加载sticker的图片数目
    /**
     * Set by checkIsContainsTouchParticles once any persistent particle element is found, and
     * never reset.
     */
    private boolean mContainedTouchParticles = false;
    private boolean mIsParticleSticker = false;

    private StickerInfo[] mStickerInfos;
    private ThreeDimenStickerInfo[] m3DStickerInfo;
    private HashMap<String, StickerInfo> mStickerInfoMap = null;
    private String[] mFourGridsSticker; //四宫格模式下，获取对应四个子Sticker的路径
    private String[] mFourGridsFilters; //四宫格模式下，获取对应四个子Sticker对应的Filter
    private StickerConfigInfo[] mFourGridsStickerConfigInfos; //四宫格模式下，子Sticker config 文件信息

    private String[] mPipeLineSticker; //pipeline模式下，获取对应子Sticker的路径
    private String[] mPipeLineFilters; //pipeline模式下，获取对应子Sticker对应的Filter
    private StickerConfigInfo[] mPipeLineStickerConfigInfos; //pipeline模式下，子Sticker config 文件信息
    private FourGirdsInfo[] mFourGridsInfo;
    private PipeLineInfo[] mPipeLineInfos;
    private StickerElement[] mParticleInfos;

    /**
     * Construct and load Config info.
     * @param context Context
     * @param path Config file path
     */
    public StickerConfigInfo(Context context, String path) {
        // Context and path are stored before loadConfig because the grid and pipeline branches
        // reuse them to build child configs.
        mContext = context;
        mRootPath = path;
        Log2.info(TAG, "path " + mRootPath);
        // All parsing, including file reads for every child config, happens here; if the file is
        // empty or the JSON is malformed, the fields keep their defaults.
        loadConfig(mRootPath);
    }

    public PipeLineInfo[] getmPipeLineInfos() {
        return mPipeLineInfos;
    }

    public void setmPipeLineInfos(PipeLineInfo[] mPipeLineInfos) {
        this.mPipeLineInfos = mPipeLineInfos;
    }

    public StickerElement[] getParticleInfos() {
        return mParticleInfos;
    }

    public boolean isContianedTouchParticles() {
        return mContainedTouchParticles;
    }

    public boolean isParticleSticker(){
        return mIsParticleSticker;
    }

    /**
     * Get the current enlarge level.
     * @return enlarge level
     */
    public float getEnLargeLevel() {
        return mEnLargeLevel;
    }

    /**
     * Get the current slim level.
     * @return slim level, valid data[0~1]
     */
    public float getSlimLevel() {
        return mSlimLevel;
    }

    /**
     * Get the current beauty level.
     * @return beauty level, valid data[0~6]
     */
    public int getBeautyLevel() {
        return mBeautyLevel;
    }

    /**
     * Get the current white level.
     * @return white level, valid data[0~1]
     */
    public float getWhiteLevel() {
        return mWhiteLevel;
    }

    /**
     * For inner use.
     * @return the distortion level, valid data[-1~1]
     */
    public float getDistortionLevel() {
        return mDistortionLevel;
    }

    /**
     * For inner use.
     * @return the Distortion type
     */
    public int getDistortionType() {
        return mDistortionType;
    }

    /**
     * Get the mouth open level.
     * @return mouth open level
     */
    public float getMouthOpenLevel() {
        return mMouthOpenLevel;
    }

    /**
     * Get the current filter class name.
     * @return filter class name
     */
    public String getFilterClassName() {
        return mFilterClassName;
    }

    /**
     * Get the current filter effect strength
     * @return the filter strength
     */
    public float getFilterStrength() {
        return mFilterStrength;
    }

    /**
     * For Inner use.
     * @return the magic voice type
     */
    public int getMagicVoiceType() {
        return mMagicVoiceType;
    }

    public boolean isNeedFrontCam() {
        // These prefer* flags count as set for any positive value; a missing key or a missing
        // "userPrompts" object leaves them at 0, which means false.
        return mPreferFrontCam > 0;
    }

    public boolean isNeedBackCam() {
        return mPreferBackCam > 0;
    }

    public boolean isNeedPortrait() {
        return mPreferPortrait > 0;
    }

    public boolean isNeedLandScape() {
        return mPreferLandscape > 0;
    }

    public boolean isNeedMouthOpen() {
        return mPreferMouthOpen > 0;
    }

    public boolean isNeedEyeBlink() {
        return mPreferBlink > 0;
    }

    public boolean isNeedMoreFace() {
        return mPreferMoreFace > 0;
    }

    public boolean isNeedVideo() {
        return mPreferVideo > 0;
    }

    public boolean isNeedFace() {
        return mNeedFaceCount > 0;
    }

    /**
     * Loads the file through StickerUtil and fills the fields in a fixed order: filters, user
     * prompts, style-specific children, then stickers, 3D stickers and particles. Particle flags
     * are derived last, from the children or from this config's own elements.
     */
    private void loadConfig(String path) {
        String jsonString = StickerUtil.loadStringFromFile(mContext, path);
        JSONObject mJsonObject = null;
        try {
            // A null or empty file leaves every field at its initializer value, so mIsFourGrid and
            // mIsPipeline stay false.
            if (!TextUtils.isEmpty(jsonString)) {
                mJsonObject = new JSONObject(jsonString);
                mNeedFaceCount = mJsonObject.optInt("needFaceCount", 0);
                mMagicVoiceType = mJsonObject.optInt("magicVoice", 0);
                String style = mJsonObject.optString("style");
                // Style must match exactly; any other or missing value treats the config as a
                // plain sticker.
                mIsFourGrid = "fourGrids".equals(style);
                mIsPipeline = "pipeline".equals(style);

                JSONArray filters = mJsonObject.optJSONArray("filters");
                // A missing "filters" array skips the loop. A non-object entry makes getJSONObject
                // throw, which ends the whole load at the catch, so userPrompts and the stickers
                // after it are not parsed.
                for (int i = 0; filters != null && i < filters.length(); i++) {
                    JSONObject jObject = filters.getJSONObject(i);
                    int jType = jObject.optInt("type");

                    // Only types 1 and 10 are handled; if several entries share a type, the later
                    // one overwrites the earlier values.
                    switch(jType) {
                        case BEAUTY_TYPE:
                            JSONObject jObjectProperty = jObject.optJSONObject("property");
                            if (jObjectProperty == null) {
                                break;
                            }
                            // Missing keys fall back to the PRE_ defaults, not to 0, so only
                            // explicit zeros trigger the empty branch below.
                            int beautyLevel = jObjectProperty.optInt("warp_intensity", PRE_BEAUTY_LEVEL);
                            double whiteLevel = jObjectProperty.optDouble("white_intensity", PRE_WHITE_LEVEL);
                            // Only both-zero counts as empty. For example, warp 0 with white 0.3
                            // is not empty, and it stores beauty 0 and white 0.3.
                            if (beautyLevel == 0 && whiteLevel == 0) {
                                mIsBeautyEmpty = true;
                                mBeautyLevel = PRE_BEAUTY_LEVEL;
                                mWhiteLevel = PRE_WHITE_LEVEL;
                                Log2.debug(TAG, "美颜美白强度都是0,想使用用户设定值 ");
                            } else {
                                mIsBeautyEmpty = false;
                                mBeautyLevel = beautyLevel;
                                mWhiteLevel = (float) whiteLevel;
                            }

                            double enLargeEyeLevel = jObjectProperty.optDouble("enlarge_intensity", PRE_ENLARGE_LEVEL);
                            double slimLevel = jObjectProperty.optDouble("slim_intensity", PRE_SLIM_LEVEL);
                            // Either value being non-zero keeps both as given. For example,
                            // enlarge 0.05 with slim 0 stores slim 0; both zero restores 0.022 and
                            // 0.7.
                            if (enLargeEyeLevel != 0 || slimLevel != 0) {
                                mIsMakeupEmpty = false;
                                mEnLargeLevel = ((float) enLargeEyeLevel);
                                mSlimLevel = (float) slimLevel;
                            } else {
                                mIsMakeupEmpty = true;
                                mEnLargeLevel = PRE_ENLARGE_LEVEL;
                                mSlimLevel = PRE_SLIM_LEVEL;
                            }

                            double distortionLevel = jObjectProperty.optDouble("faceDistortion_level", PRE_DISTORTION_LEVEL);
                            double mouthOpenLevel = jObjectProperty.optDouble("mouth_intensity", PRE_MOUTH_OPEN_LEVEL);
                            mDistortionLevel = (float) distortionLevel;
                            mDistortionType = jObjectProperty.optInt("faceDistortion_type", PRE_DISTORTION_TYPE);;
                            mMouthOpenLevel = (float) mouthOpenLevel;
                            // An explicit 0 is replaced with the 0.4 default, so the stored mouth
                            // level is never 0.
                            if (mouthOpenLevel != 0) {
                                Log2.debug(TAG, "存在设置值:张嘴参数  " + mMouthOpenLevel);
                            } else {
                                mMouthOpenLevel = PRE_MOUTH_OPEN_LEVEL;
                            }

                            break;
                        case FILTER_TYPE:
                            String filterClassName = jObject.optString("class");
                            // optString yields an empty string, not null, when "class" is missing.
                            // With no filter entry at all, the class name stays null and the
                            // strength stays 0.
                            mFilterClassName = filterClassName;
                            JSONObject jObjectFilterProperty = jObject.optJSONObject("property");
                            // The 0.6 default applies both when "property" is missing and when
                            // "intensity_insta" is missing.
                            double filterIntensity = jObjectFilterProperty == null ? 0.6F : jObjectFilterProperty.optDouble("intensity_insta", 0.6F);
                            float strength = (float) filterIntensity;
                            // A zero intensity becomes 0.7, so any type-10 entry yields a non-zero
                            // strength; for example, intensity_insta 0 gives 0.7.
                            if (strength == 0) {
                                strength = 0.7F;
                            }
                            mFilterStrength = strength;

                            break;
                        default:
                            break;
                    }
                }

                JSONObject jUserObj = mJsonObject.optJSONObject("userPrompts");
                if (jUserObj == null) {
                    // An empty object lets the reads below all return 0 instead of branching on
                    // null.
                    jUserObj = new JSONObject();
                }
                mPreferFrontCam = jUserObj.optInt("preferFrontCam", 0);
                mPreferBackCam = jUserObj.optInt("preferBackCam", 0);
                mPreferPortrait = jUserObj.optInt("preferPortrait", 0);
                mPreferLandscape = jUserObj.optInt("preferLandscape", 0);
                mPreferMouthOpen = jUserObj.optInt("preferMouthOpen", 0);
                mPreferMoreFace = jUserObj.optInt("preferMoreFace", 0);
                mPreferVideo = jUserObj.optInt("preferVideo", 0);
                mPreferBlink = jUserObj.optInt("preferBlink", 0);

                if (mIsFourGrid) {
                    JSONArray jArray = mJsonObject.optJSONArray("stickers");
                    if(jArray != null) {
                        int length = jArray.length();
                        // Sized by entry count; non-object entries leave null slots, which the
                        // second loop skips, so the parallel path, config and filter arrays keep
                        // nulls at those indexes.
                        mFourGridsInfo = new FourGirdsInfo[length];
                        for (int i = 0; i < length; i++) {
                            JSONObject jStickers = jArray.optJSONObject(i);
                            if (jStickers != null) {
                                mFourGridsInfo[i] = new FourGirdsInfo();
                                mFourGridsInfo[i].stickerName = jStickers.optString("name");
                                mFourGridsInfo[i].anchorPoint = StickerInfo.createPointByString(jStickers.optString("anchorPoint"));
                                mFourGridsInfo[i].areaSize = StickerInfo.createPointByString(jStickers.optString("areaSize"));
                            }
                        }

                        mFourGridsSticker = new String[length];
                        mFourGridsStickerConfigInfos = new StickerConfigInfo[length];
                        mFourGridsFilters = new String[length];
                        for (int i = 0; i < length; i++) {
                            if (mFourGridsInfo[i] == null) {
                                continue;
                            }
                            // Child directory = parent directory of mRootPath + name + "/". For
                            // example, "sticker/cat/Config" with name "a" gives "sticker/cat/a/";
                            // with no "/" in the path, lastIndexOf returns -1 and the result is
                            // just "a/".
                            mFourGridsSticker[i] = mRootPath.substring(0, mRootPath.lastIndexOf("/") + 1) + mFourGridsInfo[i].stickerName + "/";
                            // Each child is a full StickerConfigInfo, so a child that is itself a
                            // grid or pipeline loads its own children recursively.
                            mFourGridsStickerConfigInfos[i] = new StickerConfigInfo(mContext, mFourGridsSticker[i] + "Config");
                            mFourGridsFilters[i] = mFourGridsStickerConfigInfos[i].getFilterClassName();
                            // The child's private particle array can be read directly because it
                            // is the same class; one child with at least one element is enough to
                            // mark this config as a particle sticker.
                            if(!mIsParticleSticker &&  (mFourGridsStickerConfigInfos[i].mParticleInfos != null &&
                                        (mFourGridsStickerConfigInfos[i].mParticleInfos.length > 0))){
                                mIsParticleSticker = true;
                            }
                            checkIsContainsTouchParticles(mFourGridsStickerConfigInfos[i].mParticleInfos);
                        }
                    }
                } else {
                    if (mIsPipeline) {
                        JSONArray jArray = mJsonObject.optJSONArray("sequence");
                        if(jArray != null) {
                            int length = jArray.length();
                            mPipeLineInfos = new PipeLineInfo[length];
                            for(int i = 0; i < length; i++) {
                                JSONObject jStickers = jArray.optJSONObject(i);
                                if (jStickers != null) {
                                    mPipeLineInfos[i] = new PipeLineInfo();
                                    mPipeLineInfos[i].name = jStickers.optString("name");
                                    // A missing "condition" becomes an empty object, so type,
                                    // count and repeat read 0 and detail reads an empty string.
                                    JSONObject conditionJsonObject = jStickers.optJSONObject("condition");
                                    if (conditionJsonObject == null) {
                                        conditionJsonObject = new JSONObject();
                                    }
                                    mPipeLineInfos[i].conditionBean.type = conditionJsonObject.optInt("type");
                                    mPipeLineInfos[i].conditionBean.detail =  conditionJsonObject.optString("detail");
                                    mPipeLineInfos[i].conditionBean.count = conditionJsonObject.optInt("count");
                                    mPipeLineInfos[i].conditionBean.repeat = conditionJsonObject.optInt("repeat");
                                }
                            }

                            mPipeLineSticker = new String[length];
                            mPipeLineStickerConfigInfos = new StickerConfigInfo[length];
                            mPipeLineFilters = new String[length];

                            for (int i = 0; i < length; i++) {
                                if (mPipeLineInfos[i] == null) {
                                    continue;
                                }
                                // Pipeline children use the same sibling-directory rule as the
                                // four-grid branch.
                                mPipeLineSticker[i] = mRootPath.substring(0, mRootPath.lastIndexOf("/") + 1)  + mPipeLineInfos[i].name + "/";
                                mPipeLineStickerConfigInfos[i] = new StickerConfigInfo(mContext, mPipeLineSticker[i] + "Config");
                                mPipeLineFilters[i] = mPipeLineStickerConfigInfos[i].getFilterClassName();
                                if(!mIsParticleSticker &&  (mPipeLineStickerConfigInfos[i].mParticleInfos != null &&
                                        (mPipeLineStickerConfigInfos[i].mParticleInfos.length > 0))){
                                    mIsParticleSticker = true;
                                }
                                checkIsContainsTouchParticles(mPipeLineStickerConfigInfos[i].mParticleInfos);
                            }
                        }
                    }
                }

                StickerInfo stickerInfo = new StickerInfo();
                // Stickers, 3D stickers and particles are parsed from the whole JSON string for
                // every style, not only plain ones.
                mStickerInfos = stickerInfo.createStickerInfoByJson(jsonString);

                ThreeDimenStickerInfo threeDimenStickerInfo = new ThreeDimenStickerInfo();
                m3DStickerInfo = threeDimenStickerInfo.create3DStickerInfoByJson(jsonString);
                // Read from the same StickerInfo instance, after it has parsed the sticker list.
                mMaxFrameCount = stickerInfo.getMaxFrameCount();
                // The map must be built after mStickerInfos is assigned, because it indexes that
                // array.
                prePareStickerMap(mStickerInfos);

                StickerElement stickerElement = new StickerElement();
                mParticleInfos = stickerElement.parseElements(jsonString);

                // In grid or pipeline mode the particle flags come only from the children, so this
                // config's own particle elements do not affect them.
                if(!mIsFourGrid && !mIsPipeline){
                    if(!mIsParticleSticker &&
                        (mParticleInfos != null && (mParticleInfos.length > 0))) {
                            mIsParticleSticker = true;
                    }
                    checkIsContainsTouchParticles(mParticleInfos);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed; fields assigned before the failing step keep their
            // new values, and the rest stay at their defaults.
            e.printStackTrace();
        }
    }

    /**
     * Sets mContainedTouchParticles on the first non-null element whose isPersistent() is true.
     * Once the flag is set, later calls return at once, so scanning several children costs nothing
     * after the first hit.
     */
    private void checkIsContainsTouchParticles(StickerElement[] particleInfos) {
        if (particleInfos == null || mContainedTouchParticles) {
            return;
        }
        for (StickerElement info : particleInfos) {
            if (info == null) {
                continue;
            }
            if (!info.isPersistent()) {
                continue;
            }
            mContainedTouchParticles = true;
            return;
        }
    }

    /**
     * Keys by StickerInfo.name and skips null entries and empty names; a duplicate name keeps the
     * later entry. With no stickers the map stays null.
     */
    private void prePareStickerMap(StickerInfo[] stickerInfos) {
        if (stickerInfos != null && stickerInfos.length > 0) {
            int len = stickerInfos.length;
            mStickerInfoMap = new HashMap<String, StickerInfo>(len);
            for (int i = 0; i < len; i++) {
                StickerInfo stickerInfo = stickerInfos[i];
                if(stickerInfo == null || TextUtils.isEmpty(stickerInfo.name)) {
                    continue;
                }
                mStickerInfoMap.put(stickerInfo.name, stickerInfo);
            }
        }
    }

    /**
     * Returns null for an empty name, an unknown name, or when no map was built.
     */
    public StickerInfo getStickerInfoByName(String name) {
        if (mStickerInfoMap != null && !TextUtils.isEmpty(name)) {
            return mStickerInfoMap.get(name);
        }
        return null;
    }

    public boolean isBeautyEmpty() {
        return mIsBeautyEmpty;
    }

    public boolean isMakeupEmpty() {
        return mIsMakeupEmpty;
    }

    public boolean isFourGrid() {
        return mIsFourGrid;
    }

    public String[] getPipeLineSticker() {
        return mPipeLineSticker;
    }

    public void setPipeLineSticker(String[] mPipeLineSticker) {
        this.mPipeLineSticker = mPipeLineSticker;
    }

    public StickerConfigInfo[] getPipeLineStickerConfigInfos() {
        return mPipeLineStickerConfigInfos;
    }

    public void setPipeLineStickerConfigInfos(StickerConfigInfo[] mPipeLineStickerConfigInfos) {
        this.mPipeLineStickerConfigInfos = mPipeLineStickerConfigInfos;
    }

    public String[] getPipeLineFilters() {
        return mPipeLineFilters;
    }

    public void setPipeLineFilters(String[] mPipeLineFilters) {
        this.mPipeLineFilters = mPipeLineFilters;
    }

    //四宫格扩展接口
    public String[] getFourGridsStickerDirs() {
        return mFourGridsSticker;
    }

    public String[] getFourGridsFilterClassName() {
        return mFourGridsFilters;
    }

    public StickerConfigInfo[] getFourGridsConfigInfo() {
        return mFourGridsStickerConfigInfos;
    }

    public StickerInfo[] getStickerInfos() {
        return mStickerInfos;
    }

    public ThreeDimenStickerInfo[] get3DStickerInfos() {
        return m3DStickerInfo;
    }

    /**
     * In four-grid mode the result is true unless some non-null child reports false, checked
     * recursively; otherwise it is true only when mDistortionType is 0. For example, a grid whose
     * children have distortion types 0, 0 and 2 gives false; a pipeline looks only at its own
     * distortion type.
     */
    public boolean isNormalSticker() {
        boolean isNormalSticker = false;
        if (mIsFourGrid) {
            if (mFourGridsStickerConfigInfos != null && mFourGridsStickerConfigInfos.length > 0) {
                for (int i = 0; i < mFourGridsStickerConfigInfos.length; i++) {
                    if (mFourGridsStickerConfigInfos[i] != null && !mFourGridsStickerConfigInfos[i].isNormalSticker()) {
                        return isNormalSticker;
                    }
                }
            }
            isNormalSticker = true;
        } else if (mDistortionType == 0) {
            isNormalSticker = true;
        }
        return isNormalSticker;
    }

    public boolean isPipeLine() {
        return mIsPipeline;
    }

    public String[] getPipeLineStickerDirs() {
        return mPipeLineSticker;
    }

    public StickerConfigInfo[] getPipeLineConfigInfo() {
        return mPipeLineStickerConfigInfos;
    }

    public int getMaxFrameCount() {
        return mMaxFrameCount;
    }

}
