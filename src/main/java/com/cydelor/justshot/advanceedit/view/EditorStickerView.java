/*
 * Renders a sticker or a combined group scene over a still photo through the inherited render
 * view. Construction runs initRender, which sets up the face detector and gets two scene ids with
 * their parameter objects. Every later call edits those parameter objects in place and pushes them
 * with refreshScene. setStickerRes is the entry point: it resets the effect that is not wanted,
 * applies the new path after fixBundlePath rewrites numbered bundle paths, and starts a render
 * loop that reschedules itself. Sticker changes made before the render view is ready wait in
 * pendingApply until onPrepared pushes them.
 */
package com.cydelor.justshot.advanceedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.lanrovo.rttracker.detect.FaceDetector;
import com.cydelor.advanceditor.editbase.listener.EditActionListener;
import com.cydelor.common.utils.Logger;
import com.cydelor.mediabridgelib.detect.PrecisionType;
import com.cydelor.render.groupScene.GroupSceneStateManager;
import com.cydelor.render.param.AnimStickerParam;
import com.cydelor.render.param.FaceInfoParam;
import com.cydelor.render.param.ParamNormalizedFace;
import com.cydelor.render.param.RenderParam2;
import com.cydelor.render.sticker.StickerStateManager;
import com.cydelor.render.view.EditRenderView;
import com.cydelor.render.view.RenderViewBase;
import com.cydelor.shop.server.response.Sticker;
import com.cydelor.stickersdk.adapter.RenderBaseHelper;

import java.util.Arrays;

/**
 * <br> Description: 使用RenderView加载贴纸效果的View
 */
public class EditorStickerView extends EditRenderView {

    /**
     * Set up in initDetector and used only by setImageBitmap; release() stops and frees it.
     */
    private FaceDetector faceDetector;

    /**
     * Fetched with getParamById in initRender; applyStickerRes and resetSticker change it in place
     * before refreshScene pushes it.
     */
    private AnimStickerParam stickerParam;                      //贴纸亮相道具
    private RenderParam2 groupSceneParam;                       //组合亮相道具

    private boolean renderPrepared = false;                     //标识RenderView是否初始化完成
    /**
     * Only applyStickerRes sets this flag; onPrepared clears it and refreshes the sticker scene
     * once.
     */
    private boolean pendingApply = false;                       //标识是否有待处理的refreshScene

    private FaceInfoParam faceInfo = new FaceInfoParam();
    /**
     * When non-null, updateFaceInfo sends it instead of faceInfo.
     */
    private ParamNormalizedFace normalizedFaceInfo = null;      //归一化的特征点

    /**
     * Both ids come from processFrame in initRender and tell refreshScene which scene to pass to
     * setEngineMode.
     */
    private int stickerSceneId = 0;                             //StickerParam的sceneId
    private int groupSceneId = 0;                               //GroupSceneParam的sceneId

