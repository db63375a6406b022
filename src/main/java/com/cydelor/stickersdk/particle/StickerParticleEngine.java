/*
 * Keeps native particle emitters for each detected face and moves them to positions taken from
 * face landmarks. The constructor loads stickers from per-element folders. updateFaces stores the
 * landmarks and view size, and it creates one list of native handles per face index as new faces
 * appear. drawParticles places each handle at the center of its anchor landmarks plus an offset
 * and draws one frame, while seekParticles seeks every handle to time 0. reset drops all handles
 * and releases the native particle state, and updateFaces calls it when no faces are given.
 */
package com.cydelor.stickersdk.particle;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import androidx.collection.SparseArrayCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydelor.common.utils.Log2;
import com.cydelor.particlelib.BZParticleUtil;
import com.cydelor.particlelib.bean.ImageParticleAttribute;
import com.cydelor.particlelib.bean.ImageParticleBean;

import java.util.ArrayList;
import java.util.List;

public class StickerParticleEngine {

    /**
     * Stickers of persistent elements. Handle creation below reads only the stickers list.
     */
    private List<ParticleSticker> persistStickers = new ArrayList<>();
    private List<Long> timestamps = new ArrayList<>();
    /**
     * Stickers of non-persistent elements, with anchors and offsets copied from their element. For
     * each face, one handle is created per sticker.
     */
    private List<ParticleSticker> stickers = new ArrayList<>();
    private Context context;

    /**
     * Landmarks per face, each a flat x,y array in which landmark k sits at [2k] and [2k+1].
     */
    private float[][] points;
    private int viewWidth = 0;
    private int viewHeight = 0;

    private String stickerDir;
    /**
     * Handle lists keyed by face index 0..n-1. The map only grows as more faces appear, and only
     * reset empties it.
     */
    private SparseArrayCompat<List<ParticleHandle>> persistHandles = new SparseArrayCompat<>();

    private boolean mirrored = false;
    /**
     * Face count from the latest updateFaces call. Drawing uses at most this many handle lists,
     * even if earlier frames created more.
     */
    private int faceCount = 0;
    /**
     * Ratio of the new view width to the previous one. It is set only when the size changes
     * between two positive sizes, so it stays 0 until the first such change. For example, a width
     * of 720 followed by 1080 gives 1.5.
     */
    private float scaleRatio = 0.0f;

    public StickerParticleEngine(Context context, String dir, StickerElement[] elements) {
        this.context = context;
        stickerDir = dir;
        // Runs before loading, so native particle state is released before the new stickers are
        // set up.
        reset();
        loadStickers(dir, elements);
    }

    private void loadStickers(String dir, StickerElement[] elements) {
        if (null != dir && !TextUtils.isEmpty(dir) && null != elements && elements.length != 0) {
            Log2.debug(TAG, "sticker dir： " + dir);

            for (StickerElement element : elements) {
                if (element != null) {
                    ParticleSticker sticker = loadSticker(dir, element.name);

                    if (sticker != null) {
                        if (element.isPersistent()) {
                            persistStickers.add(sticker);
                        } else {
                            sticker.anchors = element.anchorIndices;
                            sticker.offsets = element.offsets;

                            stickers.add(sticker);
                        }
                    }
                }
            }
        }
    }

    private ParticleSticker loadSticker(String parentDir, String name) {
        ParticleSticker sticker = new ParticleSticker();
        sticker.setName(name);
        // parentDir is joined without a separator, so it has to end with "/". For "stickers/" and
        // the name "fire", the folder is "stickers/Particle_fire".
        String stickerDir = parentDir + "Particle_" + name;
        sticker.setThumbnailPath(stickerDir + "/thumb/show.gif");
        sticker.setThumbnailLessNormalPath(stickerDir + "/thumb/origin.png");
        sticker.setThumbnailLessSelectedPath(stickerDir + "/thumb/shan.png");
        String content = ParticleResourceReader.readText(context, stickerDir + "/config.json");
        // A missing or empty config still yields a sticker, just without a particle bean.
        if (TextUtils.isEmpty(content)) {
            return sticker;
        }
        ImageParticleBean imageParticleBeanBase = new Gson().fromJson(content, ImageParticleBean.class);
        sticker.setParticleBean(imageParticleBeanBase);

        if (null != imageParticleBeanBase && null != imageParticleBeanBase.getParticleAttribute()) {
            List<ImageParticleAttribute> imageParticleAttribute = imageParticleBeanBase.getParticleAttribute();
            // Only the file name of each image path is kept and re-rooted in the sticker folder,
            // so "a/b/spark.png" becomes "stickers/Particle_fire/spark.png".
            for (int i = 0; i < imageParticleAttribute.size(); i++) {
                String imageName = imageParticleAttribute.get(i).getImageName();
                String[] split = imageName.split("/");
                imageParticleAttribute.get(i).setImageName(stickerDir + "/" + split[split.length - 1]);
            }
        }

        return sticker;
    }

