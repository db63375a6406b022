/*
 * Draws a seek bar as a track line plus a thumb drawable, laid out horizontally when orientation
 * is 0 and vertically otherwise, and holds an integer progress clamped to min..max. Touches go
 * through onTouchEvent to updateProgressFromTouch and setProgressInternal, which may snap the
 * value to a ProgressRange target and then report it, with the thumb centre pixel, to the single
 * SeekBarListener. The thumb's bounds are kept relative to the padding: layoutThumb fixes the
 * cross-axis position, and updateThumbBounds sets the along-axis position from progress on each
 * draw. While the progress sits inside a range, onDraw uses adsorbColor and the thumb's second
 * state-list child.
 */
package com.cydelor.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cydelor.common.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滑动的进度条，进度条划过范围时，如果有范围在这个区域，会吸附到设置的节点， 这个节点有个进度对应的色彩变化
 */
public class SeekBarView extends View
{
    private int max;
    private int min;
    private int progress;
    private int pendingProgress;
    private Drawable thumb;
    /**
     * Half the thumb's intrinsic size along the track axis, set in setThumb; it insets the track
     * ends and turns thumb edges into centre pixels.
     */
    private int thumbOffset;
    private SeekBarListener listener;
    private boolean fromUser;
    private Paint paint;
    private boolean dragging;
    private float downX;
    private float downY;
    private int touchSlop;

    /**
     * Snap ranges, read by getRange in list order; addRange and getRange lock on this list.
     */
    private List<ProgressRange> ranges;
    private int adsorbColor;
    private boolean adsorbEnable;
    private boolean hasProgressColor;
    private int normalColor;
    private int seekBarHeight;
    /**
     * setMin and setMax each mark their bound as set, and only after that does the other setter
     * clamp against it.
     */
    private boolean minSet;
    private boolean maxSet;
    private int orientation;
    /**
     * true, 吸附效果开启 flase ,关闭
     */
    private boolean showAdsorbEnable;
    /**
     * Package-visible switch; while false, onTouchEvent returns false and the bar ignores touches.
     */
    boolean touchEnabled = true;
    /**
     * Decides whether showAdsorbEnable keeps adsorbEnable or drops to false when the view goes
     * GONE or setSaveAdsorbState is called.
     */
    private boolean saveAdsorbState;

    /**
     * onProgressChanged can also fire from setMin, setMax and a range snap, so one drag step that
     * snaps may deliver the snapped value twice.
     */
    public interface SeekBarListener
    {
        /**
         * Notification that the progress level has changed.
         * 
         * @param seekBarView The SeekBarView view whose value has changed
         * @param progress The current progress level, in the range min..max.
         * @param distance The pixel position of the thumb center for the
         *            current progress.
         */
        void onProgressChanged(SeekBarView seekBarView, int progress, int distance);

        void onStartTracking(SeekBarView seekBarView);

        void onStopTracking(SeekBarView seekBarView);

    }

    /**
     * A snap rule: any progress strictly between from and to is replaced by progress.
     */
    public static class ProgressRange
    {
        int progress;
        int from;
        int to;

        public ProgressRange(int progress, int from, int to)
        {
            this.progress = progress;
            this.from = from;
            this.to = to;
        }
    }

