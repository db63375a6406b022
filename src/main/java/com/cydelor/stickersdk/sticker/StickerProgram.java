/*
 * Draws each camera frame through a pass-through shader and overlays animated face stickers
 * rendered by a StickerEngine. setStickers reads a StickerConfigInfo and registers every frame
 * image of each sticker with the engine. On each frame, setLandMarks stores face points and face
 * state. Then draw or pasteSticker hands the engine the current frame numbers, and setShowWhich
 * advances them for the next call. The per-sticker counter arrays are rebuilt by each setStickers
 * and shared by these calls; outside editor mode init creates the engine, and until it exists
 * loading, landmark and level calls only store state or do nothing.
 */
package com.cydelor.stickersdk.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cydelor.common.utils.Log2;
import com.cydelor.stickersdk.filter.MusicStickerPlayer;
import com.cydelor.stickersdk.saver.GlTexture;
import com.cydelor.stickersdk.saver.ShaderProgram;
import com.cydelor.stickersdk.util.StickerAssets;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StickerProgram extends ShaderProgram {
    private static final String TAG = "StickerProgram";
    private static final String SCENE_DIR_NAME = "/Scene/";
    private MusicStickerPlayer mMusicStickerPlayer = null;

    private StickerEngine mStickerEngine;

    /**
     * Sticker entries from the loaded config, indexed the same way as the three counter arrays
     * below; null when nothing is loaded.
     */
    private StickerInfo[] mStickerInfos;
    private ThreeDimenStickerInfo m3DStickerInfos[];
    private int mStickerCount;

    /**
     * Per sticker, the 1-based position of the frame being shown, or 0 while the sticker is
     * hidden; it wraps from the last loaded frame back to 1.
     */
    private int mCurrShowIndex[];
    /**
     * Per sticker, the ticks spent on the current frame, starting at 1; compared with
     * frameDuration to hold one frame over several updates.
     */
    private int mCurrFrameIndex[];
    /**
     * Frame numbers handed to the engine's setShow, where 0 hides a sticker; after each update it
     * equals mCurrShowIndex.
     */
    private int mCurrShowWhich[];
    /**
     * Number of faces, taken from the length of the first landmark array passed to setLandMarks.
     */
    private int mFaceCount = 0;
    private boolean mIsMouthOpen = false;
    private boolean mIsEyeBlink = false;
    private boolean mIsFrontCam = false;
    private boolean mIsPortrait = false;

    private String mCurrStickerDir;
    private StickerConfigInfo mStickerConfigInfo;

    /**
     * Tick count past which the play-end listener is called; 0 when no config is set.
     */
    private int mMaxFrameCount = 0;

    private float mCurrSlimLevel;
    private float mCurrEnLargeLevel;
    private float mCurrDistortionLevel;

    private boolean mIsEditor = false;

    private Context mContext;
    private StickerPlayShowCallBack mStickerPlayCallBack = null;

    /**
     * Last texture name passed to the engine; -1 means none yet, so the first call with any other
     * name is forwarded.
     */
    private int preTexName = -1;

    /**
     * True for normal stickers or with no config, false for distortion configs. It decides whether
     * landmark depth values are zeroed, which flag the engine gets and how pasteSticker splits
     * stickers between passes.
     */
    private boolean mIsFaceTriangleType;

    /**
     * Maps each sticker's source name, or its own name when it has none, to its index so linkAge
     * names can be resolved; a repeated name keeps the last index.
     */
    private Map<String, Integer> mName_index = new HashMap<String, Integer>();
    /**
     * Shared by all stickers: true until the mouth has opened once for a MouthOnceOpen sticker,
     * and set true again by resetShow; the blink flag below works the same way for BlinkOnce.
     */
    private boolean mIsFirstLoopMouth = true;
    private boolean mIsFirstLoopBlink = true;

    /**
     * 贴纸播放结束监听器
     *
     * {@link #onPlayEnd()}  贴纸播放完毕
     */
    public interface OnStickerPlayEndListener {
        void onPlayEnd();
    }

    private OnStickerPlayEndListener mPlayListener = null;
    /**
     * Cleared by stopShow so that draw and pasteSticker draw only the base pass; init sets it
     * again.
     */
    private boolean mIsShow = true;

    private Bitmap m3DGlassBmp = null;

    /**
     * The shaders only copy position and texture coordinate and sample the uniform named texture,
     * which setImageTexture binds. No engine is made here, so init must run before stickers can
     * load. The callback forwards every shown-frame array to the music player.
     */
    public StickerProgram(Context ctx, boolean isEditor) {
        super("attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}",
                "precision mediump float;varying vec2 vTextureCoord;uniform sampler2D texture;\tvoid main() {    vec4 color = texture2D(texture, vTextureCoord);  gl_FragColor = color;}");
        this.mContext = ctx;
        mIsEditor = isEditor;
        mIsFaceTriangleType = true;
        mMusicStickerPlayer = new MusicStickerPlayer(mContext);
        mStickerPlayCallBack = new StickerPlayShowCallBack() {
            @Override
            public void show(int[] show) {
                if (mMusicStickerPlayer != null) {
                    mMusicStickerPlayer.updatePlayback(show);
                }
            }
        };
        mIsShow = true;
    }

    public String getStickerDir() {
        return mCurrStickerDir;
    }

    public StickerConfigInfo getConfigInfo() {
        return mStickerConfigInfo;
    }

    /**
     * Creates the engine once with the surface size. A setStickers call made before the engine
     * existed only stored the directory and config, so it is replayed here to register the frames.
     * In editor mode no engine is created here.
     */
    public void init(int w, int h) {
        if (!mIsEditor) {
            if (mStickerEngine == null) {
                mStickerEngine = new StickerEngine(w, h);
            }
            if (!TextUtils.isEmpty(mCurrStickerDir)) {
                setStickers(mContext, mCurrStickerDir, mStickerConfigInfo);
            }
        }
        mIsShow = true;
    }

    /**
     * The level is kept in a field and passed on only when an engine exists; the slim and
     * distortion setters below work the same way.
     */
    public void setEnLargeLevel(float level) {
        mCurrEnLargeLevel = level;
        if (mStickerEngine != null) {
            mStickerEngine.setEnLargeLevel(level);
        }
    }

    public void setSlimLevel(float level) {
        mCurrSlimLevel = level;
        if (mStickerEngine != null) {
            mStickerEngine.setSlimLevel(level);
        }
    }

    public void setDistortionLevel(float level) {
        mCurrDistortionLevel = level;
        if (mStickerEngine != null) {
            mStickerEngine.setDistortionLevel(level);
        }
    }

    /**
     * This level is not stored, so it is dropped when no engine exists.
     */
    public void setMouthOpenLevel(float level) {
        if (mStickerEngine != null) {
            mStickerEngine.setMouthOpenLevel(level);
        }
    }

    /**
     * Replaces the current sticker set. The lock is the class object, so loads from every instance
     * run one at a time.
     */
    public void setStickers(Context context, String dir, StickerConfigInfo configInfo) {
        synchronized (StickerProgram.class) {
            mCurrStickerDir = dir;
            Log2.i(TAG, "currStickDir = " + mCurrStickerDir);
            mStickerConfigInfo = configInfo;
            mMaxFrameCount = mStickerConfigInfo != null ? mStickerConfigInfo.getMaxFrameCount() : 0;
            // State is cleared before anything is loaded. If the guard below fails, the counter
            // arrays and mStickerInfos stay null, and setShowWhich and draw skip their sticker
            // steps.
            mCurrShowIndex = null;
            mCurrShowWhich = null;
            mCurrFrameIndex = null;
            mStickerInfos = null;
            mName_index.clear();
            mIsFirstLoopMouth = true;
            mIsFirstLoopBlink = true;
            // Frames are registered only when there is an engine, a non-empty directory and a
            // config; otherwise only the reset above takes effect.
            if (mStickerEngine != null && !TextUtils.isEmpty(dir)
                    && configInfo != null) {
                try {
                    if (mMusicStickerPlayer != null) {
                        mMusicStickerPlayer.loadBgm(dir, configInfo);
                    }
                    mStickerInfos = configInfo.getStickerInfos();
                    if (mStickerInfos != null && mStickerInfos.length > 0) {
                        // Engine calls go out as nested start and finish pairs: one play, then one
                        // scene with a slot per sticker. Within it each sticker gets
                        // startSetSticker with its frame count, one setSticker per frame, then
                        // finishSetSticker.
                        mStickerEngine.startSetPlay(1);
                        mStickerEngine.startSetScene(mStickerInfos.length);
                        mStickerCount = mStickerInfos.length;
                        mCurrShowIndex = new int[mStickerCount];
                        mCurrShowWhich = new int[mStickerCount];
                        mCurrFrameIndex = new int[mStickerCount];

                        for (int i = 0; i < mStickerCount; i++) {
                            mCurrFrameIndex[i] = 1;
                            StickerInfo info = mStickerInfos[i];
                            if (info == null) {
                                return;
                            }

                            String name = info.name;
                            String sourceName = info.sourceName;

                            // a sticker with a source name reuses the frames and conditions of that sticker
                            if (!TextUtils.isEmpty(sourceName)) {
                                StickerInfo unusedSource = configInfo.getStickerInfoByName(sourceName);
                                info.frameCount = unusedSource.frameCount;
                                info.frameSequence = unusedSource.frameSequence;
                                info.dependentCondition = unusedSource.dependentCondition;
                                info.loopConditions = unusedSource.loopConditions;
                                info.animateLoop = unusedSource.animateLoop;
                                info.frameDuration = unusedSource.frameDuration;
                            } else {
                                sourceName = name;
                            }

                            // Stored under the source name, so a sticker that copies another is
                            // found by that other sticker's name.
                            mName_index.put(sourceName, i);

                            int frameCount = info.frameCount;
                            int[] frameSequence = info.frameSequence;
                            boolean isArray = false;
                            int idx = 0;

                            // A frame sequence overrides frameCount, and idx becomes the first
                            // file number. For frameCount 5 and sequence {0,2,4}, a mismatch is
                            // logged and 3 frames are registered, the first being file 0.
                            if (frameSequence != null && frameSequence.length > 0) {
                                idx = frameSequence[0];
                                isArray = true;
                                if (frameSequence.length != frameCount) {
                                    Log2.e(TAG, " 素材出错 : frameSequence.length !=  frameCount ");
                                }
                                frameCount = frameSequence.length;
                            }
                            mStickerEngine.startSetSticker(frameCount);
                            // stickers newer than version 2.3 prefix frame files with the sticker name
                            String stickerName = dir + sourceName + "/" + idx + ".png";
                            // For directory d/ and source hat at a version above 2.3,
                            // d/hat/hat_0.png is tried first, and d/hat/0.png is used when it is
                            // absent.
                            if (info.versionNumber != null
                                    && info.versionNumber
                                    .bigThan(new VersionNumber(2, 3))) {
                                stickerName = dir + sourceName
                                        + "/" + sourceName + "_" + idx
                                        + ".png";
                                if (!StickerUtil.isResourceExist(stickerName)) {
                                    stickerName = dir + sourceName + "/" + idx
                                            + ".png";
                                }
                            }
                            // The size of this first frame is reused for every frame of the
                            // sticker.
                            int[] extra = StickerUtil.getBitmapSize(stickerName, context);
                            // j is the position registered with the engine and count is the file
                            // number; without a sequence they are equal.
                            for (int j = 0; j < frameCount; j++) {
                                int count = j;
                                if (isArray) {
                                    count = frameSequence[j];
                                }
                                String framePath = dir + sourceName + "/" + count
                                        + ".png";
                                if (info.versionNumber != null &&
                                        info.versionNumber
                                                .bigThan(new VersionNumber(2, 3))) {
                                    framePath = dir + sourceName + "/" + sourceName
                                            + "_" + count + ".png";
                                    if (!StickerUtil.isResourceExist(framePath)) {
                                        framePath = dir + sourceName + "/" + count
                                                + ".png";
                                    }
                                }

                                // setSticker is called once per position whether or not the file
                                // exists, so the registered count matches startSetSticker; a
                                // missing file is given a 1x1 size.
                                if (StickerUtil.isResourceExist(framePath)) {
                                    mStickerEngine.setSticker(info, framePath, extra);
                                } else {
                                    mStickerEngine.setSticker(info, framePath, new int[]{1, 1});
                                }

                            }

                            mStickerEngine.finishSetSticker();
                        }

                        mStickerEngine.finishSetScene();

                        mStickerEngine.finishSetPlay();
                    }
                    // Runs even when the config has no 2D stickers. Effect 0 is used for normal
                    // stickers and the config's distortion type otherwise, and the triangle flag
                    // is recomputed from the same config.
                    mStickerEngine.setEffect(mStickerConfigInfo.isNormalSticker() ?
                            0 : mStickerConfigInfo.getDistortionType());
                    setDistortionEnable();

                    // Only the first 3D entry is loaded, by init3DStickerInfos.
                    m3DStickerInfos = configInfo.get3DStickerInfos();
                    if (m3DStickerInfos != null && m3DStickerInfos.length > 0) {
                        init3DStickerInfos(mContext, dir, m3DStickerInfos);
                    }

                } catch (Exception e) {
                    // Any exception stops loading at that point and is only printed; the arrays
                    // built so far remain in place.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when no config is set or the config is a normal sticker, which turns off the distortion
     * handling in setLandMarks and pasteSticker.
     */
    private void setDistortionEnable() {
        mIsFaceTriangleType = mStickerConfigInfo == null ||
                mStickerConfigInfo.isNormalSticker();
    }

    /**
     * For distortion configs, the third value of each point row in the second array is set to 0 in
     * place, stopping at the first null row, so the caller's array is changed. The engine gets the
     * inverse of the triangle flag. The face count and face flags are stored for setShowWhich even
     * when no engine exists.
     */
    public void setLandMarks(float[][] eyeOneSeven, float[][] seventeenSixtyEight, boolean frontCam,
                             boolean isPortrait, boolean isMouthOpen, boolean isEyeBlink, int rotate) {
        if (mStickerEngine != null) {
            if (seventeenSixtyEight != null && !isFaceTriangleType()) {
                for (int i = 0; i < seventeenSixtyEight.length; i++) {
                    if (seventeenSixtyEight[i] != null) {
                        if (seventeenSixtyEight[i].length > 2) {
                            seventeenSixtyEight[i][2] = 0.f;
                        }
                    } else {
                        break;
                    }
                }
            }
            mStickerEngine.setLandMarks(eyeOneSeven, seventeenSixtyEight, frontCam, !isFaceTriangleType(), rotate);
        }
        if (eyeOneSeven != null) {
            mFaceCount = eyeOneSeven.length;
        } else {
            mFaceCount = 0;
        }
        mIsFrontCam = frontCam;
        mIsPortrait = isPortrait;
        mIsMouthOpen = isMouthOpen;
        mIsEyeBlink = isEyeBlink;
    }

    /**
     * Forwards the texture name only when it differs from the previous one, so repeated frames
     * with the same texture cause no engine call.
     */
    public void updateFrameTex(int texName) {
        if (texName != preTexName) {
            if (mStickerEngine != null) {
                mStickerEngine.updateFrameTexID(texName);
            }
            preTexName = texName;
        }
    }

    /**
     * Advances every sticker by one tick. The gates run in order: hold the frame for frameDuration
     * ticks, once-triggers, linkage, dependent conditions, face presence, then step and wrap. Any
     * gate that fails hides the sticker through resetShow.
     */
    public synchronized void setShowWhich() {
        if (mCurrShowIndex == null || mCurrFrameIndex == null
                || mCurrShowWhich == null
                || mStickerInfos == null) {
            return;
        }

        try {
            for (int i = 0; i < mStickerCount; i++) {
                StickerInfo info = mStickerInfos[i];
                Set<String> condition = info.dependentCondition;
                Set<String> loopCondition = info.loopConditions;

                // a visible sticker keeps its frame until the frame duration has passed
                if (mCurrFrameIndex[i] < info.frameDuration) {
                    mCurrFrameIndex[i]++;
                    if (mCurrShowIndex[i] != 0) {
                        continue;
                    }
                } else {
                    // With frameDuration 3, a shown sticker is held on two ticks and advances on
                    // the third, when the counter resets. A hidden sticker (index 0) is not held
                    // and goes on to the gates every tick, so it can appear at once.
                    mCurrFrameIndex[i] = 1;
                }

                // Until the first mouth opening the sticker stays hidden. Once an opening is seen,
                // the shared flag clears and the sticker keeps playing with a closed mouth until
                // resetShow rearms it.
                if (condition.contains("MouthOnceOpen") && mIsFirstLoopMouth) {
                    if (!mIsMouthOpen) {
                        resetShow(i);
                        continue;
                    } else {
                        mIsFirstLoopMouth = false;
                    }
                }
                if (condition.contains("BlinkOnce") && mIsFirstLoopBlink) {
                    if (!mIsEyeBlink) {
                        resetShow(i);
                        continue;
                    } else {
                        mIsFirstLoopBlink = false;
                    }
                }

                // Only the first linkAge key is used, and this sticker is hidden while the sticker
                // it names is showing. A linked sticker with a lower index was already updated in
                // this pass; one with a higher index still holds last tick's value.
                if (mName_index != null && info.linkAge != null &&
                        !info.linkAge.keySet().isEmpty() &&
                        info.linkAge.keySet().iterator().hasNext()) {
                    String name = info.linkAge.keySet().iterator().next();
                    int linkIndex = -1;
                    if (mName_index.containsKey(name)) {
                        Integer indexInteger = mName_index.get(name);
                        if (indexInteger != null) {
                            linkIndex = indexInteger.intValue();
                        }
                    }
                    if (linkIndex >= 0 && mCurrShowIndex[linkIndex] >= 1) {
                        resetShow(i);
                        continue;
                    }
                }

                // Each tag hides the sticker when the state stored by setLandMarks does not match;
                // SecondFace needs at least 2 faces and ThirdFace at least 3.
                if (!condition.isEmpty()) {
                    if (condition.contains("SecondFace")
                            && mFaceCount < 2) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("ThirdFace")
                            && mFaceCount < 3) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("FrontCam")
                            && !mIsFrontCam) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("BackCam")
                            && mIsFrontCam) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("Portrait")
                            && !mIsPortrait) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("Landscape")
                            && mIsPortrait) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("MouthOpen")
                            && !mIsMouthOpen) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("Blink")
                            && !mIsEyeBlink) {
                        resetShow(i);
                        continue;
                    }
                }

                // Types 1 and 6 show without a face; every other type needs at least one.
                if (info.type != 1 && info.type != 6 && (mFaceCount < 1)) {
                    resetShow(i);
                    continue;
                }

                mCurrShowIndex[i]++;
                // The listener is called on each tick in which the position exceeds
                // mMaxFrameCount, not only once.
                if (mCurrShowIndex[i] > mMaxFrameCount && mPlayListener != null) {
                    mPlayListener.onPlayEnd();
                }
                // loadedCount matches the number of frames registered for this sticker in
                // setStickers.
                int loadedCount = (info.frameSequence != null && info.frameSequence.length > 0)
                        ? info.frameSequence.length : info.frameCount;
                // Past the last frame the sticker wraps to 1, unless it is a once-trigger sticker
                // whose loop condition no longer holds, which is hidden instead. For example, a
                // MouthOnceOpen sticker with loop condition MouthOpen and a closed mouth hides and
                // rearms the mouth flag.
                if (mCurrShowIndex[i] > loadedCount) {
                    if (condition.contains("MouthOnceOpen") &&
                            loopCondition.contains("MouthOpen") &&
                            !mIsMouthOpen) {
                        resetShow(i);
                        continue;
                    }
                    if (condition.contains("BlinkOnce") &&
                            loopCondition.contains("Blink") &&
                            !mIsEyeBlink) {
                        resetShow(i);
                        continue;
                    }
                    mCurrShowIndex[i] = 1;
                }

                if (info.frameSequence != null) {
                    // Frames were registered in sequence order, so the position is the loaded
                    // frame. With sequence {0,2,4}, position 2 gives 2 (file 2).
                    mCurrShowWhich[i] = mCurrShowIndex[i];
                } else {
                    mCurrShowWhich[i] = mCurrShowIndex[i];
                }
            }
        } catch (Exception e) {

            // Any exception ends the pass, so stickers after the failing one keep their values for
            // this tick.
            e.printStackTrace();
        }
    }

    /**
     * Hides sticker i. When it has a once condition the shared flag is rearmed, so every sticker
     * with that condition waits for the trigger again.
     */
    private void resetShow(int i) {
        if (mCurrShowIndex == null || mCurrShowWhich == null || mStickerInfos == null) {
            return;
        }
        mCurrShowIndex[i] = 0;
        mCurrShowWhich[i] = 0;

        StickerInfo keyStickerInfo = mStickerInfos[i];
        if (keyStickerInfo == null) {
            return;
        }
        Set<String> condition = keyStickerInfo.dependentCondition;
        if (condition == null) {
            return;
        }
        if (condition.contains("MouthOnceOpen")) {
            mIsFirstLoopMouth = true;
        }
        if (condition.contains("BlinkOnce")) {
            mIsFirstLoopBlink = true;
        }
    }

    /**
     * Binds the frame to the fragment shader's sampler uniform.
     */
    public void setImageTexture(GlTexture inputTexture) {
        setUniformTexture("texture", inputTexture);
    }

    public boolean isFaceTriangleType() {
        return mIsFaceTriangleType;
    }

    /**
     * Draws the base pass and the engine without pushing frame numbers or advancing them.
     */
    public void drawOnly() {
        super.draw();
        if (mStickerEngine != null) {
            mStickerEngine.draw();
        }
    }

    /**
     * Called in two passes. With drawBg true only type 3 stickers in distortion mode keep their
     * frame, and with drawBg false all the others do; only the false pass advances the animation.
     * For example, show {2,5} with sticker 0 of type 3 in distortion mode gives {2,0}, then {0,5}.
     */
    public void pasteSticker(boolean drawBg) {
        super.draw();
        if (!mIsShow) {
            return;
        }
        if (mStickerInfos != null && mStickerInfos.length > 0) {
            mStickerCount = mStickerInfos.length;
            if (mCurrShowWhich != null && mCurrShowWhich.length > 0) {
                if (mStickerPlayCallBack != null) {
                    mStickerPlayCallBack.show(mCurrShowWhich);
                }

                // A copy is masked, so mCurrShowWhich still holds every sticker's frame for the
                // other pass.
                int[] show = new int[mCurrShowWhich.length];
                System.arraycopy(mCurrShowWhich, 0, show, 0, mCurrShowWhich.length);
                for (int i = 0; i < mStickerCount; i++) {
                    StickerInfo info = mStickerInfos[i];
                    if (info != null) {
                        boolean flag = (info.type == 3) && !isFaceTriangleType();
                        show[i] = flag ? (drawBg ? show[i] : 0) : (drawBg ? 0 : show[i]);
                    }
                }

                if (mStickerEngine != null) {
                    mStickerEngine.setShow(show);
                }
            }
        }
        if (mStickerEngine != null &&
                mStickerInfos != null) {
            mStickerEngine.pasteSticker();
        }

        if (!drawBg) {
            setShowWhich();
        }
    }

    @Override
    public void draw() {
        // Pushes the current frames, draws and pastes, then advances for the next call. With only
        // 3D stickers loaded, the engine is drawn without any frame update.
        super.draw();
        if (!mIsShow) {
            return;
        }
        if (mStickerEngine != null) {
            if (mStickerInfos != null) {
                if (mCurrShowWhich != null && mCurrShowWhich.length > 0) {
                    if (mStickerPlayCallBack != null) {
                        mStickerPlayCallBack.show(mCurrShowWhich);
                    }
                    mStickerEngine.setShow(mCurrShowWhich);
                }
                mStickerEngine.draw();
                mStickerEngine.pasteSticker();
                setShowWhich();
            } else if (m3DStickerInfos != null && m3DStickerInfos.length > 0) {
                mStickerEngine.draw();
            }
        }
    }

    @Override
    public void recycle() {
        // Frees the engine and the music player. preTexName is reset so the next texture reaches a
        // new engine, and the directory is cleared so a later init does not reload it.
        super.recycle();
        if (mStickerEngine != null) {
            mStickerEngine.destroy();
            mStickerEngine = null;
            preTexName = -1;
        }
        if (mMusicStickerPlayer != null) {
            mMusicStickerPlayer.release();
            mMusicStickerPlayer = null;
        }
        mStickerConfigInfo = null;
        mCurrStickerDir = null;
        mPlayListener = null;

    }

    public int[] getCurrShow() {
        // Returns the live array, so changes made by the caller show up in the next draw.
        return mCurrShowWhich;
    }

    public void setPictureShowWhich(int[] show) {
        // Keeps the caller's array itself, and the next setShowWhich overwrites its entries in
        // place.
        mCurrShowWhich = show;
    }

    public void adjustVolume(float volume) {
        if (mMusicStickerPlayer != null) {
            mMusicStickerPlayer.setVolume(volume);
        }
    }

    public void setStickerPlayListener(OnStickerPlayEndListener l) {
        mPlayListener = l;
    }

    public void stopShow() {
        // Pushes an all-zero frame array and draws once so every sticker is hidden; after that,
        // draw and pasteSticker skip stickers until init runs.
        mIsShow = false;
        if (mCurrShowWhich != null && mCurrShowWhich.length > 0) {
            int[] show = new int[mCurrShowWhich.length];
            if (mStickerEngine != null) {
                mStickerEngine.setShow(show);
                mStickerEngine.draw();
                mStickerEngine.pasteSticker();
            }
        }
    }

    public void setLandMarks(float[][] eyeOneSeven, float[][] seventeenSixtyEight,
                             float[][] faceIndex, float[][] noseFour, float[][] mouthThirteen,
                             float[] headPose, boolean frontCam, boolean isPortrait,
                             boolean isMouthOpen, boolean isEyeBlink, int rotate) {
        // With 3D stickers loaded, the full landmark set goes to the engine and no depth values
        // are zeroed. Otherwise the call falls back to the shorter overload and the extra arrays
        // are ignored.
        if (m3DStickerInfos != null && m3DStickerInfos.length > 0) {
            if (mStickerEngine != null) {
                mStickerEngine.setLandMarks(eyeOneSeven, seventeenSixtyEight, faceIndex, noseFour, mouthThirteen,
                        headPose, frontCam, !isFaceTriangleType(), rotate);
            }
            if (eyeOneSeven != null) {
                mFaceCount = eyeOneSeven.length;
            } else {
                mFaceCount = 0;
            }
            mIsFrontCam = frontCam;
            mIsPortrait = isPortrait;
            mIsMouthOpen = isMouthOpen;
            mIsEyeBlink = isEyeBlink;
        } else {
            setLandMarks(eyeOneSeven, seventeenSixtyEight, frontCam, isPortrait, isMouthOpen, isEyeBlink, rotate);
        }
    }

    private void init3DStickerInfos(Context c, String dirName, ThreeDimenStickerInfo[] infos) {
        InputStream is = null;
        // Decodes the first entry's name/name_0.png under the directory and passes its pixels,
        // size and temple length to the engine; the bitmap is recycled right after that call. A
        // failed decode is only logged. An exception from opening reaches the catch in
        // setStickers, and a stream that was opened is closed in finally.
        ThreeDimenStickerInfo info = infos[0];
        try {
            is = StickerAssets.open(dirName + info.name + "/"
                    + info.name + "_0.png", c);
            m3DGlassBmp = BitmapFactory.decodeStream(is, null, null);
            if (m3DGlassBmp != null) {
                Log2.i(TAG, "3D bitmap decode  == size " + m3DGlassBmp.getWidth() + " * " + m3DGlassBmp.getHeight());
                mStickerEngine.set3DGlassSticker(m3DGlassBmp, m3DGlassBmp.getWidth(),
                        m3DGlassBmp.getHeight(), info.templeLength);
                m3DGlassBmp.recycle();
                m3DGlassBmp = null;
            } else {
               Log2.e(TAG, "3D bitmap decode failed! ");
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