    //定时刷新任务
    Handler handler = new Handler();
    /**
     * Re-renders every 80 ms and reschedules itself. It stops when resume() or release() removes
     * it from the handler.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            requestRender();
            // Posting the same runnable again keeps the loop alive until removeCallbacks drops it.
            handler.postDelayed(this, 80);
        }
    };

    public EditorStickerView(Context context) {
        this(context, null);
    }

    public EditorStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass is built, so the scene ids and parameter objects exist before
        // any reset or apply method uses them.
        initRender();
    }



    //重置组合亮相（移除组合亮相）
    private void resetGroupScene() {
        // Nothing is refreshed when the path is already empty or already the reset bundle, so
        // repeated resets do no work. Otherwise the scene is pointed at the reset bundle, marked
        // dirty so the renderer reloads it, and kept enabled.
        if (!TextUtils.isEmpty(groupSceneParam.path)
                && !TextUtils.equals(groupSceneParam.path, "sticker/-1000.bundle")) {
            groupSceneParam.dirty = true;
            groupSceneParam.path = "sticker/-1000.bundle";
            groupSceneParam.enabled = true;
            refreshScene(groupSceneId);
        }
    }



    //重置贴纸亮相（移除贴纸）
    private void resetSticker() {
        // Same rule as resetGroupScene, for the sticker scene. Unlike applyStickerRes, it
        // refreshes even before the render view is ready.
        if (!TextUtils.isEmpty(stickerParam.path)
                && !TextUtils.equals(stickerParam.path, "sticker/-1000.bundle")) {
            stickerParam.dirty = true;
            stickerParam.path = "sticker/-1000.bundle";
            stickerParam.enabled = true;
            refreshScene(stickerSceneId);
        }
    }



    //重置所有（移除组合亮相/贴纸）
    private void resetAll() {
        // The group scene is reset first, then the sticker; each refreshes its own scene only if
        // it held a real path.
        resetGroupScene();
        resetSticker();
    }



    //初始化EditRenderView
    private void initRender() {
        //初始化人脸检测
        initDetector();

        //初始化RenderView
        stickerSceneId = processFrame(119, 0);
        groupSceneId = processFrame(142, 0);
        // The casts assume each id maps to the matching parameter type. These objects are later
        // changed and handed back through refreshScene.
        stickerParam = (AnimStickerParam) getParamById(stickerSceneId);
        groupSceneParam = (RenderParam2) getParamById(groupSceneId);
        setRenderMode(0);

        //设置RenderView初始化完成监听
        setRenderPreparedCallback(new RenderViewBase.RenderPreparedCallback() {
            @Override
            public void onPrepared() {
                // Only the sticker scene is replayed here, because only applyStickerRes defers its
                // refresh.
                renderPrepared = true;
                if (pendingApply) {
                    pendingApply = false;
                    refreshScene(stickerSceneId);
                }
            }
        });
    }



    //初始化人脸检测
    private void initDetector() {
        // The detection settings are fixed here; pause() sets the reset flag again.
        faceDetector = new FaceDetector(getContext());
        faceDetector.setMirror(false);
        faceDetector.setRotation(90);
        faceDetector.setOrientation(0);
        faceDetector.setReset(true);
        faceDetector.setPrecisionType(PrecisionType.MIDDLE);
        faceDetector.setEnabled(true);
    }



    //修正组合亮相的资源路径（根据是否解压的包体对路径进行修正)
    private String fixBundlePath(String resPath) {
        // Appends "/Scene" in two cases: the last path segment is a digits-only name with a
        // "bundle" suffix, or it is a digits-only name with no dot in an absolute path. For
        // "/data/p/123.bundle" the segment splits into ["123","bundle"], giving
        // "/data/p/123.bundle/Scene". "/data/p/123" also gains "/Scene". "sticker/-1000.bundle"
        // stays as it is, because "-1000" is not all digits.
        if (TextUtils.isEmpty(resPath)) {
            return resPath;
        }
        String[] resPaths;
        String tempPath = resPath;
        // A path without a slash is returned unchanged, even when it is a digits-only bundle name.
        int idx = resPath.lastIndexOf("/");
        if (idx < 0) {
            return resPath;
        } else {
            tempPath = resPath.substring(idx + 1);
        }
        // When there are several dots, only the first two pieces are checked, so
        // "/a/12.bundle.zip" also gains "/Scene".
        resPaths = tempPath.split("\\.");
        if (resPaths.length < 2) {
            if (TextUtils.isDigitsOnly(resPaths[0]) && resPath.startsWith("/")) {
                //如果本地包体路径为绝对路径/数字（无后缀），那么需要在其原路径上添加一个“/Scene”
                return resPath + "/Scene";
            }
            return resPath;
        }
        if (!"bundle".equals(resPaths[1])) {
            return resPath;
        }
        if (!TextUtils.isDigitsOnly(resPaths[0])) {
            return resPath;
        }
        return resPath + "/Scene";
    }



    //设置并执行组合亮相
    private void applyGroupSceneRes(String resPath, int[][] groupIndexes, boolean pass) {
        // Dirty makes the renderer reload. It is set when the current path counts as empty to
        // RenderBaseHelper, when the fixed new path differs, or when pass is true. Reapplying the
        // same path with pass false leaves the loaded scene alone. An empty resPath disables the
        // scene.
        groupSceneParam.dirty = (RenderBaseHelper.isStickerEmpty(groupSceneParam.path)
                || (!TextUtils.equals(groupSceneParam.path, fixBundlePath(resPath))) || pass);
        groupSceneParam.rects = groupIndexes;
        groupSceneParam.path = fixBundlePath(resPath);
        groupSceneParam.enabled = !TextUtils.isEmpty(resPath);
        // Rects are flagged as enabled and changed only when indexes are given; a null leaves the
        // previous rectsEnabled value as it was.
        if (groupIndexes != null) {
            groupSceneParam.rectsEnabled = true;
            groupSceneParam.rectsChanged = true;
            int index = 0;
            for (int[] groupIndex : groupIndexes) {
                Log.d("EditorStickerView", "GroupScene. index[" + (index++)
                        + "]=" + Arrays.toString(groupIndex));
            }
        }
        // Pushed at once, without waiting for renderPrepared.
        refreshScene(groupSceneId);
    }



    //设置并执行贴纸美颜亮相
    private boolean applySticker(String sticker) {
        // Returns true when the applied path counts as empty.
        return applyStickerRes(sticker, null, false);
    }



    //设置并执行贴纸美颜亮相，返回贴纸是否为空
    private boolean applyStickerRes(String sticker, int[][] groupIndexes, boolean pass) {
        // Same dirty rule as applyGroupSceneRes, applied to the sticker scene.
        stickerParam.dirty = (RenderBaseHelper.isStickerEmpty(stickerParam.path)
                || (!stickerParam.path.equals(fixBundlePath(sticker))) || pass);
        stickerParam.rects = groupIndexes;
        stickerParam.path = fixBundlePath(sticker);
        stickerParam.enabled = !TextUtils.isEmpty(sticker);
        if (groupIndexes != null) {
            stickerParam.rectsEnabled = true;
            stickerParam.rectsChanged = true;
            int index = 0;
            for (int[] groupIndex : groupIndexes) {
                Log.d("EditorStickerView", "Sticker. index[" + (index++)
                        + "]=" + Arrays.toString(groupIndex));
            }
        }
        // Before the render view is ready the parameters are still updated, but the refresh waits
        // for onPrepared.
        if (renderPrepared) {
            pendingApply = false;
            refreshScene(stickerSceneId);
        } else {
            pendingApply = true;
        }
        // Checked on the path after fixBundlePath has rewritten it.
        return RenderBaseHelper.isStickerEmpty(stickerParam.path);
    }



    //同步Engine的模式
    private void refreshScene(int sceneId) {
        // setEngineMode selects the scene before requestRender draws it.
        setEngineMode(sceneId);
        requestRender();
    }



    //获得人脸检测信息传递给RenderView
    private void updateFaceInfo() {
        // Copies each detector result into the reused faceInfo object. It runs right after detect
        // and before clearResult.
        faceInfo.orientation = faceDetector.getOrientation();
        faceInfo.faceIds = faceDetector.getFaceIds();
        faceInfo.faceCount = faceDetector.getFaceCount();
        faceInfo.facePoints = faceDetector.getFacePoints();
        faceInfo.yawRotations = faceDetector.getYawRotations();
        faceInfo.rollRotations = faceDetector.getRollRotations();
        faceInfo.pitchRotations = faceDetector.getPitchRotations();
        faceInfo.moveX = faceDetector.getMoveX();
        faceInfo.moveY = faceDetector.getMoveY();
        faceInfo.scales = faceDetector.getScales();
        if (normalizedFaceInfo != null) {
            Logger.info("EditorStickerView", "使用归一化的特征点！！！！");
            setNormalizedFaceInfo(normalizedFaceInfo);
        } else {
            setFaceInfo(faceInfo);
        }
    }



    //应用组合亮相
    private void setGroupScene(String path) {
        applyGroupSceneRes(path, null, false);
    }


    /**
     * 向外界提供的api======================start===============================
     */


