/*
 * Loads one sticker configuration text by path and turns it into the flags, elements and particles
 * the editor reads, all inside the constructor. The "filters" array sets the beauty, shape, mouth
 * and distortion values and the class name. A "style" of fourGrids or pipeline builds a child
 * StickerConfig for each object entry from a folder beside this config, recursing through the same
 * constructor. The "elements" and "elements_particle" sections then become StickerInfo and
 * StickerParticleInfo arrays, with particles resolved against the elements already parsed.
 * Particle flags are gathered from the children or from this config.
 */
package com.cydelor.advanceditor.editbase.sticker;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.advanceditor.editbase.util.TextFileLoader;
import com.cydelor.common.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerConfig {

    /**
     * Needed both for loading the config text and for handing on to the child configs built during
     * parsing.
     */
    private Context context;
    /**
     * Shared fallbacks used when a type 1 filter omits a key; they are static and assignable, so
     * changing one affects every config parsed afterwards.
     */
    public static float defaultDistortionLevel = -1000;
    public static int defaultDistortionType = 0;
    public static float defaultMouthIntensity = 0.4F;
    public static float defaultWarpIntensity = 0.7F;
    public static float defaultWhiteIntensity = 0.7F;
    public static float defaultEnlargeIntensity = 0.022F;
    public static float defaultSlimIntensity = 0.7F;

    /**
     * Zero means distortion is off for isDistortionDisabled; the value comes from
     * faceDistortion_type of the last type 1 filter.
     */
    private int distortionType = 0;
    private float mouthIntensity = defaultMouthIntensity;

    private String path = null;

    private String className;

    /**
     * Both stay true when no type 1 filter exists; a type 1 filter resets them as described in
     * parseConfig.
     */
    private boolean useUserBeauty = true;
    private boolean useUserShape = true;

    /**
     * Stays null after an early failure or when the config has no usable elements.
     */
    private StickerInfo[] infos;

    /**
     * Name lookup over infos; stays null when infos is null or empty.
     */
    private HashMap<String, StickerInfo> infoMap = null;

    private StickerParticleInfo[] particles;

    /**
     * fourGrids and pipeline can never both be true, because style is a single string. Each
     * layout's arrays are parallel and indexed like its "stickers" or "sequence" JSON array, with
     * null slots where an entry was not an object.
     */
    private boolean fourGrids = false;
    private StickerItem[] stickerItems;
    private StickerConfig[] stickerConfigs;
    private String[] stickerPaths;
    private String[] stickerClassNames;

    private boolean pipeline = false;
    private StickerSequenceItem[] sequenceItems;
    private StickerConfig[] sequenceConfigs;
    private String[] sequencePaths;
    private String[] sequenceClassNames;

    /**
     * hasFaceParticle turns true once any considered particle has type 1, and hasSubParticles once
     * any considered particle array is non-empty. For a layout config only the direct children's
     * own particle arrays are considered; otherwise only this config's own.
     */
    private boolean hasFaceParticle = false;
    private boolean hasSubParticles = false;

    public StickerConfig(Context context, String path) {
        this.context = context;
        this.path = path;

        // Parsing runs in the constructor, so by the time it returns the config is either complete
        // or left partly at its defaults after a failure.
        Logger.info("StickerConfigParse", "path " + this.path);
        parseConfig(this.path);
    }

    /**
     * Does nothing once hasFaceParticle is set, so across calls the flag only ever moves from
     * false to true.
     */
    private void checkParticles(StickerParticleInfo[] particles) {
        if(particles != null && !hasFaceParticle) {
            for(StickerParticleInfo p : particles) {
                if(p != null && p.isFaceParticle()) {
                    hasFaceParticle = true;
                    break;
                }
            }
        }
    }

    private void parseConfig(String path) {
        String configText = TextFileLoader.loadText(context, path);
        try {
            // Empty or missing text returns before anything is parsed, leaving every field at its
            // default, for example useUserBeauty true and infos null.
            if (TextUtils.isEmpty(configText)) {
                return;
            }
            JSONObject jo = new JSONObject(configText);

            int needFaceCount = jo.optInt("needFaceCount", 0);
            int magicVoice = jo.optInt("magicVoice", 0);
            String style = jo.optString("style");
            // Only the exact strings "fourGrids" and "pipeline" select a layout; any other style,
            // or none, gives a plain config.
            fourGrids = "fourGrids".equals(style);
            pipeline = "pipeline".equals(style);
            JSONArray jsonFilterList = jo.optJSONArray("filters");
            // Each type 1 filter overwrites the values set by an earlier one, so when there are
            // several the last one wins.
            for (int i = 0; jsonFilterList != null && i < jsonFilterList.length(); i++) {
                JSONObject filter = jsonFilterList.getJSONObject(i);
                int type = filter.optInt("type");
                if (1 == type) {
                    JSONObject object = filter.optJSONObject("property");
                    if (object == null) {
                        object = new JSONObject();
                    }
                    // Absent keys fall back to 0.7, which counts as a set value. useUserBeauty is
                    // true only when both intensities are given as 0, as in
                    // {"warp_intensity":0,"white_intensity":0}; an empty property object gives
                    // false.
                    double warpIntensity = object.optDouble("warp_intensity", defaultWarpIntensity);
                    double whiteIntensity = object.optDouble("white_intensity", defaultWhiteIntensity);
                    if (warpIntensity == 0.f && whiteIntensity == 0.f) {
                        useUserBeauty = true;
                        Logger.debug("StickerConfigParse" , "美颜美白强度都是0,想使用用户设定值 ");
                    } else {
                        useUserBeauty = false;
                    }

                    // The shape check follows the same rule: missing keys default to 0.022 and
                    // 0.7, so only explicit zeros for both leave useUserShape true.
                    double enlargeEye = object.optDouble("enlarge_intensity", defaultEnlargeIntensity);
                    double slimFace = object.optDouble("slim_intensity", defaultSlimIntensity);

                    if (enlargeEye == 0.f && slimFace == 0.f) {
                        useUserShape = true;
                    } else {
                        useUserShape = false;
                    }

                    double faceDistortionLevel = object.optDouble("faceDistortion_level", defaultDistortionLevel);
                    double mouth_intensity = object.optDouble("mouth_intensity", defaultMouthIntensity);
                    distortionType = object.optInt("faceDistortion_type", defaultDistortionType);
                    // A mouth intensity of exactly 0 is treated as unset and replaced by
                    // defaultMouthIntensity, 0.4, so zero can never be stored here.
                    mouthIntensity = (float) mouth_intensity;
                    if (mouth_intensity == 0.0f) {
                        mouthIntensity = defaultMouthIntensity;
                    } else {
                        Logger.debug("StickerConfigParse" , "存在设置值:张嘴参数  " + mouthIntensity);
                    }
                } else if (10 == type) {
                    // Type 10 filters supply the class name that a parent config reads through
                    // getClassName; optString yields "" when "class" is missing, and a later type
                    // 10 filter overwrites an earlier one.
                    className = filter.optString("class");
                    JSONObject property = filter.optJSONObject("property");
                    double intensityInsta = property != null
                            ? property.optDouble("intensity_insta", 0.6F) : 0.6F;
                    if (intensityInsta > 0) {
                    } else if (intensityInsta == 0) {
                    }
                }
            }

            JSONObject userPrompts = jo.optJSONObject("userPrompts");
            if (userPrompts == null) {
                userPrompts = new JSONObject();
            }
            int preferFrontCam = userPrompts.optInt("preferFrontCam", 0);
            int preferBackCam = userPrompts.optInt("preferBackCam", 0);
            int preferPortrait = userPrompts.optInt("preferPortrait", 0);
            int preferLandscape = userPrompts.optInt("preferLandscape", 0);
            int preferMouthOpen = userPrompts.optInt("preferMouthOpen", 0);
            int preferMoreFace = userPrompts.optInt("preferMoreFace", 0);
            int preferVideo = userPrompts.optInt("preferVideo", 0);
            int preferBlink = userPrompts.optInt("preferBlink", 0);

            if(fourGrids) {
                JSONArray jsonArrayStickers = jo.optJSONArray("stickers");
                if(jsonArrayStickers != null) {
                    // The array is sized by the raw JSON length, so a non-object entry leaves a
                    // null StickerItem at its own index instead of shifting the later entries.
                    int length = jsonArrayStickers.length();
                    stickerItems = new StickerItem[length];
                    for(int i = 0; i < length; i ++) {
                        JSONObject object = jsonArrayStickers.optJSONObject(i);
                        if(object != null) {
                            stickerItems[i] = new StickerItem();
                            stickerItems[i].name = object.optString("name");
                            // Either pair is null when its string is missing or has no comma.
                            stickerItems[i].anchorPoint = StickerInfo.parseIntPair(object.optString("anchorPoint"));
                            stickerItems[i].areaSize = StickerInfo.parseIntPair(object.optString("areaSize"));
                        }
                    }
                    stickerPaths = new String[length];
                    stickerConfigs = new StickerConfig[length];
                    stickerClassNames = new String[length];
                    for(int i = 0; i < length; i ++) {
                        if (stickerItems[i] == null) {
                            continue;
                        }
                        // each sub sticker lives in a folder next to this config
                        stickerPaths[i] = this.path.substring(0, this.path.lastIndexOf("/") + 1) + stickerItems[i].name + "/";
                        // The child parses completely inside this call; a child with its own
                        // layout recurses further before this loop moves on.
                        stickerConfigs[i] = new StickerConfig(context, stickerPaths[i] + "Config");
                        stickerClassNames[i] = stickerConfigs[i].getClassName();
                        if(!hasSubParticles && stickerConfigs[i].particles != null && stickerConfigs[i].particles.length > 0) {
                            hasSubParticles = true;
                        }
                        // Reads the child's private particles array directly, which Java allows
                        // within the same class; a child without particles changes nothing.
                        checkParticles(stickerConfigs[i].particles);
                    }
                }
            } else if(pipeline) {
                // Each "sequence" object supplies a name and, when "condition" is present, its
                // type, detail, count and repeat, which are 0 or "" when missing.
                JSONArray jsonArraySequence = jo.optJSONArray("sequence");
                if(jsonArraySequence != null) {
                    int length = jsonArraySequence.length();
                    sequenceItems = new StickerSequenceItem[length];
                    for(int i = 0; i < length; i ++) {
                        JSONObject object = jsonArraySequence.optJSONObject(i);
                        if(object != null) {
                            sequenceItems[i] = new StickerSequenceItem();
                            sequenceItems[i].name = object.optString("name");
                            JSONObject conditionObject = object.optJSONObject("condition");
                            if (conditionObject != null) {
                                sequenceItems[i].condition.type = conditionObject.optInt("type");
                                sequenceItems[i].condition.detail = conditionObject.optString("detail");
                                sequenceItems[i].condition.count = conditionObject.optInt("count");
                                sequenceItems[i].condition.repeat = conditionObject.optInt("repeat");
                            }
                        }
                    }
                    sequencePaths = new String[length];
                    sequenceConfigs = new StickerConfig[length];
                    sequenceClassNames = new String[length];
                    for(int i = 0; i < length; i ++) {
                        if (sequenceItems[i] == null) {
                            continue;
                        }
                        // Uses the same sibling-folder rule as the grid branch: "packs/seq/Config"
                        // with name "intro" loads "packs/seq/intro/Config".
                        sequencePaths[i] = this.path.substring(0, this.path.lastIndexOf("/") + 1) + sequenceItems[i].name + "/";
                        sequenceConfigs[i] = new StickerConfig(context, sequencePaths[i] + "Config");
                        sequenceClassNames[i] = sequenceConfigs[i].getClassName();
                        if(!hasSubParticles && sequenceConfigs[i].particles != null && sequenceConfigs[i].particles.length > 0) {
                            hasSubParticles = true;
                        }
                        checkParticles(sequenceConfigs[i].particles);
                    }
                }
            }

            StickerInfo stickerInfo = new StickerInfo();
            // Elements are parsed from the same text; a JSONException here jumps to the catch and
            // leaves infos, infoMap and particles null.
            infos = stickerInfo.parseInfos(configText);

            StickerExtraParser stickerExtraParser = new StickerExtraParser();
            stickerExtraParser.parse(configText);

            stickerInfo.getMaxFrameCount();

            buildInfoMap(infos);

            StickerParticleInfo stickerParticleInfo = new StickerParticleInfo();
            // Must come after parseInfos, because type 4 particles link to elements by their index
            // in infos.
            particles = stickerParticleInfo.parseParticles(configText, infos);

            // A layout config counts only its children's particles, so its own elements_particle
            // entries never set the two flags.
            if(!fourGrids && !pipeline) {
                if(!hasSubParticles && particles != null && particles.length > 0) {
                    hasSubParticles = true;
                }
                checkParticles(particles);
            }

            if(particles != null && particles.length > 0) {
                for(int i = 0, size = particles.length; i < size; i++) {
                    if(particles[i].linkedIndex != -1) {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When two elements share a name, the later one replaces the earlier in the map; null or
     * unnamed entries are left out. infoMap is assigned only when infos has at least one entry.
     */
    private void buildInfoMap(StickerInfo[] infos) {
        if(infos != null && infos.length > 0) {
            final int length = infos.length;
            HashMap<String, StickerInfo> infoMap = new HashMap<>(length);
            for(int i = 0; i < length; i++) {
                StickerInfo info = infos[i];
                if (info != null && !TextUtils.isEmpty(info.name)) {
                    infoMap.put(info.name, info);
                }
            }
            this.infoMap = infoMap;
        }
    }

    public String getClassName(){
        return className;
    }

    public boolean getUseUserBeauty() {
        return useUserBeauty;
    }

    public boolean getFourGrids() {
        return fourGrids;
    }

    public boolean getUseUserShape() {
        return useUserShape;
    }

    /**
     * For a fourGrids config the answer comes from its children: false as soon as any non-null
     * child has distortion on, true when all are off or there are none. For example, children with
     * types 0 and 2 give false. Any other config, pipeline included, checks only its own
     * distortionType.
     */
    public boolean isDistortionDisabled() {
        if(fourGrids) {
            if(stickerConfigs != null && stickerConfigs.length > 0) {
                for(int i = 0; i < stickerConfigs.length; i ++) {
                    if(stickerConfigs[i] != null && !stickerConfigs[i].isDistortionDisabled()) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return distortionType == 0;
        }
    }
}
