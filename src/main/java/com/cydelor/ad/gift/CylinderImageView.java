/*
 * Draws a bitmap from a styled attribute scrolling sideways in an endless loop. Two matrices place
 * the same bitmap twice, so a second copy fills the gap the first leaves behind. Each onDraw moves
 * the offset on by mMoveUnit pixels. While the view is started, each onDraw also posts another
 * invalidate, so frames keep coming until stop clears the flag. The bitmap is recycled on detach
 * and decoded again on attach.
 */
package com.cydelor.ad.gift;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.cydelor.justshot.R;

public class CylinderImageView extends View {
    /**
     * True while the second copy is being drawn. It stops onDraw from resetting mMatrixSecond, so
     * that copy keeps moving.
     */
    private boolean mIsBitPin = false;
    private Bitmap mSourceBitmap = null;
    private float mMoveUnit = 2.0f;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private Matrix mMatrixFirst;
    private Matrix mMatrixSecond;
    private boolean mRunningFlag;
    private int xOffsetFirst = 0;
    private int mResourceId = 0;

    public CylinderImageView(Context context) {
        super(context);
        initVideoView();
    }

    public CylinderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftViewScrollingView);
        // Index 1 of the styleable holds the step in dp (default 1) and index 0 holds the
        // drawable. The step is then turned into whole pixels.
        mMoveUnit = typedArray.getFloat(1, 1);
        mMoveUnit = dp2px(context, mMoveUnit);
        int id = typedArray.getResourceId(0, 0);
        mResourceId = id;
        mSourceBitmap = BitmapFactory.decodeResource(getResources(), id);
        typedArray.recycle();
        initVideoView();
        // These sizes come from the decoded bitmap. With the one-argument constructor no bitmap is
        // decoded, so onDraw returns at once.
        mBitmapHeight = mSourceBitmap.getHeight();
        mBitmapWidth = mSourceBitmap.getWidth();

        mMatrixFirst = new Matrix();
        mMatrixSecond = new Matrix(mMatrixFirst);
    }

    /**
     * 根据手机的分辨率将dp转成为px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 2 dp at density
        // 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initVideoView() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ((mSourceBitmap == null || mSourceBitmap.isRecycled()) && mResourceId != 0) {
            mSourceBitmap = BitmapFactory.decodeResource(getResources(), mResourceId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
        // After recycling, onDraw's isRecycled check draws nothing. The bitmap is decoded
        // again in onAttachedToWindow if the view is reattached.
        if (mSourceBitmap != null) {
            mSourceBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (mSourceBitmap == null || mSourceBitmap.isRecycled()) {
            return;
        }

        //如果从right出界了，则将它在left处重现（从左到右，重现左边，同时更新偏移）
        if (xOffsetFirst >= mBitmapWidth ||xOffsetFirst == 0) {
            // An offset of 0 or of a full bitmap width starts the cycle again, with the first
            // copy's right edge on the view's right edge.
            xOffsetFirst = 0;
            mMatrixFirst.setTranslate(-mBitmapWidth + getMeasuredWidth(), 0);
        }
        if (!mIsBitPin) {
            mMatrixSecond.setTranslate(-mBitmapWidth, 0);
        }
        //移动mMatrixFirst
        mMatrixFirst.setTranslate(-mBitmapWidth + getMeasuredWidth(), 0);//先到right
        // The first copy sits at viewWidth - bitmapWidth + offset. For a 1000 px bitmap in a 400
        // px view that is -600 + offset.
        mMatrixFirst.postTranslate(xOffsetFirst, 0);
        //在mMatrixFirst处画出
        canvas.drawBitmap(mSourceBitmap, mMatrixFirst, null);

        //如果mMatrixFirst与mMatrixSecond接壤了，则移动mMatrixSecond，并画出
        if (mBitmapWidth - xOffsetFirst <= getMeasuredWidth()) {
            //更新标识旗
            mIsBitPin = true;
            // The second copy starts at -bitmapWidth and gains one step per frame while pinned, so
            // it trails the first copy. With the numbers above it is drawn once the offset reaches
            // 600, when the first copy's left edge reaches the view's left edge.
            mMatrixSecond.postTranslate(mMoveUnit, 0);
            canvas.drawBitmap(mSourceBitmap, mMatrixSecond, null);
        } else {
            mIsBitPin = false;
        }
        // Compound assignment truncates the float step into the int offset. mMoveUnit already
        // holds a whole pixel count.
        xOffsetFirst += mMoveUnit;
        // Once stop clears the flag, the next draw posts nothing and scrolling halts.
        if (mRunningFlag) {
            post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the bitmap height. Width takes the size carried by the parent's
        // spec.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBitmapHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void resume() {
        mRunningFlag = true;
        invalidate();
    }

    public void start() {
        mRunningFlag = true;
        invalidate();
    }

    public void stop() {
        mRunningFlag = false;
    }
}
