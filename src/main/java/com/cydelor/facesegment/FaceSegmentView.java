/*
 * A custom View that shows a bitmap and lets the user paint or erase an editable mask over it, in
 * either a segmentation mode or a bokeh (blur) mode chosen by setOptionMode. Touch events reach
 * one of two listeners through PanZoomHelper. The listeners map screen points through the inverse
 * pan-zoom matrix into unzoomed view coordinates, build a Path, and doSmartCutTrim paints it onto
 * mMaskImage. Finished strokes go onto undo and redo stacks: flat lists in segmentation mode,
 * lists of segments in bokeh mode. revert and drive move entries between those stacks and replay
 * the undo stack through commondoSmartCutTrim. FaceSegmentEngine does the segmentation and the
 * blur, and onDraw composes the image, mask and overlays under the pan-zoom matrix.
 */
package com.cydelor.facesegment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cydelor.ui.scaledview.PanZoomHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FaceSegmentView extends View {
    /** Subject segmentation mode. */
    protected boolean mFacesegmentMode = true;

    protected Context mContext = null;

    /** Seg engine. */
    protected FaceSegmentEngine mSegEngine = null;

    /** Mask canvas. */
    protected Canvas mCanvasMask = null;

    /** Indicates whether to add or delete brush. */
    protected boolean mIsAddPath = true;
    /** Display raw image. */
    protected Bitmap mBmpImage = null;
    /** Display raw image copy. */
    protected Bitmap mBmpImageCopy = null;
    /** MaskImage. */
    protected Bitmap mMaskImage = null;

    /** Cover color. */
    protected int mCoverColor = 0xFF000000;

    /** Brush color. */
    protected int mBokehDaubColor = Color.parseColor("#60ff3344");
    /**
     * Tint drawn over the area the mask leaves uncovered in bokeh mode; showAnim replaces it with
     * mBokehDaubColor at an animated alpha, and setAnimColor sets it directly.
     */
    protected int mAnimColor = mBokehDaubColor;

    /**
     * Colour of the brush-size circle; it reaches mPiantEx only through setPaintColor, so until
     * that call the circle uses the Paint default colour, black.
     */
    protected int mPaintColor = Color.parseColor("#60ffffff");

    protected Matrix mMatImage = null;
    /**
     * Inverse of the matrix returned by mPanZoomHelper.getMatrix(). It is recomputed on every ACTION_DOWN,
     * so the stroke points of one gesture all use the same transform.
     */
    protected Matrix mMatInverse = null;

    /** It to record the drawing path. */
    protected Path mCurPath = null;
    /** Adding moves the route. */
    protected Path mAddPath = null;
    /** Delete the move route. */
    protected Path mDelPath = null;

    /** Mask effect. */
    protected Paint mPaint = null;
    /** Blur the picture mask. */
    protected Paint mBokehEffectPaint = null;
    /** Edge of the brush. */
    protected Paint mPiantEx = null;
    /** Animation effect. */
    protected Paint mPaintDstOut = null;
    /** Magnifier. */
    protected MagnifierView mMagnifierView = null;

    /**
     * Two-element scratch buffer reused for every touch point: x and y are written in, mapped in
     * place by mMatInverse, and read back, so no array is allocated per event.
     */
    protected float[] mPosBuffer = null;

    /* Mask color */
    protected int mMaskColor = Color.parseColor("#ffff3344");

    /**
     * Undo stack for bokeh mode: each entry is one finger stroke stored as the list of short
     * segments recorded by mBokehListener, so revert removes a whole stroke at once.
     */
    protected List<List<ActionPath>> mDLList = new ArrayList<List<ActionPath>>();
    /**
     * Redo stack matching mDLList; a newly completed stroke clears it.
     */
    protected List<List<ActionPath>> mRLList = new ArrayList<List<ActionPath>>();

    /**
     * Undo stack for segmentation mode, one ActionPath per stroke, filled by handleSegmentEvent or
     * by the two-finger branch of mSegmentListener.
     */
    protected List<ActionPath> mDList = new ArrayList<ActionPath>();
    /**
     * Redo stack matching mDList; cleared whenever a new stroke is recorded.
     */
    protected List<ActionPath> mRList = new ArrayList<ActionPath>();

    /**
     * When true, onDraw skips the mask overlay in segmentation mode, or the blurred layer and the
     * tint in bokeh mode.
     */
    protected boolean mShowOriginal = false;


    /**
     * DST_OUT mode shared by mBokehEffectPaint and mPaintDstOut: drawing the mask with it erases
     * the destination wherever the mask is opaque.
     */
    protected PorterDuffXfermode mPorterDuffXfermodeDstOut = null;

    /**
     * Set on ACTION_DOWN and cleared once a second finger appears; while it is false,
     * single-pointer events other than ACTION_DOWN are refused (in segmentation mode, only when no
     * stroke is in progress).
     */
    protected boolean mIsSingleTouch = false;

    /**
     * While this is true, or while mDaubEnable is false, the touch listeners still consume events
     * but draw nothing.
     */
    protected boolean mIsMoveEnable = false;

    protected boolean mDaubEnable = true;

    /**
     * Turns on timing logs for segmentation and blur.
     */
    protected boolean mDebug = false;

    protected boolean mEnableMagnifier = false;


    /**
     * Erasing stroke paint: the CLEAR mode sets every mask pixel under the stroke to transparent.
     */
    protected Paint mInDelPaint;

    /**
     * False until the first non-zero processBokeh. That first call uses mMaskImage itself as the
     * blur mask and sets up the soft brush; later calls build a fresh mask and replay the strokes
     * onto it.
     */
    protected boolean mCopyedBokehMask = false;

    /** Whether to complete subject segmentation. */
    protected boolean mHasDoSegMent = false;

    /** Mask paint alpha. */
    protected int mMaskAlpha = 178;

    /**
     * Turns on the tinted overlay in bokeh mode; set by showAnim.
     */
    protected boolean mShowBokehDaubArea = false;

    /** Brush width. */
    protected static float mPaintDefaultWidth = 0.0f;
    /**
     * Brush width chosen by setPaintWidth, in the unzoomed view coordinates that stroke paths use;
     * doSmartCutTrim divides it by the zoom before painting.
     */
    protected float mCurrentPaintWidth = 0.0f;
    /**
     * When true, onDraw draws the brush-size circle. Bokeh strokes turn it on, segmentation
     * strokes and stroke ends turn it off, and showPaintSize sets it directly.
     */
    protected boolean mBlShowPaintSize = false;
    /**
     * Chooses where that circle goes. When setPaintWidth has set it, the circle is centred in the
     * view with a screen-sized radius; otherwise it sits at the last touch point. Touch-down and
     * move events clear it.
     */
    protected boolean mBlShowCenterPosition = false;
    /**
     * Stroke paint that adds to the mask in mMaskColor; in bokeh mode it gets a BlurMaskFilter for
     * soft edges. Each ActionPath records this paint's current width.
     */
    protected Paint mInAddPaint;


    /** Blur type. Default is disc. */
    protected BokehType mBokehType = BokehType.DISK;
    /** Blur level. */
    protected int mLevel = 0;
    /** Kernel for blur. */
    protected byte[] mKernels = null;

    /** Width of image. */
    protected int mImageW = 0;
    /** Height of image. */
    protected int mImageH = 0;

    /**
     * Image bounds in unzoomed view coordinates, computed once by setContentRect and used as the
     * saveLayer bounds in onDraw; onDestory clears it.
     */
    protected RectF mImageRect = null;
    private static final String TAG = "FaceSegmentView";
    /**
     * Last accepted stroke point in unzoomed view coordinates, i.e. the screen point mapped
     * through mMatInverse; it is also the centre of the brush circle in onDraw.
     */
    private float mX, mY;

    /**
     * Type codes for enable and getActionCount: REVERT refers to the undo stack, DRIVE to the redo
     * stack.
     */
    public static final int REVERT = 1;
    public static final int DRIVE = 2;

    /**
     * Passed to the engine's useCloudAlgorithm before each segmentation run.
     */
    private boolean isUseCloud = false;

    /**
     * Segmentation-mode touch handler. One finger draws through handleSegmentEvent. Once a stroke
     * has started, a second finger may appear; pointer 0 then keeps extending the stroke, and
     * lifting pointer 0 finishes it.
     */
    private View.OnTouchListener mSegmentListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs on every event; the second flag passed to the helper is false while a stroke is
            // being drawn.
            mPanZoomHelper.setGesturesEnabled(false, !isDrawing);

            int ps = event.getPointerCount();

            switch (ps) {
                case 1:
                    // A new gesture clears isDrawing; a stroke counts as started only after the
                    // first move of at least 5 units.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mIsSingleTouch = true;
                        isDrawing = false;
                        mPanZoomHelper.getMatrix().invert(mMatInverse);
                    } else if (!mIsSingleTouch &&!isDrawing) {
                        return false;
                    }

                    // With a single pointer the action index is 0 for every event, so each event
                    // is passed on.
                    if (event.getActionIndex() == 0) {
                        handleSegmentEvent(event);
                    }

                    break;

                case 2:
                    
                    // A second finger is down while a stroke is in progress. getX and getY read
                    // pointer index 0, so the first finger keeps drawing with the same smoothing
                    // and 5-unit threshold as handleSegmentEvent.
                    if ( isDrawing&&event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (event.getActionIndex() == 0) {

                     
                            mCurrentPos.set(event.getX(), event.getY());
                            mPosBuffer[0] = mCurrentPos.x;
                            mPosBuffer[1] = mCurrentPos.y;
                            mMatInverse.mapPoints(mPosBuffer);
                            float x = mPosBuffer[0];
                            float y = mPosBuffer[1];

                            mBlShowCenterPosition = false;
                            mBlShowPaintSize = false;

                            
                            // Distance is measured in unzoomed view coordinates: from (10,10) to
                            // (13,14) it is exactly 5, so the point is accepted. Closer points are
                            // dropped so small jitters add no segments.
                            if (Math.sqrt((x - mX)
                                    * (x - mX) + (y - mY) * (y - mY)) >= 5.0) {


                                // Quadratic smoothing: the previous point is the control point and
                                // the curve ends halfway to the new point, e.g. from (10,10)
                                // toward (20,10) it ends at (15,10).
                                mCurPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);

                               
                                mX = x;
                                mY = y;
                                isDrawing = true;
                                // Draw the results.
                                doSmartCutTrim();
                            }

                            invalidate();
                        }
                    }
                    
                    else if (isDrawing && event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                        // getAction folds the pointer index into its value, so it equals
                        // ACTION_POINTER_UP only when pointer 0 lifts; lifting pointer 1 gives a
                        // different value and falls to the final else.
                        if (event.getActionIndex() == 0) {
                            mBlShowPaintSize = false;
                            // Closes the path at the last accepted point before it is painted and
                            // stored.
                            mCurPath.lineTo(mX, mY);


                            // Add paths to lists that can be undone or redo.
                            if (isDrawing && mMaskImage != null && !mMaskImage.isRecycled()) {
                                // doSmartCutTrim sets mInAddPaint's width to the zoom-adjusted
                                // value first, so the width recorded next matches what was
                                // painted.
                                doSmartCutTrim();

                                // A copy is stored because mCurPath is reset and reused for the
                                // next stroke.
                                mDList.add(new ActionPath(mIsAddPath, new Path(mCurPath),
                                        mInAddPaint.getStrokeWidth()));
                                mRList.clear();
                                isDrawing = false;
                            }

                            mCurPath.reset();

                            if (mActionUpListener != null) {
                                mActionUpListener.onActionUp();
                            }
                           
                        }
                    }else {
                        // Any other two-finger event ends the single-touch state. Later
                        // single-pointer events are then refused until a new ACTION_DOWN, unless a
                        // stroke is still drawing.
                        if (mIsSingleTouch) {
                            mIsSingleTouch = false;
                            mBlShowPaintSize = false;
                        }

                        // Hides the magnifier's zoomed view once a second finger appears.
                        if (mEnableMagnifier && mMagnifierView != null) {
                            mMagnifierView.setDisplayZoom(false);
                            mMagnifierView.invalidate();
                        }
                    }

                    break;
                default:
                    break;
            }


            // Eat all events to prevent
            // other objects from receiving
            return true;
        }
    };

    private boolean isDrawing =false;

    private PointF mCurrentPos = new PointF();

    /** Brush and eraser monitoring. */
    private OnTouchListener mBokehListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Bokeh-mode handler: each event paints its own short segment straight onto the mask.
            // The segments of one stroke are gathered in mTemp, which becomes one undo entry on
            // ACTION_UP.
            int ps = event.getPointerCount();

            switch (ps) {
                case 1:

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mIsSingleTouch = true;

                        // As in segmentation mode, the inverse pan-zoom matrix is taken once per
                        // gesture.
                        mPanZoomHelper.getMatrix().invert(mMatInverse);

                    } else if (!mIsSingleTouch) {
                        return false;
                    }

                    // Drawing is skipped while move mode is on or painting is disabled; the event
                    // is still consumed.
                    if (mDaubEnable && !mIsMoveEnable) {

                        if (mEnableMagnifier && mMagnifierView != null) {
                            mMagnifierView.DispachTouchEvent(event);
                        }
                        mCurrentPos.set(event.getX(), event.getY());
                     
                        mPosBuffer[0] = mCurrentPos.x;
                        mPosBuffer[1] = mCurrentPos.y;
                        mMatInverse.mapPoints(mPosBuffer);
                        float x = mPosBuffer[0];
                        float y = mPosBuffer[1];
                        
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                mBlShowCenterPosition = false;
                                mBlShowPaintSize = true;
                                mX = x;
                                mY = y;

                                // Enables undoing the brush.
                                mTemp = new ArrayList<ActionPath>();
                                // The first entry copies whatever mCurPath holds at touch-down,
                                // with the add paint's current width.
                                mTemp.add(new ActionPath(mIsAddPath, new Path(mCurPath),
                                        mInAddPaint.getStrokeWidth()));

                                doSmartCutTrim();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                mBlShowPaintSize = true;
                                mBlShowCenterPosition = false;

                                // The path is rebuilt on each move so it holds only the segment
                                // from the previous point to the midpoint toward the new one, and
                                // doSmartCutTrim paints just that segment. Unlike segmentation
                                // mode, there is no minimum distance.
                                mCurPath.reset();
                                mCurPath.moveTo(mX, mY);
                                mCurPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                                mX = x;
                                mY = y;

                                // mTemp stays null until the first ACTION_DOWN on this listener.
                                if (mTemp != null) {
                                    mTemp.add(new ActionPath(mIsAddPath, new Path(mCurPath),
                                            mInAddPaint.getStrokeWidth()));
                                }
                                // Draw the results.
                                doSmartCutTrim();
                                break;
                            case MotionEvent.ACTION_UP:
                                mBlShowPaintSize = false;

                                // Add the paths that can be undone or redo the list.
                                if (mMaskImage != null && !mMaskImage.isRecycled()) {
                                    // The last segment is added once more, and the whole list is
                                    // pushed as one undo step, which also empties the redo stack.
                                    if (mTemp != null) {
                                        mTemp.add(new ActionPath(mIsAddPath, new Path(mCurPath),
                                                mInAddPaint.getStrokeWidth()));
                                        mDLList.add(mTemp);
                                    }
                                    mRLList.clear();
                                }

                                // Draw the results.
                                doSmartCutTrim();

                                if (mActionUpListener != null) {
                                    mActionUpListener.onActionUp();
                                }
                                break;
                            default:
                                break;
                        }
                        invalidate();
                    }
                    break;
                // A second finger only ends the single-touch state; it does not draw.
                case 2:
                    if (mIsSingleTouch) {
                        mIsSingleTouch = false;
                        mBlShowPaintSize = false;
                    }

                    if (mEnableMagnifier && mMagnifierView != null) {
                        mMagnifierView.setDisplayZoom(false);
                        mMagnifierView.invalidate();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Bitmap bounds and view bounds that refresh uses to fit the image into the view.
     */
    RectF mImgRect = null, mViewRect = null;
    private float[] mImageFloats = null;
    /**
     * Segments of the bokeh stroke in progress; replaced by a fresh list on each ACTION_DOWN.
     */
    private List<ActionPath> mTemp = null;
    /**
     * Owns the pan-zoom matrix and forwards touch events to the listener chosen by setOptionMode.
     */
    private PanZoomHelper mPanZoomHelper = null;

    /**
     * Feather radius of the soft add brush, set on the first blurred processBokeh; onDraw adds it
     * to the brush-circle diameter so the preview covers the soft edge.
     */
    private float mBlurRadius = 0;


    /**
     * Notified after each stroke ends, whether or not the stroke was recorded.
     */
    private ActionUpListener mActionUpListener = null;


    public interface ActionUpListener {
        void onActionUp();
    }

    /**
     * One recorded stroke or segment: a copy of its path, the add paint's width at recording time,
     * and whether it adds or erases.
     */
    class ActionPath {
        Path path;
        float paintWidth;
        boolean isAddPath;

        public ActionPath(boolean isAddPath, Path path, float paintWidth) {
            this.isAddPath = isAddPath;
            this.path = path;
            this.paintWidth = paintWidth;
        }
    };

    /**
     * Replays the current mode's undo stack onto refImg. The engine first resets refImg (mode 1
     * for segmentation, 2 for bokeh). Each ActionPath is then loaded into mAddPath or mDelPath and
     * drawn with the matching paint at its recorded width.
     */
    private void commondoSmartCutTrim(Bitmap refImg) {
        Canvas canvas = null;
        // When replaying onto mMaskImage, the existing mask canvas is reused, since its matrix
        // already maps onto that bitmap.
        if (refImg == mMaskImage) {
            canvas = mCanvasMask;
        }

        if (mSegEngine == null) {
            mSegEngine = new FaceSegmentEngine(getContext());
        }
        mSegEngine.resetImage(refImg, (mFacesegmentMode ? 1 : 2));

        // Cleared so the next doSmartCutTrim builds a new canvas; after processBokeh swaps in a
        // new mask, later strokes then land on the new bitmap rather than the old one.
        mCanvasMask = null;

        mAddPath.reset();
        mDelPath.reset();

        if (mFacesegmentMode) {
            for (ActionPath actionPath : mDList) {
                if (actionPath != null) {
                    mInAddPaint.setStrokeWidth(actionPath.paintWidth);
                    mInDelPaint.setStrokeWidth(actionPath.paintWidth);

                    if (mMagnifierView != null) {
                        mMagnifierView.setPaintWidth(actionPath.paintWidth);
                    }

                    mAddPath.reset();
                    mDelPath.reset();
                    if (actionPath.isAddPath) {
                        mAddPath.set(actionPath.path);
                    } else {
                        mDelPath.set(actionPath.path);
                    }

                    // This points mCurPath at the path just filled, which is why the draw call
                    // below uses mCurPath; afterwards the brush stays in the mode of the last
                    // replayed path.
                    setMode(actionPath.isAddPath);

                    // Builds a canvas whose matrix takes unzoomed view coordinates to bitmap
                    // pixels, the inverse of the fit in mMatImage. For a 1000x500 image in a
                    // 500x500 view, the image sits at (0,125,500,375), so the matrix scales by 2
                    // and maps (250,250) to (500,250).
                    if (canvas == null && refImg != null) {
                        canvas = new Canvas(refImg);
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                                | Paint.FILTER_BITMAP_FLAG));

                        RectF src = new RectF(0, 0, mImageW, mImageH);
                        refresh();
                        mMatImage.mapRect(src);
                        RectF dst = new RectF(0, 0, mImageW, mImageH);
                        Matrix matrix = new Matrix();
                        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                        canvas.setMatrix(matrix);
                    }

                    if (canvas != null) {
                        canvas.drawPath(mCurPath, mIsAddPath ? mInAddPaint
                                : mInDelPaint);
                    }

                    // Restores the user's brush width after drawing with the recorded one; this
                    // also runs setPaintWidth's side effects, such as queuing a redraw.
                    setPaintWidth(mCurrentPaintWidth);
                }
            }
        } else {
            for (List<ActionPath> li : mDLList) {
                for (ActionPath actionPath : li) {
                    if (actionPath != null) {
                        mInAddPaint.setStrokeWidth(actionPath.paintWidth);
                        mInDelPaint.setStrokeWidth(actionPath.paintWidth);

                        if (mMagnifierView != null) {
                            mMagnifierView.setPaintWidth(actionPath.paintWidth);
                        }

                        mAddPath.reset();
                        mDelPath.reset();
                        if (actionPath.isAddPath) {
                            mAddPath.set(actionPath.path);
                        } else {
                            mDelPath.set(actionPath.path);
                        }

                        setMode(actionPath.isAddPath);

                        if (canvas == null && refImg != null) {
                            canvas = new Canvas(refImg);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                                    | Paint.FILTER_BITMAP_FLAG));

                            RectF src = new RectF(0, 0, mImageW, mImageH);
                            refresh();
                            mMatImage.mapRect(src);
                            RectF dst = new RectF(0, 0, mImageW, mImageH);
                            Matrix matrix = new Matrix();
                            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                            canvas.setMatrix(matrix);
                        }

                        if (canvas != null) {
                            canvas.drawPath(mCurPath, mIsAddPath ? mInAddPaint
                                    : mInDelPaint);
                        }

                    }
                }
                // In bokeh mode the width is restored once per stroke list rather than once per
                // segment.
                setPaintWidth(mCurrentPaintWidth);
            }
        }
    }

    /**
     * generate mask image.
     */
    private void generateMaskImageOrg(Bitmap org) {
        if (mSegEngine == null) {
            mSegEngine = new FaceSegmentEngine(getContext());
        }

        // Creates a mask the size of org, filled with mMaskColor, and installs it through
        // setMaskImage, which keeps a mutable copy. A null or recycled org leaves the mask
        // unchanged, although the engine is still created.
        if (org != null && !org.isRecycled()) {
            Bitmap maskImage = Bitmap.createBitmap(org.getWidth(), org.getHeight(),
                    Bitmap.Config.ARGB_8888);
            maskImage.eraseColor(mMaskColor);
            setMaskImage(maskImage);
        }
    }

    /**
     * Loads the blur kernel for the given type from the assets.
     */
    private byte[] getKernels(BokehType type) throws IOException {
        byte[] picData = null;

        // The cached kernel is returned when the same type is requested again. mKernels starts
        // null, so the first call loads from the assets.
        if (mBokehType == type && mKernels != null) {
            return mKernels;
        }

        String path;
        switch (type) {
            case DISK:
                path = "defocusKernel/Disk";
                break;
            case HEART:
                path = "defocusKernel/Heart";
                break;
            case HEXAGONAL:
                path = "defocusKernel/Hexagonal";
                break;
            case TRIANGLE:
                path = "defocusKernel/Triangle";
                break;
            default:
                path = "defocusKernel/Disk";
        }

        // Reads the asset in 1024-byte chunks until read returns a non-positive count. If open or
        // read throws, the cache and mBokehType keep their previous values.
        InputStream inputStream = getContext().getAssets().open(path);
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] daub = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(daub)) > 0) {
            swapStream.write(daub, 0, len);
            swapStream.flush();
        }

        picData = swapStream.toByteArray();
        inputStream.close();
        swapStream.close();

        // The cache and the current type are updated only after a full read.
        mKernels = picData;
        mBokehType = type;

        return picData;
    }

    public enum BokehType {
        DISK, HEART, HEXAGONAL, TRIANGLE
    }


    /**
     * Single-finger drawing in segmentation mode. ACTION_DOWN starts a new path at the mapped
     * point, and ACTION_MOVE extends it with smoothed curves and paints onto the mask. ACTION_UP
     * closes the path, paints it again and records it for undo if at least one move was accepted.
     */
    private void handleSegmentEvent(MotionEvent event) {

        if (mDaubEnable && !mIsMoveEnable) {

            if (mEnableMagnifier && mMagnifierView != null) {
                mMagnifierView.DispachTouchEvent(event);
            }

            // Make coordinates
            mCurrentPos.set(event.getX(), event.getY());
            mPosBuffer[0] = mCurrentPos.x;
            mPosBuffer[1] = mCurrentPos.y;
            // Maps the screen point through the inverse pan-zoom matrix into the unzoomed view
            // coordinates that paths and mX/mY use.
            mMatInverse.mapPoints(mPosBuffer);
            float x = mPosBuffer[0];
            float y = mPosBuffer[1];
            
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    mBlShowCenterPosition = false;
                    mBlShowPaintSize = false;

                    // Clears the path that mCurPath currently points to (add or erase) so each
                    // stroke starts empty.
                    mCurPath.reset();
                    mCurPath.moveTo(x, y);
                    mX = x;
                    mY = y;

                    break;
                case MotionEvent.ACTION_MOVE: {
                    mBlShowCenterPosition = false;
                    mBlShowPaintSize = false;

                    if (Math.sqrt((x - mX) * (x - mX) + (y - mY) * (y - mY)) >= 5.0) {
                        mCurPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                        mX = x;
                        mY = y;

                        isDrawing = true;
                        // Draw the results.
                        doSmartCutTrim();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    mBlShowPaintSize = false;
                    mCurPath.lineTo(mX, mY);

                    // Add paths to lists that can be undone or redo.
                    if (isDrawing &&  mMaskImage != null && !mMaskImage.isRecycled()) {
                        // Painting again after lineTo covers the final stretch from the last
                        // midpoint to the last accepted point.
                        doSmartCutTrim();

                        mDList.add(new ActionPath(mIsAddPath, new Path(mCurPath),
                                mInAddPaint.getStrokeWidth()));
                        mRList.clear();
                        isDrawing = false;
                    }

                    // The stroke's copy is already stored, so the working path can be cleared. A
                    // tap with no accepted move leaves the undo stack untouched but still notifies
                    // the listener.
                    mCurPath.reset();
                    if (mActionUpListener != null) {
                        mActionUpListener.onActionUp();
                    }
                    break;
            }
            invalidate();
        }
    }

    /**
     * Returns false until a live image is set and the view has a size. mImgRect and mViewRect
     * update on every call, but mMatImage (the CENTER fit) is built once and kept until onDestory;
     * a 1000x500 image in a 500x500 view gets scale 0.5 and a 125 offset down.
     */
    private boolean refresh() {
        if (mBmpImage == null || mBmpImage.isRecycled()) {
            return false;
        }

        if (mImgRect == null) {
            mImgRect = new RectF();
        }
        mImgRect.set(0, 0, mBmpImage.getWidth(), mBmpImage.getHeight());

        if (mViewRect == null) {
            mViewRect = new RectF();
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        mViewRect.set(0, 0, getWidth(), getHeight());

        if (mMatImage == null) {
            mMatImage = new Matrix();
            mMatImage.setRectToRect(mImgRect, mViewRect, Matrix.ScaleToFit.CENTER);
        }

        return true;
    }

    /**
     * save bitmap.
     */
    public static boolean saveBmp(Bitmap bitmap, String path) {
        // Writes the bitmap as PNG, a lossless format for which the quality argument has no
        // effect, and returns true; a file or stream error is printed and gives false.
        File fp = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(fp);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public FaceSegmentView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FaceSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Runs its body only while mImageRect is null: the image bounds are mapped through mMatImage
     * and handed to the pan-zoom helper as its content area.
     */
    private void setContentRect() {
        if (mImageRect == null) {
            mImageRect = new RectF();
            mImageRect.set(0, 0, mImageW, mImageH);

            if (mMatImage != null) {
                mMatImage.mapRect(mImageRect);

                mPanZoomHelper.setContentRect(mImageRect);
            }
        }
    }

    /** Call the algorithm for processing. */
    private void singleProcessFaceSegment() {
        // Segmentation runs at most once until onDestory clears mHasDoSegMent; a failed doIt
        // leaves the flag false, so a later call tries again.
        if (mHasDoSegMent) {
            return;
        }

        long start = 0;

        if (mDebug) {
            start = System.currentTimeMillis();
        }
        // mSegEngine must exist here; the image and the mask are passed as one-element arrays.
        mSegEngine.useCloudAlgorithm(isUseCloud);
        boolean bRet = mSegEngine.doIt(new Bitmap[] {mBmpImage},
                new Bitmap[] {mMaskImage});

        if (mDebug) {
            Log.e(TAG, "cutcut costTime = " + (System.currentTimeMillis() - start)
                    + "ms");
        }

        if (bRet) {
            mHasDoSegMent = true;
        }
    }

    /**
     * Builds the paints and paths used by all drawing. setMode runs after mAddPath and mDelPath
     * exist, because it points mCurPath at one of them.
     */
    public void init() {
        mPiantEx = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMatInverse = new Matrix();
        mPosBuffer = new float[2];

        mAddPath = new Path();
        mDelPath = new Path();

        setMode(true);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAlpha(mMaskAlpha);

        mInDelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInDelPaint.setColor(0x00000000);
        mInDelPaint.setStyle(Paint.Style.STROKE);
        mInDelPaint.setStrokeJoin(Paint.Join.ROUND);
        mInDelPaint.setStrokeCap(Paint.Cap.ROUND);
        mInDelPaint.setStrokeWidth(mPaintDefaultWidth);
        mInDelPaint.setAntiAlias(true);
        mInDelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mInAddPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInAddPaint.setColor(mMaskColor);
        mInAddPaint.setStyle(Paint.Style.STROKE);
        mInAddPaint.setStrokeJoin(Paint.Join.ROUND);
        mInAddPaint.setStrokeCap(Paint.Cap.ROUND);
        mInAddPaint.setStrokeWidth(mPaintDefaultWidth);
        mInAddPaint.setAntiAlias(true);

        mBokehEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPorterDuffXfermodeDstOut = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        // The helper starts with the segmentation listener, matching mFacesegmentMode's initial
        // true.
        mPanZoomHelper = new PanZoomHelper(this);
        mPanZoomHelper.setGesturesEnabled(false, true);
        mPanZoomHelper.setTouchListener(mSegmentListener);

        float density = this.getResources().getDisplayMetrics().density;

        // The field is static, so each new instance overwrites it for all instances; at density
        // 2.0 it is 0.36.
        mPaintDefaultWidth = 18 * density / 100;

        mPaintDstOut = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDstOut.setXfermode(mPorterDuffXfermodeDstOut);

        // On API level 18 and lower, the view is drawn on a software layer.
        if (Build.VERSION.SDK_INT <= 18) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Links a magnifier and pushes the default brush width to both paints and to the magnifier;
     * passing null only clears the link.
     */
    public void bindMagnifier(MagnifierView magnifierView) {
        mMagnifierView = magnifierView;
        if (mMagnifierView != null) {
            mMagnifierView.setDisplayView(this);
            setPaintWidth(mPaintDefaultWidth);
        }
    }

    /**
     * Display the results.
     * @param show   Whether to display the original picture.
     */
    public void displayResult(boolean show) {
        // In segmentation mode this needs the mask, the image and the engine, or nothing changes.
        // show true applies the mask to mBmpImage with mCoverColor through the engine's static
        // apply; false asks the engine to reset mBmpImage with mode 0. Bokeh mode only sets the
        // flag.
        if (mFacesegmentMode) {

            if (mMaskImage == null || mMaskImage.isRecycled()) {
                return;
            }

            if (mBmpImage == null || mBmpImage.isRecycled()) {
                return;
            }

            if (mSegEngine == null) {
                return;
            }

            mShowOriginal = show;
            if (mShowOriginal) {
                FaceSegmentEngine.apply(mBmpImage, mMaskImage, mCoverColor);
            } else {
                mSegEngine.resetImage(mBmpImage, 0);
            }
        } else {
            mShowOriginal = show;
        }
        invalidate();
    }

    /**
     * Initialization algorithm.
     */
    public void doFaceSegment(Bitmap originImg, Bitmap maskImg) {
        // Replaces the engine, takes both bitmaps directly (no copy, unlike setMaskImage) and runs
        // segmentation; a null originImg keeps the previous mImageW and mImageH.
        if (this.mSegEngine != null) {
            this.mSegEngine.destroy();
            this.mSegEngine = null;
        }

        this.mSegEngine = new FaceSegmentEngine(getContext());

        this.mBmpImage = originImg;
        if (originImg != null) {
            mImageW = originImg.getWidth();
            mImageH = originImg.getHeight();
        }
        this.mMaskImage = maskImg;
        this.mSegEngine.setMaskImg(mMaskImage);

        // Processing portrait segmentation.
        singleProcessFaceSegment();

        postInvalidate();

    }

    /**
     * Paints mCurPath onto mMaskImage with the add or erase paint. The canvas is built lazily with
     * a matrix from unzoomed view coordinates to mask pixels, then reused until
     * commondoSmartCutTrim or onDestory clears it; with no mask nothing is painted.
     */
    public void doSmartCutTrim() {
        if (mCanvasMask == null && mMaskImage != null) {
            mCanvasMask = new Canvas(mMaskImage);
            mCanvasMask.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));

            RectF src = new RectF(0, 0, mMaskImage.getWidth(), mMaskImage.getHeight());
            // mMatImage is read next, so refresh must have built it, which needs the image set and
            // the view sized.
            refresh();
            mMatImage.mapRect(src);
            RectF dst = new RectF(0, 0, mMaskImage.getWidth(), mMaskImage.getHeight());
            Matrix matrix = new Matrix();
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            mCanvasMask.setMatrix(matrix);
        }

        if (mCanvasMask != null) {
            // Both brushes are set here. Their width is divided by the zoom from getScale(),
            // which keeps the on-screen width stable; at zoom 2 a width of 40 becomes 20.
            mInAddPaint.setStrokeWidth(mCurrentPaintWidth / getScale());
            mInDelPaint.setStrokeWidth(mCurrentPaintWidth / getScale());
           
            mCanvasMask.drawPath(mCurPath, mIsAddPath ? mInAddPaint : mInDelPaint);
        }
    }

    /**
     * Redo: moves the newest redo entry back onto the current mode's undo stack, then replays the
     * whole undo stack onto the mask; with an empty redo stack the replay still runs.
     */
    public void drive() {
        if (mFacesegmentMode) {
            int mClickPos = mRList.size() - 1;
            if (mClickPos >= 0) {
                ActionPath actionPath = mRList.remove(mClickPos);
                if (actionPath != null) {
                    mDList.add(actionPath);
                }
            }
        } else {
            int mClickPos = mRLList.size() - 1;
            if (mClickPos >= 0) {
                List<ActionPath> list = mRLList.remove(mClickPos);
                if (list != null) {
                    mDLList.add(list);
                }
            }
        }

        commondoSmartCutTrim(mMaskImage);
    }

    /**
     * Reports whether revert (REVERT) or drive (DRIVE) has anything to move in the current mode;
     * any other type value gives false.
     */
    public boolean enable(int type) {
        if (mFacesegmentMode) {
            if (type == REVERT) {
                return !mDList.isEmpty();
            } else if (type == DRIVE) {
                return !mRList.isEmpty();
            }
        } else {
            if (type == REVERT) {
                return !mDLList.isEmpty();
            } else if (type == DRIVE) {
                return !mRLList.isEmpty();
            }
        }

        return false;
    }

    public void enableMagnifier(boolean enableMagnifier) {
        mEnableMagnifier = enableMagnifier;
    }

    /**
     * Any type other than REVERT returns the redo count.
     */
    public int getActionCount(int type) {
        if (mFacesegmentMode) {
            if (type == REVERT) {
                return mDList.size();
            }

            return mRList.size();
        } else {
            if (type == REVERT) {
                return mDLList.size();
            }

            return mRLList.size();
        }
    }

    public Bitmap getMaskImage() {
        return mMaskImage;
    }

    /**
     * Reads the x-scale entry of the pan-zoom matrix, which equals the zoom factor while that
     * matrix holds only scale and translation.
     */
    public float getScale() {
        float[] values = new float[9];
        mPanZoomHelper.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing custom is drawn until refresh succeeds. The image and overlays are drawn with
        // the mMatImage fit inside the pan-zoom matrix; in bokeh mode the blurred image lies over
        // the sharp copy and is cut away where the mask is opaque.
        if (refresh()) {
            setContentRect();
            // Everything below, up to the brush circle, is drawn in the coordinates of
            // mPanZoomHelper.getMatrix().
            canvas.concat(mPanZoomHelper.getMatrix());
            if (mBmpImage != null && !mBmpImage.isRecycled()) {
                canvas.drawBitmap(mBmpImage, mMatImage, null);
            }

            if (mFacesegmentMode) {

                if (!mShowOriginal) {
                    if (mMaskImage != null && !mMaskImage.isRecycled()) {
                        // The mask overlay uses mPaint, whose alpha is 178 (about 70 percent) at
                        // start and 255 after showAnim.
                        canvas.drawBitmap(mMaskImage, mMatImage, mPaint);
                    }
                }
            } else {
                
                // The sharp copy made by the first processBokeh goes underneath, and the blurred
                // mBmpImage covers it where the mask allows.
                if (mBmpImageCopy != null && !mBmpImageCopy.isRecycled()) {
                    canvas.drawBitmap(mBmpImageCopy, mMatImage, null);
                }

                
                if (mMaskImage != null && !mMaskImage.isRecycled() && mBmpImage != null
                        && !mBmpImage.isRecycled()) {
                    if (!mShowOriginal) {

                        // In an offscreen layer the blurred image is drawn, then the mask in
                        // DST_OUT erases it wherever the mask is opaque, so the sharp copy shows
                        // there. The xfermode is cleared afterwards because the next first draw on
                        // this paint must be plain.
                        int sc = canvas.saveLayer(mImageRect, null, Canvas.ALL_SAVE_FLAG);


                        canvas.drawBitmap(mBmpImage, mMatImage, mBokehEffectPaint);

                        mBokehEffectPaint.setXfermode(mPorterDuffXfermodeDstOut);

                        canvas.drawBitmap(mMaskImage, mMatImage, mBokehEffectPaint);
                        mBokehEffectPaint.setXfermode(null);

                        canvas.restoreToCount(sc);

                    }

                    // Fills a layer with the tint and erases it where the mask is opaque, so the
                    // tint shows only where the blur shows.
                    if (mShowBokehDaubArea && !mShowOriginal) {
                        
                        int sc = canvas.saveLayer(mImageRect, null, Canvas.ALL_SAVE_FLAG);

                        canvas.drawColor(mAnimColor);
                        canvas.drawBitmap(mMaskImage, mMatImage, mPaintDstOut);
                        canvas.restoreToCount(sc);
                    }
                }
            }

            if (mEnableMagnifier) {
                if (mBmpImage != null && !mBmpImage.isRecycled()) {
                    // The image corners, in the order top-left, top-right, bottom-left,
                    // bottom-right, are mapped through the fit and then the pan-zoom matrix into
                    // screen coordinates for the magnifier.
                    mImageFloats = new float[] {0, 0, mBmpImage.getWidth(), 0, 0,
                            mBmpImage.getHeight(), mBmpImage.getWidth(), mBmpImage.getHeight()};
                    mMatImage.mapPoints(mImageFloats);
                    mPanZoomHelper.getMatrix().mapPoints(mImageFloats);
                    if (mMagnifierView != null) {
                        mMagnifierView.setImageFloats(mImageFloats);
                    }
                }
            }

            if (mBlShowPaintSize) {
                if (mBlShowCenterPosition) {
                    // Drops the canvas transform to draw the preview circle in screen pixels at
                    // the view centre, so the radius is scaled by the zoom by hand: width 40, no
                    // blur and zoom 2 give radius 40.
                    canvas.setMatrix(null);

                    canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                            (mCurrentPaintWidth + mBlurRadius) * getScale(mPanZoomHelper.getMatrix()) / 2,
                            mPiantEx);
                } else if (mCurrentPos.x > 8 && mCurrentPos.y > 8) {

                    // Here the canvas still carries the pan-zoom matrix, so the circle at the
                    // unzoomed point mX,mY scales with the zoom by itself. Touches within 8 pixels
                    // of the left or top edge show no circle.
                    canvas.drawCircle(mX, mY, (mCurrentPaintWidth + mBlurRadius) / 2, mPiantEx);

                }

            }

        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-runs refresh for the new size; an mMatImage that is already built keeps its old fit.
        refresh();
    }

    /**
     * Rebuilds the blurred image. Returns false in segmentation mode, without an image or mask, or
     * when the kernel cannot be loaded, and true otherwise. The first call keeps a copy of
     * mBmpImage in mBmpImageCopy as the sharp base for onDraw and saveBitmap.
     */
    public boolean processBokeh(int level, BokehType type) {
        if (mFacesegmentMode) {
            return false;
        }

        boolean bBokehApi = false;
        // mLevel is stored before the checks, so a failed call still changes the level that
        // setBokehType uses.
        mLevel = level;

        if (mBmpImage == null || mBmpImage.isRecycled()) {
            return bBokehApi;
        }

        if ((mMaskImage == null || mMaskImage.isRecycled())) {

            return bBokehApi;
        }

       
        if (mBmpImageCopy == null || mBmpImageCopy.isRecycled()) {
            mBmpImageCopy = mBmpImage.copy(Bitmap.Config.ARGB_8888, true);
        }

        boolean bCanvasFlashed = false;

        Bitmap bitmap = null;
        // This bitmap becomes the new mBmpImage; the engine fills it in the next call.
        bitmap = Bitmap.createBitmap(mImageW, mImageH, Bitmap.Config.ARGB_8888);


        // Copy the current image.
        mSegEngine.resetImage(bitmap, 0);


        // Check whether the blur level is 0. If so, return the original.
        if (mLevel == 0) {
            // Note if the image is correct.
            if (mBmpImage != null && !mBmpImage.isRecycled()) {
                // Level 0 swaps in the engine's output without blurring. The old mBmpImage is
                // recycled, so a bitmap passed to setImage is unusable afterwards.
                mBmpImage.recycle();
            }
            mBmpImage = bitmap;
            bCanvasFlashed = true;
            bBokehApi = true;
        } else {
            byte[] kernels = null;
            try {
                kernels = getKernels(type);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (kernels == null) {
                return bBokehApi;
            }

            Bitmap alphaMask = null;

            // In fact, the same mask image can be reused, and the mask can be obtained only once.
            if (mCopyedBokehMask) {
                // After the first blur, the engine writes a fresh mask into a new bitmap, and the
                // recorded strokes are replayed onto it below.
                alphaMask = Bitmap.createBitmap(mImageW, mImageH, Bitmap.Config.ARGB_8888);

                mSegEngine.resetImage(alphaMask, 2);
            } else {
                // First blur: mMaskImage is handed to the engine's copyImag with mode 2 and is
                // then used as the blur mask itself.
                mSegEngine.copyImag(mMaskImage, 2);
                alphaMask = mMaskImage;
            }

            long start = 0;
            if (mDebug) {
                start = System.currentTimeMillis();
            }

            // Add blur.
            mSegEngine.doBokehEffect(bitmap, alphaMask, kernels, level);
            if (mDebug) {
                Log.e(TAG, "bokeh costTime = " + (System.currentTimeMillis() - start)
                        + "ms");
            }
            // Replaying puts the user's strokes on the new mask, so edits survive a change of
            // level or type.
            if (mCopyedBokehMask) {
            // Keep the previous path.
                commondoSmartCutTrim(alphaMask);
            } else {
                mCopyedBokehMask = true;
                // init Paint
                float density = this.getResources().getDisplayMetrics().density;
                // At density 2.0 this is 24.5; from now on, the add brush is feathered by this
                // radius.
                mBlurRadius = 12 * density + 0.5f;

                mInAddPaint.setMaskFilter(new BlurMaskFilter(mBlurRadius, BlurMaskFilter.Blur.NORMAL));

                // Re-selects add mode and its path after the brush change.
                setMode(true);
            }

            // Note if the image is correct.
            if (mBmpImage != null && !mBmpImage.isRecycled()) {
                mBmpImage.recycle();
                mBmpImage = bitmap;
            }

            // Only a mask built in this call replaces the old one, and the old one is recycled.
            if (alphaMask != mMaskImage && mMaskImage != null && !mMaskImage.isRecycled()) {
                mMaskImage.recycle();
                mMaskImage = alphaMask;
            }

            bCanvasFlashed = true;
            bBokehApi = true;
        }

        if (bCanvasFlashed) {
            postInvalidate();
        }
        return bBokehApi;

    }

    /**
     * Undo: moves the newest undo entry of the current mode to the redo stack and replays the
     * remaining entries onto the mask. It then invalidates directly on the main thread, or posts
     * the redraw from other threads.
     */
    public void revert() {
        if (mFacesegmentMode) {
            int mClickPos = mDList.size() - 1;
            if (mClickPos >= 0) {
                ActionPath actionPath = mDList.remove(mClickPos);
                if (actionPath != null) {
                    mRList.add(actionPath);
                }
            }
        } else {
            int mClickPos = mDLList.size() - 1;
            if (mClickPos >= 0) {
                List<ActionPath> list = mDLList.remove(mClickPos);
                if (list != null) {
                    mRLList.add(list);
                }
            }
        }
        commondoSmartCutTrim(mMaskImage);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Returns a new bitmap in image pixels, or null when a needed bitmap is missing. Segmentation
     * mode cuts the image out by the mask; bokeh mode puts the blurred image over the sharp copy
     * outside the mask. Drawing at 0,0 relies on the mask and images sharing one size.
     */
    public Bitmap saveBitmap() {
        if (mFacesegmentMode) {
            if (mMaskImage == null || mMaskImage.isRecycled()) {
                return null;
            }

            if (mBmpImage == null || mBmpImage.isRecycled()) {
                return null;
            }

            if (mSegEngine != null) {
                Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap bmpSave = Bitmap.createBitmap(mImageW, mImageH, Bitmap.Config.ARGB_8888);

                Canvas canvasTemp = new Canvas(bmpSave);
                canvasTemp.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));

                canvasTemp.drawBitmap(mBmpImage, 0, 0, xferPaint);
                // DST_IN keeps the image pixels scaled by mask alpha: where the mask is opaque the
                // pixel stays, where it is transparent the pixel goes.
                xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvasTemp.drawBitmap(mMaskImage, 0, 0, xferPaint);

                return bmpSave;
            } else {
                // Without an engine, the view's own mBmpImage is returned rather than a copy, and
                // onDestory would recycle it.
                return mBmpImage;
            }
        } else {
            if (mBmpImageCopy == null || mBmpImageCopy.isRecycled()) {
                return null;
            }

            if (mMaskImage == null || mMaskImage.isRecycled()) {
                return null;
            }

            if (mBmpImage == null || mBmpImage.isRecycled()) {
                return null;
            }

            Bitmap bitmap = Bitmap
                    .createBitmap(mImageW, mImageH, Bitmap.Config.ARGB_8888);

            Canvas canvasTemp = new Canvas(bitmap);
            canvasTemp.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));

            canvasTemp.drawBitmap(mBmpImageCopy, 0, 0, null);

            // Process the last picture and return when saving an image.
            Bitmap alphaOri = null;
            try {
                alphaOri = mMaskImage.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            if (alphaOri != null && mBmpImage != null) {
                Canvas canvasAlpha = new Canvas(alphaOri);
                canvasAlpha.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));

                // alphaOri is drawn onto itself with mBokehEffectPaint, whose alpha setBokehAlpha
                // may have lowered.
                canvasAlpha.drawBitmap(alphaOri, 0, 0, mBokehEffectPaint);
                // SRC_OUT keeps the blurred image only where alphaOri is transparent, matching the
                // DST_OUT cut in onDraw.
                mBokehEffectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

                canvasAlpha.drawBitmap(mBmpImage, 0, 0, mBokehEffectPaint);

                mBokehEffectPaint.setXfermode(null);
                // The cut blurred layer goes over the sharp copy; alphaOri is then recycled, since
                // the result already holds its pixels.
                canvasTemp.drawBitmap(alphaOri, 0, 0, null);

                alphaOri.recycle();
                return bitmap;
            } else {
                return null;
            }
        }
    }

    public void setActionUpListener(ActionUpListener listener) {
        this.mActionUpListener = listener;
    }

    public void setAnimColor(int color) {
        // mAnimColor takes the new colour at once, but a running showAnim fade rewrites it with
        // its own alpha on each frame.
        mBokehDaubColor = color;
        mAnimColor = mBokehDaubColor;
    }

    public void setBokehAlpha(float alpha) {
        if (mFacesegmentMode) {
            return;
        }

        // Only changes the blend alpha of the blurred layer; nothing is recomputed.
        processBokeh(alpha);
    }

    public boolean setBokehLevel(int level) {
        if (mFacesegmentMode) {
            return false;
        }

        // Keeps the current type and reruns the blur.
        return processBokeh(level, mBokehType);
    }

    public boolean setBokehType(BokehType type) {
        if (mFacesegmentMode) {
            return false;
        }

        // Keeps the last stored level, even one from a failed call, and reruns the blur with the
        // new kernel.
        return processBokeh(mLevel, type);
    }

    public void setCoverColor(int CoverColor) {
        mCoverColor = CoverColor;
    }

    public void setDaubEnable(boolean daubEnable) {
        mDaubEnable = daubEnable;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * Stores the image without copying and without resetting mMatImage, so the fit from an earlier
     * image stays until onDestory.
     */
    public void setImage(Bitmap img) {
        if (img == null || img.isRecycled()) {
            return;
        }

        mImageW = img.getWidth();
        mImageH = img.getHeight();

        mBmpImage = img;

        invalidate();
    }

    public void setMaskColor(int maskColor) {
        mMaskColor = maskColor;
        // Only later add strokes and replays use the new colour; pixels already painted keep their
        // colour.
        mInAddPaint.setColor(mMaskColor);
    }

    public void setMaskImage(Bitmap maskImage) {
        // It is made into a mutable Bitmap.
        mMaskImage = maskImage.copy(Bitmap.Config.ARGB_8888, true);

        // The engine is created if missing, and it is given the copy rather than the caller's
        // bitmap.
        if (mSegEngine == null) {
            mSegEngine = new FaceSegmentEngine(getContext());
        }

        mSegEngine.setMaskImg(mMaskImage);
    }

    /**
     * mCurPath is pointed at mAddPath or mDelPath, so switching modes selects both the path that
     * grows and the paint doSmartCutTrim uses.
     */
    public void setMode(boolean add) {
        mIsAddPath = add;
        if (mIsAddPath) {
            mCurPath = mAddPath;
        } else {
            mCurPath = mDelPath;
        }
    }

    public void setMoveEnable(boolean moveEnable) {
        mIsMoveEnable = moveEnable;
    }

    /**
     * Set the mode.
     */
    public void setOptionMode(boolean isSegmentMode) {
        // Switches the touch listener. Leaving segmentation mode clears both working paths and
        // selects add mode; the undo and redo stacks of both modes are kept.
        mFacesegmentMode = isSegmentMode;
        mPanZoomHelper.setTouchListener(mFacesegmentMode ? mSegmentListener : mBokehListener);
        if (!mFacesegmentMode) {
            mAddPath.reset();
            mDelPath.reset();
            mCurPath = mAddPath;
        }
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
        mPiantEx.setColor(mPaintColor);
    }

    public void setPaintWidth(float width) {
        // Makes the next brush-circle preview appear at the view centre; the paints get the raw
        // width until doSmartCutTrim rescales it by the zoom.
        mBlShowCenterPosition = true;
        mCurrentPaintWidth = width;
        mInAddPaint.setStrokeWidth(mCurrentPaintWidth);
        mInDelPaint.setStrokeWidth(mCurrentPaintWidth);

        if (mMagnifierView != null) {
            mMagnifierView.setPaintWidth(mCurrentPaintWidth);
        }

        postInvalidate();
    }

    public void setUseCloud(boolean useCloud) {
        isUseCloud = useCloud;
    }

    public void showAnim(boolean showBokehDaubArea) {
        showAnim(showBokehDaubArea, false);
    }

    /**
     * Replaces the engine and the mask. generateMaskImageOrg creates a new engine and a filled
     * mask for mBmpImage; setMaskImage then overwrites that mask with a mutable copy of alphaBimg
     * before the engine shows it over mBmpImage.
     */
    public void showMask(Bitmap alphaBimg) {
        if (this.mSegEngine != null) {
            this.mSegEngine.destroy();
            this.mSegEngine = null;
        }

        generateMaskImageOrg(mBmpImage);
        setMaskImage(alphaBimg);
        this.mSegEngine.showMask(mBmpImage, mMaskImage);
        postInvalidate();
    }

    /**
     * Fade animator for the bokeh tint; cancelled when a new fade starts and in onDestory.
     */
    ValueAnimator mAnimator = null;

    public void showPaintSize(boolean show) {
        mBlShowPaintSize = show;
        postInvalidate();
    }

    /**
     * Without animation, the mask overlay alpha goes to 255 and the tint to the full brush colour.
     * With animation, the tint alpha runs over 800 ms between 0 and the alpha of mBokehDaubColor
     * (96 for the default #60ff3344). The overlay flag is held true so the fade stays visible, and
     * after a fade-out it stays true with alpha 0.
     */
    public void showAnim(boolean showBokehDaubArea, boolean needAnim) {
        if (mPaint == null) {
            return;
        }

        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        if (!needAnim) {
            mPaint.setAlpha(255);
            mShowBokehDaubArea = showBokehDaubArea;
            mAnimColor = mBokehDaubColor;

            postInvalidate();
            return;
        }

        mShowBokehDaubArea = true;
        int alphaStart = Color.alpha(mBokehDaubColor);
        mAnimator = (showBokehDaubArea) ? ValueAnimator.ofInt(0, alphaStart) : ValueAnimator
                .ofInt(alphaStart, 0);
        mAnimator.setDuration(800);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int alpha = (Integer) valueAnimator.getAnimatedValue();
                mAnimColor = Color.argb(alpha, Color.red(mBokehDaubColor),
                        Color.green(mBokehDaubColor), Color.blue(mBokehDaubColor));
                postInvalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Same as getScale, but for a given matrix.
     */
    private float getScale(Matrix mat) {
        float[] values = new float[9];
        mat.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Returns the view to its starting state: recycles every bitmap (including ones the caller
     * passed in), destroys the engine and resets pan-zoom. Clearing mMatImage and mImageRect gives
     * the next image a fresh fit; clearing mHasDoSegMent and mCopyedBokehMask lets segmentation
     * and the first-blur setup run again.
     */
    public void onDestory() {
        mImageRect = null;
        mMatImage = null;

        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            mAnimator = null;
        }

        if (mInAddPaint != null) {
            mInAddPaint.setMaskFilter(null);
        }

        if (mPaint != null) {
            // Restores the initial mMaskAlpha value, which showAnim may have raised to 255.
            mPaint.setAlpha(178);
        }

        if (mBmpImage != null && !mBmpImage.isRecycled()) {
            mBmpImage.recycle();
            mBmpImage = null;
        }
        if (mBmpImageCopy != null && !mBmpImageCopy.isRecycled()) {
            mBmpImageCopy.recycle();
            mBmpImageCopy = null;
        }
        if (mMaskImage != null && !mMaskImage.isRecycled()) {
            mMaskImage.recycle();
            mMaskImage = null;
        }

        if (this.mSegEngine != null) {
            this.mSegEngine.destroy();
            this.mSegEngine = null;
        }

        if (mPanZoomHelper != null) {
            mPanZoomHelper.getMatrix().reset();
        }

        mHasDoSegMent = false;

        mCopyedBokehMask = false;

        mDList.clear();
        mRList.clear();

        mDLList.clear();
        mRLList.clear();

        mCanvasMask = null;

        mShowOriginal = false;
    }

    /**
     * Same as doFaceSegment(true).
     */
    public void doFaceSegment() {
        doFaceSegment(true);
    }

    /**
     * Rebuilds the engine and a filled mask for the current image, then runs segmentation, which
     * is skipped if it has already succeeded since the last onDestory; refresh false skips the
     * redraw request.
     */
    public void doFaceSegment(boolean refresh) {
        if (this.mSegEngine != null) {
            this.mSegEngine.destroy();
            this.mSegEngine = null;
        }

        generateMaskImageOrg(mBmpImage);

        singleProcessFaceSegment();

        if (refresh) {
            postInvalidate();
        }
    }

    public void doFaceSegment(Bitmap original) {
        // Passing the current image returns before the engine is touched.
        if (this.mBmpImage != null && this.mBmpImage == original) {
            return;
        }
        if (this.mSegEngine != null) {
            this.mSegEngine.destroy();
            this.mSegEngine = null;
        }

        // Sets the image, then builds a filled mask of the same size, then runs segmentation on
        // the pair.
        setImage(original);
        generateMaskImageOrg(original);

        singleProcessFaceSegment();

        postInvalidate();
    }

    /**
     * progress from 0 to 1 becomes the blurred layer's alpha: 0.5 gives 127, and 1 gives 255.
     */
    public void processBokeh(float progress) {
        mBokehEffectPaint.setAlpha((int) (255 * progress));
        postInvalidate();
    }
}