    public boolean isRenderPrepared() {
        return renderPrepared;
    }



    //设置音乐音量
    public void setBgmVolume(float volume) {
        // Either manager may be null, so each one is updated on its own.
        StickerStateManager stickerStateManager = getStickerStateManager();
        if (stickerStateManager != null) {
            stickerStateManager.setMusicVolume(volume);
        }
        GroupSceneStateManager groupSceneStateManager = getGroupSceneStateManager();
        if (groupSceneStateManager != null) {
            groupSceneStateManager.setVolume(volume);
        }
    }



    /**
     * API
     * 设置要处理的照片
     *
     * @param bitmap 照片
     */
    public void setImageBitmap(Bitmap bitmap, int w, int h) {
        // A null bitmap is ignored, and the previous image and face data stay in place.
        if (bitmap == null) {
            return;
        }
        setImage(bitmap);
        if (faceDetector != null) {
            // Face data is read between detect and clearResult, while the results for this bitmap
            // are present.
            faceDetector.detect(bitmap);
            updateFaceInfo();
            faceDetector.clearResult();
        }
    }



    //设置贴纸资源
    public void setStickerRes(Sticker sticker, String path, EditActionListener listener) {
        // There are three cases. No sticker and an empty path clears both effects. A group-scene
        // sticker clears the sticker and applies the path as a group scene. Any other sticker
        // clears the group scene and applies the path as a sticker. A null sticker with a
        // non-empty path changes nothing but still starts the refresh loop.
        if (sticker == null && RenderBaseHelper.isStickerEmpty(path)) {
            resetAll();
        } else if (sticker != null) {
            if (sticker.isGroupScene()) {
                resetSticker();
                setGroupScene(path);
            } else {
                resetGroupScene();
                applySticker(path);
            }
        }
        // Starts the 80 ms render loop after any branch; resume() and release() remove it.
        handler.postDelayed(refreshTask, 80);
    }


    /**=============================api end==============================**/

    /**
     * base view LifeCycle======================start===============================
     */
    @Override
    public void release() {
        super.release();
        // Stops the render loop before the detector is stopped and released.
        handler.removeCallbacks(refreshTask);
        if (faceDetector != null) {
            faceDetector.stop();
            faceDetector.release();
        }
    }

    @Override
    public void resume() {
        super.resume();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void pause() {
        super.pause();
        if (faceDetector != null) {
            faceDetector.setReset(true);
        }
    }
    /**=============================base view LifeCycle end==============================**/
}