    public void updateFaces(float[][] faces, int width_, int height_, boolean flip) {
        // The new size is compared with the stored one here, before the fields below overwrite it.
        if (this.viewWidth > 0 && this.viewHeight > 0 && width_ > 0 && height_ > 0) {
            if (this.viewWidth != width_ || this.viewHeight != height_) {
                scaleRatio = 1.0f * width_ / this.viewWidth;
            }
        }

        this.viewWidth = width_;
        this.viewHeight = height_;
        points = faces;
        mirrored = flip;

        // Handles are created before the empty check, so empty input still sets faceCount to 0.
        // pause and reset then drop every handle, and the next frame with a face rebuilds them.
        createParticleHandles();

        if (null == points || points.length == 0) {
            pause();
            reset();
        }
    }

    public void seekParticles() {
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        Log2.debug(TAG, "drawCatch");
        BZParticleUtil.particlesOnDrawFrame(-1L);
        Log2.debug(TAG, "drawCatch mPersistNativeHandles.size()  " + persistHandles.size());

        if (null != persistHandles && persistHandles.size() > 0) {
            BZParticleUtil.particlesOnSurfaceChanged(0, 0, viewWidth, viewHeight);
            // valueAt(i) is the list for face i, because the keys are always the contiguous
            // indices 0..n-1.
            int faceSize = Math.min(persistHandles.size(), faceCount);

            for (int i = 0; i < faceSize; i++) {
                for (ParticleHandle handle : persistHandles.valueAt(i)) {
                    Log2.debug(TAG, "drawCatch nativeHandle  " + handle.nativeHandle);
                    BZParticleUtil.particlesSeek(handle.nativeHandle, 0, scaleRatio);
                }
            }
        }
    }

    public void drawParticles() {
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        drawPersistParticles();
    }

    public void pause() {
        BZParticleUtil.particlesOnPause();
    }

    public void reset() {
        persistHandles.clear();
        BZParticleUtil.releaseParticleFragment();
    }

    private void createParticleHandles() {
        if (null == points || points.length == 0) {
            faceCount = 0;
            return;
        }

        // With no non-persistent stickers, nothing is created and faceCount keeps its previous
        // value.
        if (null == stickers || stickers.size() == 0)
            return;

        Log2.debug(TAG, "createParticleNativeHandles");
        int faceSize = points.length;
        faceCount = faceSize;
        Log2.debug(TAG, "faceSize " + faceSize + " mPersistNativeHandles.size()  " + persistHandles.size());
        // Lists are added only for new face indices, and existing faces keep their handles. With 1
        // face and then 3, lists for indices 1 and 2 are created and index 0 is reused.
        if (persistHandles.size() < faceSize) {
            for (int fi = persistHandles.size(); fi < faceSize; fi++) {
                List<ParticleHandle> items = new ArrayList<>();
                for (ParticleSticker sticker : stickers) {
                    long value = BZParticleUtil.particlesOnSurfaceCreated(sticker.getParticleBean());
                    // Handles equal to 0 are not kept, so a face's list can be shorter than
                    // stickers.
                    if (value != 0) {
                        Log2.debug(TAG, "nativeHandle " + value);

                        ParticleHandle handle = new ParticleHandle();
                        handle.nativeHandle = value;
                        handle.sticker = sticker;
                        items.add(handle);
                    }
                }
                persistHandles.put(fi, items);
            }
        }
    }