    public SeekBarView(Context context)
    {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * initDefaults runs first so the attribute reads fall back to its values, and initPaint runs
     * last so the paint picks up the final normalColor and seekBarHeight.
     */
    public SeekBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initDefaults();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarView);
        int oritationIndex = a.getInt(R.styleable.SeekBarView_orientation, -1);
        if (oritationIndex >= 0)
        {
            setOrientation(oritationIndex);
        }
        // Min is applied before max; if the XML gives min 200 and max 100, min becomes 200 and
        // setMax then raises max to 200.
        setMin(a.getInt(R.styleable.SeekBarView_min, min));
        setMax(a.getInt(R.styleable.SeekBarView_max, max));
        // setProgress posts its work, so the XML progress is applied only once the view's message
        // queue runs it.
        setProgress(a.getInt(R.styleable.SeekBarView_progress, progress));
        adsorbColor = a.getColor(R.styleable.SeekBarView_adsorbColor, adsorbColor);
        normalColor = a.getColor(R.styleable.SeekBarView_normalColor, normalColor);
        seekBarHeight = (int) a.getDimension(R.styleable.SeekBarView_seekBarHeight, seekBarHeight);
        setAdsorbEnable(a.getBoolean(R.styleable.SeekBarView_adsorbEnable, adsorbEnable));
        setThumb(a.getDrawable(R.styleable.SeekBarView_thumb));
        a.recycle();
        initPaint();

    }

    /**
     * Track lines are drawn with a stroke half the bar height, in integer division: the default 12
     * gives a 6 pixel line.
     */
    private void initPaint()
    {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
        paint.setStrokeWidth(seekBarHeight / 2);
    }

    private void initDefaults()
    {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ranges = new ArrayList<SeekBarView.ProgressRange>();
        adsorbColor = Color.YELLOW;
        normalColor = Color.WHITE;
        adsorbEnable = true;
        max = 100;
        min = 0;
        progress = min;
        seekBarHeight = 12;
        orientation = 0;
    }

    /**
     * No invalidate here; updateThumbState picks the paint colour again on the next draw.
     */
    public void setAdSorbColor(int color)
    {
        this.adsorbColor = color;
    }

    public void setNormalColor(int color)
    {
        this.normalColor = color;
    }

    /**
     * Replaces the whole list by copying the given elements, so later changes to listRange do not
     * reach the bar.
     */
    public void setListRange(List<ProgressRange> listRange)
    {
        ranges.clear();
        ranges.addAll(listRange);
    }

    public void addRange(ProgressRange range)
    {
        synchronized (ranges)
        {
            ranges.add(range);
        }
    }

    public void setOrientation(int orientation)
    {
        if (this.orientation != orientation)
        {
            this.orientation = orientation;
            requestLayout();
        }
    }

    /**
     * Also sets the live snapping flag, which onTouchEvent resets to this value on every touch.
     */
    public void setAdsorbEnable(boolean adsorbEnable)
    {
        this.adsorbEnable = adsorbEnable;
        this.showAdsorbEnable = adsorbEnable;
    }

    public void setSeekBarHeight(int seekBarHeight)
    {
        this.seekBarHeight = seekBarHeight;
        paint.setStrokeWidth(seekBarHeight / 2);
    }

    public boolean hasProgressColor()
    {
        return hasProgressColor;
    }

    public void setHasProgressColor(boolean hasProgressColor)
    {
        this.hasProgressColor = hasProgressColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutThumb(w, h);
    }

    /**
     * Centres the thumb across the track and stores that cross-axis offset through positionThumb.
     * Example with no padding: height 40, bar 12 and an 8 pixel thumb give (40 - 12) / 2 + (12 -
     * 8) / 2 = 16, so the thumb spans 16..24 around the middle at 20; a 30 pixel thumb gives (40 -
     * 30) / 2 = 5.
     */
    private void layoutThumb(int w, int h)
    {
        Drawable thumb = this.thumb;
        // Center the thumb across the track.
        int trackTop;
        if (orientation == 0)
        {
            int trackHeight = h - getPaddingTop() - getPaddingBottom();
            final int barHeight = Math.min(seekBarHeight, trackHeight);
            final int thumbHeight = (thumb == null) ? 0 : thumb.getIntrinsicHeight();
            if (thumbHeight > barHeight)
            {
                final int offsetTop = (trackHeight - thumbHeight) / 2;
                final int offsetBar = (thumbHeight - barHeight) / 2 + offsetTop;
                trackTop = offsetTop;
            }
            else
            {
                final int offsetTrack = (trackHeight - barHeight) / 2;
                final int offsetThumb = (barHeight - thumbHeight) / 2;
                trackTop = offsetTrack + offsetThumb;
            }
        }
        else
        {
            final int trackHeight = w - getPaddingLeft() - getPaddingRight();
            final int barHeight = Math.min(seekBarHeight, trackHeight);
            final int thumbHeight = (thumb == null) ? 0 : thumb.getIntrinsicWidth();
            if (thumbHeight > barHeight)
            {
                final int offsetTop = (trackHeight - thumbHeight) / 2;
                final int offsetBar = (thumbHeight - barHeight) / 2 + offsetTop;
                trackTop = offsetTop;
            }
            else
            {
                final int offsetTrack = (trackHeight - barHeight) / 2;
                final int offsetThumb = (barHeight - thumbHeight) / 2;
                trackTop = offsetTrack + offsetThumb;
            }
        }

        if (thumb != null)
        {
            positionThumb(thumb, getScale(), trackTop);
        }
    }

    /**
     * Thumb travel along the track: content length minus the thumb's size. Width 300, padding 10
     * on each side and a 40 pixel thumb leave 240.
     */
    private int getAvailableWidth()
    {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int width = getWidth();

        int available = width - paddingLeft - paddingRight;

        if (orientation == 1)
        {
            final int paddingTop = getPaddingTop();
            final int paddingBottom = getPaddingBottom();
            available = getHeight() - paddingTop - paddingBottom;
            if (thumb != null)
                available -= thumb.getIntrinsicHeight();
        }
        else if (thumb != null)
        {
            available -= thumb.getIntrinsicWidth();
        }
        return available;
    }

    /**
     * Lowers min to max only once max has been set. A changed min raises progress to at least min,
     * redraws and reports the current progress to the listener.
     */
    public synchronized void setMin(int min)
    {
        if (maxSet && min > this.max)
        {
            min = this.max;
        }
        minSet = true;
        if (minSet && min != this.min)
        {
            this.min = min;
            if (progress < min)
                progress = min;
            postInvalidate();
            notifyProgress(progress);
        }
        else
        {
            this.min = min;
        }
    }

    /**
     * Mirror of setMin: a changed max lowers progress to at most max and reports it.
     */
    public synchronized void setMax(int max)
    {
        if (minSet && max < this.min)
        {
            max = this.min;
        }
        maxSet = true;
        if (maxSet && max != this.max)
        {
            this.max = max;
            if (progress > max)
                progress = max;
            postInvalidate();
            notifyProgress(progress);
        }
        else
        {
            this.max = max;
        }
    }

    /**
     * Sets the thumb's bounds from a scale of 0..1 over the travel length, rounded to the nearest
     * pixel; in vertical mode top and bottom become the left and right edges. A top of
     * Integer.MIN_VALUE keeps the cross-axis bounds the thumb already has.
     */
    private void positionThumb(Drawable thumb, float scale, int top)
    {
        final int thumbWidth = getAvailableWidth();
        // The extra space for the thumb to move on the track
        int available = thumbWidth;
        final int thumbIntrinsicWidth = thumb.getIntrinsicWidth();
        final int thumbIntrinsicHeight = thumb.getIntrinsicHeight();

        final int thumbPos = (int) (scale * available + 0.5f);

        final int bottom;
        final int leftBounds;

        if (orientation == 0)
        {
            if (top == Integer.MIN_VALUE)
            {
                final Rect oldBounds = thumb.getBounds();
                top = oldBounds.top;
                bottom = oldBounds.bottom;
            }
            else
            {
                bottom = top + thumbIntrinsicHeight;
            }
            leftBounds = thumbPos;
            thumb.setBounds(leftBounds, top, leftBounds + thumbIntrinsicWidth, bottom);
        }
        else
        {
            if (top == Integer.MIN_VALUE)
            {
                final Rect oldBounds = thumb.getBounds();
                top = oldBounds.left;
                bottom = oldBounds.right;
            }
            else
            {
                bottom = top + thumbIntrinsicWidth;
            }
            leftBounds = thumbPos;
            thumb.setBounds(top, leftBounds, bottom, leftBounds + thumbIntrinsicHeight);
        }
    }

    /**
     * Moves only the along-axis edges to match the current progress, keeping the cross-axis edges
     * that layoutThumb set.
     */
    private void updateThumbBounds()
    {
        if (thumb != null)
        {
            Drawable thumb = this.thumb;
            int leftBounds = getShouldThumbLeft();
            if (orientation == 0)
            {
                thumb.setBounds(leftBounds, thumb.getBounds().top, leftBounds + thumb.getIntrinsicWidth(), thumb
                        .getBounds().bottom);
            }
            else
            {
                thumb.setBounds(thumb.getBounds().left, leftBounds, thumb.getBounds().right, leftBounds
                        + thumb.getIntrinsicHeight());
            }
        }
    }

    /**
     * Fraction of the way from min to max, or 0 when max is not above min; progress 50 in 0..200
     * gives 0.25.
     */
    private float getScale()
    {
        int min = getMin();
        int max = getMax();
        int range = max - min;
        return range > 0 ? (getProgress() - min) / (float) range : 0;
    }

    /**
     * Thumb leading edge relative to the padding: scale 0.25 with 240 of travel gives 60.
     */
    private int getShouldThumbLeft()
    {
        return (int) (getScale() * getAvailableWidth() + 0.5f);
    }

    /**
     * @see #setMin(int)
     * @see #getMax()
     */
    public synchronized int getMin()
    {
        return min;
    }

    /**
     * @see #getMin()
     * @see #setMax(int)
     */
    public synchronized int getMax()
    {
        return max;
    }

    public synchronized int getProgress()
    {
        return progress;
    }

    public Drawable getThumb()
    {
        return thumb;
    }

    /**
     * Detaches the old thumb's callback, and requests a new layout only when a replacement differs
     * in intrinsic size; that comparison must come before the field is overwritten because it
     * reads the old thumb. The stored drawable is mutated so state changes here do not spread to
     * other users of the same drawable.
     */
    public void setThumb(Drawable thumb)
    {
        boolean needUpdate;
        if (this.thumb != null && thumb != this.thumb)
        {
            this.thumb.setCallback(null);
            needUpdate = true;
        }
        else
        {
            needUpdate = false;
        }
        if (thumb != null)
        {
            if (orientation == 0)
            {
                thumbOffset = thumb.getIntrinsicWidth() / 2;
            }
            else
            {
                thumbOffset = thumb.getIntrinsicHeight() / 2;
            }
            if (needUpdate && (thumb.getIntrinsicWidth() != this.thumb.getIntrinsicWidth() || thumb.getIntrinsicHeight() != this.thumb
                    .getIntrinsicHeight()))
            {
                requestLayout();
            }
        }
        this.thumb = thumb;
        if (this.thumb != null)
            this.thumb = this.thumb.mutate();
        invalidate();

        if (needUpdate || thumb != null)
        {
            layoutThumb(getWidth(), getHeight());
            if (thumb != null && thumb.isStateful())
            {
                thumb.setState(getDrawableState());
            }
        }
    }

    /**
     * Disabled bars return false so the event can go to the parent; otherwise every event is
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!touchEnabled || !isEnabled())
            return false;
        // Restores the live snapping flag from adsorbEnable, undoing a false set when the view was
        // hidden.
        setShowAdsorbEnable(adsorbEnable);
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // A press on the thumb only records the start point, and tracking begins once the
            // finger moves past the touch slop along the track axis; a press anywhere else jumps
            // the progress to that point at once.
            if (isTouchOnThumb(event))
            {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            handleTouchDown(event);
            break;
        case MotionEvent.ACTION_UP:
            if (dragging)
            {
                updateProgressFromTouch(event);
                stopTracking();
                setPressed(false);
            }
            else
            {
                // A tap that never started dragging still runs a full start, update and stop
                // cycle, so releasing on the thumb sets progress from the release point.
                startTracking();
                updateProgressFromTouch(event);
                stopTracking();
            }
            invalidate();
            break;

        // A cancelled gesture ends tracking but keeps the last progress instead of reading the
        // cancelled position.
        case MotionEvent.ACTION_CANCEL:
            if (dragging)
            {
                stopTracking();
                setPressed(false);
            }
            invalidate();
            break;

        case MotionEvent.ACTION_MOVE:
            if (dragging)
            {
                updateProgressFromTouch(event);
            }
            else
            {
                if (orientation == 0)
                {
                    if (Math.abs(event.getX() - downX) > touchSlop)
                    {
                        handleTouchDown(event);
                    }
                }
                else
                {
                    if (Math.abs(event.getY() - downY) > touchSlop)
                    {
                        handleTouchDown(event);
                    }
                }
            }
            break;
        }
        return true;
    }

    private boolean isTouchOnThumb(MotionEvent event)
    {
        if (thumb != null)
        {
            Rect bounds = thumb.getBounds();
            // Thumb bounds are relative to the padding, so the touch point is shifted by the
            // padding before the test.
            if (bounds.contains((int) event.getX() - getPaddingLeft(), (int) event.getY() - getPaddingTop()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Blocks parent interception so a scrolling container does not take over the drag once
     * tracking starts.
     */
    private void handleTouchDown(MotionEvent event)
    {
        setPressed(true);
        if (thumb != null)
        {
            invalidate(thumb.getBounds());
        }
        startTracking();
        updateProgressFromTouch(event);
        disallowParentIntercept();
    }

    private void disallowParentIntercept()
    {
        if (getParent() != null)
        {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Turns the touch position into a fraction of the travel measured from the thumb centre.
     * Example: width 300, padding 10, thumb 40 (offset 20, travel 240) and x = 150 give (150 - 10
     * - 20) / 240 = 0.5, so 0..100 yields 50. Between the padding and the thumb offset the
     * fraction goes below 0 or above 1, as x = 15 gives about -6, and setProgressInternal clamps
     * it to min.
     */
    private void updateProgressFromTouch(MotionEvent event)
    {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        float scale = 0;
        float progress = 0;
        int width = getWidth();
        int height = getHeight();
        int available = getAvailableWidth();
        if (orientation == 0)
        {
            progress = min;
            if (x < getPaddingLeft())
            {
                scale = 0.0f;
            }
            else if (x > width - getPaddingRight())
            {
                scale = 1.0f;
            }
            else
            {
                scale = (float) (x - getPaddingLeft() - thumbOffset) / (float) available;
            }
        }
        else
        {
            progress = min;
            if (y < getPaddingTop())
            {
                scale = 0.0f;
            }
            else if (y > height - getPaddingBottom())
            {
                scale = 1.0f;
            }
            else
            {
                scale = (float) (y - getPaddingTop() - thumbOffset) / (float) available;
            }
        }

        final int max = getMax();
        int range = max - getMin();
        // Scale the progress appropriately
        progress += scale * range;

        setProgressInternal(Math.round(progress), x, y, true);
    }

    /**
     * Records the value and posts the update, so getProgress still returns the old value until the
     * posted task runs; the change is reported with fromUser false.
     */
    public synchronized void setProgress(final int progress)
    {
        this.pendingProgress = progress;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                setProgressInternal(progress, 0, 0, false);
            }
        });
    }

    /**
     * Clamps to min..max and returns false without notifying when the value is unchanged. The
     * unchanged test sees the value before snapping: with range (40, 60) targeting 50 and progress
     * at 50, dragging to 46 stores 46, snaps back to 50 and notifies again.
     */
    synchronized boolean setProgressInternal(int progress, int x, int y, boolean fromUser)
    {
        this.fromUser = fromUser;
        if (progress < min)
        {
            progress = min;
        }
        else if (progress > max)
        {
            progress = max;
        }
        if (progress == this.progress)
            return false;
        this.progress = progress;
        applyRangeAdsorb();

        int pixel = getPixelForProgress(this.progress);
        dispatchProgressChanged(this.progress, pixel);
        return true;
    }

    private void notifyProgress(int progress)
    {
        int pixel = getPixelForProgress(progress);
        dispatchProgressChanged(progress, pixel);
    }

    private void dispatchProgressChanged(int progress, int pixel)
    {
        if (listener != null)
        {
            listener.onProgressChanged(this, progress, pixel);
        }
        invalidate();
    }

    /**
     * Returns the thumb centre in view pixels, with both ends pinned to exact positions. With the
     * same numbers, min maps to 30, max to 270, and 50 of 0..100 to 0.5 * 240 + 20 + 10 = 150; the
     * vertical branch measures from the top padding.
     */
    private int getPixelForProgress(int progress)
    {
        if (orientation == 0)
        {
            if (progress == getMin())
            {
                return getPaddingLeft() + thumbOffset;
            }
            else if (progress == getMax())
            {
                return getWidth() - getPaddingRight() - thumbOffset;
            }
            else
            {
                int maxdp = getMax() - getMin();
                int nowdp = progress - getMin();
                float dpa = nowdp * 1f / maxdp;
                return (int) (dpa * getAvailableWidth() + thumbOffset + getPaddingLeft());
            }
        }
        else
        {
            if (progress == getMin())
            {
                return getPaddingTop() + thumbOffset;
            }
            else if (progress == getMax())
            {
                return getHeight() - getPaddingBottom() - thumbOffset;
            }
            else
            {
                int maxdp = getMax() - getMin();
                int nowdp = progress - getMin();
                float dpa = nowdp * 1f / maxdp;
                return (int) (dpa * getAvailableWidth() + thumbOffset + getPaddingTop());
            }
        }
    }

    /**
     * Writes the snap target straight into progress and reports it, so setProgressInternal then
     * reports the snapped value too.
     */
    private void applyRangeAdsorb()
    {
        if (isShowAdsorbEnable())
        {
            ProgressRange range = getRange();
            if (range != null)
            {
                progress = range.progress;
                notifyProgress(progress);
            }
        }
    }

    /**
     * Both ends are excluded: a range from 40 to 60 snaps 41..59 but leaves 40 and 60 as they are.
     */
    private ProgressRange getRange()
    {
        if (!isShowAdsorbEnable())
            return null;
        synchronized (ranges)
        {
            if (ranges != null && !ranges.isEmpty())
            {
                for (ProgressRange range : ranges)
                {
                    if ((progress > range.from) && (progress < range.to))
                    {
                        return range;
                    }
                }
            }
            return null;
        }
    }

    /**
     * postInvalidate makes the redraw request usable from a thread other than the UI thread.
     */
    private void setShowAdsorbEnable(boolean showAdsorbEnable)
    {
        this.showAdsorbEnable = showAdsorbEnable;
        postInvalidate();
    }

    public boolean isShowAdsorbEnable()
    {
        return showAdsorbEnable;
    }

    public boolean hasRange()
    {
        return getRange() != null;
    }

    /**
     * The dragging flag chosen here drives the ACTION_UP and ACTION_MOVE branches of onTouchEvent.
     */
    void startTracking()
    {
        dragging = true;

        if (listener != null)
        {
            listener.onStartTracking(this);
        }
    }

    void stopTracking()
    {
        dragging = false;

        if (listener != null)
        {
            listener.onStopTracking(this);
        }
    }

    /**
     * Along the track the size is the larger of the thumb and the offered size less padding, with
     * the padding added back. Across it, UNSPECIFIED takes the largest of thumb, offered content
     * and bar height plus padding, AT_MOST takes the larger of thumb and bar height without
     * padding, and EXACTLY takes the offered size; resolveSizeAndState then fits both to the
     * specs.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Drawable d = this.thumb;
        int dw = 0;
        int dh = 0;
        if (d != null)
        {
            dh = d.getIntrinsicHeight();
            dw = d.getIntrinsicWidth();
        }
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int pw = pleft + pright;
        int ph = ptop + pbottom;
        int widthSize;
        int heightSize = 0;
        if (this.orientation == 0)
        {
            widthSize = Math.max(dw, MeasureSpec.getSize(widthMeasureSpec) - (pleft + pright)) + 0;
            widthSize = widthSize + (getPaddingLeft() + getPaddingRight());
            switch (MeasureSpec.getMode(heightMeasureSpec))
            {
            case MeasureSpec.UNSPECIFIED:
                heightSize = Math.max(Math.max(dh, MeasureSpec.getSize(heightMeasureSpec) - (ptop + pbottom)),
                        seekBarHeight);
                heightSize = heightSize + (getPaddingTop() + getPaddingBottom());
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.max(dh, seekBarHeight);
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                break;
            }
        }
        else
        {
            heightSize = Math.max(dh, MeasureSpec.getSize(heightMeasureSpec) - (ptop + pbottom)) + 0;
            heightSize = heightSize + ph;
            switch (MeasureSpec.getMode(widthMeasureSpec))
            {
            case MeasureSpec.UNSPECIFIED:
                widthSize = Math.max(Math.max(dw, MeasureSpec.getSize(widthMeasureSpec) - (pleft + pright)),
                        seekBarHeight);
                widthSize = widthSize + pw;
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.max(dw, seekBarHeight);
                break;
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                widthSize = 0;
                break;
            }
        }
        setMeasuredDimension(resolveSizeAndState(widthSize, widthMeasureSpec, 0),
                resolveSizeAndState(heightSize, heightMeasureSpec, 0));
    }

    /**
     * The state update runs first so both track segments and the thumb use the colour and state
     * that match the current range.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        updateThumbState();
        drawProgress(canvas);
        drawThumb(canvas);
        drawRemaining(canvas);
    }

    /**
     * Inside a snap range, the thumb's state child 1 and adsorbColor are chosen; outside, child 0
     * and normalColor.
     */
    private void updateThumbState()
    {
        if (getRange() != null)
        {
            setThumbState(true);
            paint.setColor(adsorbColor);
        }
        else
        {
            setThumbState(false);
            paint.setColor(normalColor);
        }
    }

    /**
     * Draws the track after the thumb, from its trailing edge to the far end less the thumb
     * offset, only when that end lies beyond the thumb. Example: thumb left 60, padding 10, offset
     * 20 and width 300 draw from 110 to 270. With hasProgressColor this part always uses
     * normalColor.
     */
    private void drawRemaining(Canvas canvas)
    {
        if (hasProgressColor())
        {
            paint.setColor(normalColor);
        }
        int sc = canvas.save();
        if (orientation == 0)
        {
            if ((getWidth() - getPaddingRight() - thumbOffset) > (getPaddingLeft() + getShouldThumbLeft() + thumbOffset
                    * 2))
            {
                canvas.drawLine(getPaddingLeft() + getShouldThumbLeft() + thumbOffset * 2, getHeight() / 2, getWidth()
                        - getPaddingRight() - thumbOffset, getHeight() / 2, paint);
            }
        }
        else
        {
            if (getHeight() - getPaddingBottom() - thumbOffset > (getPaddingTop() + getShouldThumbLeft()
                    + thumbOffset * 2))
            {
                canvas.drawLine(getWidth() / 2, getPaddingTop() + getShouldThumbLeft() + thumbOffset * 2,
                        getWidth() / 2, getHeight() - getPaddingBottom() - thumbOffset, paint);
            }
        }
        canvas.restoreToCount(sc);
    }

    /**
     * Draws the track before the thumb, from the padding plus thumb offset to the thumb's leading
     * edge, skipped while the leading edge has not passed the offset; thumb left 60 draws 30 to
     * 70. With hasProgressColor this part always uses adsorbColor.
     */
    private void drawProgress(Canvas canvas)
    {
        if (hasProgressColor())
        {
            paint.setColor(adsorbColor);
        }
        int sc = canvas.save();
        if (getShouldThumbLeft() > thumbOffset)
        {
            if (orientation == 0)
            {
                canvas.drawLine(getPaddingLeft() + thumbOffset, getHeight() / 2, getPaddingLeft()
                        + getShouldThumbLeft(), getHeight() / 2, paint);
            }
            else
            {
                canvas.drawLine(getWidth() / 2, getPaddingTop() + thumbOffset, getWidth() / 2, getPaddingTop()
                        + getShouldThumbLeft(), paint);
            }
        }
        canvas.restoreToCount(sc);
    }

    public Drawable getStateThumb()
    {
        if (thumb != null && (thumb instanceof StateListDrawable))
        {
            return ((StateListDrawable) thumb).getCurrent();
        }
        return thumb;
    }

    /**
     * Assumes a state-list thumb whose child 0 is the normal look and child 1 the in-range look;
     * any other drawable is left unchanged.
     */
    public void setThumbState(boolean adsorbEnable)
    {
        if (thumb != null && (thumb instanceof StateListDrawable))
        {
            ((StateListDrawable) thumb).selectDrawable(adsorbEnable ? 1 : 0);
        }
    }

    /**
     * Thumb centre pixel for the current progress, the same value passed to onProgressChanged.
     */
    public int getCurrentLeftDistance()
    {
        return getPixelForProgress(progress);
    }

    public void setSaveAdsorbState(boolean saveAdsorbState)
    {
        this.saveAdsorbState = saveAdsorbState;
        setShowAdsorbEnable(saveAdsorbState ? adsorbEnable : false);
    }

    /**
     * Hiding the view with GONE keeps snapping only when saveAdsorbState is set; the next touch
     * turns it back on through onTouchEvent.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE)
        {
            setShowAdsorbEnable(saveAdsorbState ? adsorbEnable : false);
        }
    }

    /**
     * Bounds are refreshed before drawing, and the canvas is shifted by the padding because the
     * thumb's bounds are relative to it; the state list's current child is what gets drawn.
     */
    void drawThumb(Canvas canvas)
    {
        updateThumbBounds();
        if (getStateThumb() != null)
        {
            int sc = canvas.save();
            // Offset thumb by mPaddingLeft and mPaddingTop
            if (orientation == 0)
            {
                canvas.translate(getPaddingLeft(), getPaddingTop());
            }
            else
            {
                canvas.translate(getPaddingLeft(), getPaddingTop());
            }
            getStateThumb().draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    /**
     * Holds one listener; a new call replaces the previous one, and null stops all callbacks.
     */
    public void setOnSeekBarChangeListener(SeekBarListener listener)
    {
        this.listener = listener;
    }

}