    private void drawPersistParticles() {
        if (null == points || points.length == 0 || faceCount == 0)
            return;

        Log2.debug(TAG, "drawPersistParticles");

        if (null != persistHandles && persistHandles.size() > 0) {
            // The viewport is set to the current view size before any handle draws.
            BZParticleUtil.particlesOnSurfaceChanged(0, 0, viewWidth, viewHeight);
            Log2.debug(TAG, "validNativeHandles size " + persistHandles.size());

            int faceSize = Math.min(persistHandles.size(), faceCount);

            for (int i = 0; i < faceSize; i++) {
                List<ParticleHandle> faceHandles = persistHandles.valueAt(i);
                int handleCount = faceHandles.size();
                for (int j = 0; j < handleCount; j++) {
                    ParticleHandle handle = faceHandles.get(j);
                    // computePosition returns null for a sticker without anchors, and such handles
                    // are skipped for this frame.
                    PointF point = computePosition(points[i], handle.sticker);

                    if (point != null) {
                        Log2.debug(TAG,"point "+point.toString());
                        // The handle is moved to the computed point as a touch event and then
                        // drawn for one frame.
                        BZParticleUtil.particlesTouchEvent(handle.nativeHandle, point.x, point.y);
                        BZParticleUtil.particlesOnDrawFrame(handle.nativeHandle, 0L);
                    }
                }
            }
        }
    }

    /**
     * Precondition: points is non-empty, which computePosition ensures; an empty list would throw
     * at get(0).
     */
    private RectF computeBounds(List<PointF> points) {
        float maxX = points.get(0).x;
        float minX = points.get(0).x;
        float maxY = points.get(0).y;
        float minY = points.get(0).y;

        for (PointF pt : points) {
            maxX = (maxX < pt.x) ? pt.x : maxX;
            maxY = (maxY < pt.y) ? pt.y : maxY;
            minX = (minX > pt.x) ? pt.x : minX;
            minY = (minY > pt.y) ? pt.y : minY;
        }

        return new RectF(minX, minY, maxX, maxY);
    }

    /**
     * Returns null when the sticker has no anchors. Otherwise it takes the bounding box of the
     * anchor landmarks, starts at its center and shifts by the offsets times the half width and
     * half height. For example, anchors at (100,200) and (140,220) give center (120,210) with half
     * sizes 20 and 10. Offsets {1, -0.5} then move the point to (140,205), or to (100,205) when
     * mirrored.
     */
    private PointF computePosition(float[] handlePoints, ParticleSticker sticker) {
        PointF point = null;
        if (sticker.anchors != null && sticker.anchors.length != 0) {
            // Missing offsets count as {0, 0}, which leaves the point at the box center.
            float offsets[] = sticker.offsets != null ? sticker.offsets : new float[2];

            List<PointF> list = new ArrayList<>();
            for (int i = 0; i < sticker.anchors.length; i++) {
                int index = sticker.anchors[i];

                Log2.debug(TAG, "anchor " + index);
                PointF target = new PointF();
                // When mirrored, each anchor index is mapped through LandmarkMirror.mirroredIndex
                // before its coordinates are read.
                if (mirrored) {
                    target.x = handlePoints[LandmarkMirror.mirroredIndex(index) * 2];
                    target.y = handlePoints[LandmarkMirror.mirroredIndex(index) * 2 + 1];
                } else {
                    target.x = handlePoints[index * 2];
                    target.y = handlePoints[index * 2 + 1];
                }
                Log2.debug(TAG, "point  x "+target.x+" y " + target.y);

                list.add(target);
            }
            RectF rect = computeBounds(list);
            point = new PointF(rect.centerX(), rect.centerY());
            float hIntex = 0.5f * (rect.right - rect.left);
            float vIndex = 0.5f * (rect.bottom - rect.top);

            float xOffset = hIntex * offsets[0];
            // Mirroring negates only the horizontal offset; the vertical offset keeps its sign.
            if (mirrored) {
                xOffset = -1*xOffset;
            }
            point.offset(xOffset, vIndex * offsets[1]);

            Log2.debug(TAG, "result  x "+point.x+" y "+point.y);
            if (mirrored) {
            }
            Log2.debug(TAG, "after result  x "+point.x+" y "+point.y);
        }

        return point;
    }


    private static final String TAG = "StickerParticleEngine";
}
