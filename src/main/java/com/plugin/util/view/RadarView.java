/*
 * Animates a radar-style scan around a center image. It draws expanding, fading white rings, a
 * rotating sweep gradient, and a colored arc with a dot at its tip. Up to five app icons appear
 * one after another and fade out as the sweep passes them. Nothing is drawn until setPlugType
 * picks the center image and colors and sets ready. startScan then starts two self-reposting
 * runnables: one adds a ring every breathCreateSpeed ms, and the other steps sweepAngle and
 * rotateMatrix by scanSpeed degrees per tick. onDraw reads the shared sweepAngle, rings and
 * rotateMatrix. When the tick counter reaches 359 / scanSpeed, the scan sets stopped, which also
 * ends ring creation, and tells the listener.
 */
package com.plugin.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plugin.pluginoutad.R;
import com.plugin.util.util.AppIconUtils;
import com.cydelor.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadarView extends View {
    /**
     * Extra icons from AppIconUtils beyond this count are ignored, because drawIcons has five
     * fixed slots.
     */
    public final int MAX_ICON_COUNT = 5;
    /**
     * These values index iconResIds and choose the box in drawCenterBitmap and the colors in
     * setDivisionColor.
     */
    public final int TYPE_BATTERY = 0;
    public final int TYPE_CUP = 1;
    public final int TYPE_MEMORY = 2;
    public final int TYPE_FLOW = 3;

    private PaintFlagsDrawFilter drawFilter;
    private Bitmap centerBitmap;
    private Rect iconRect;
    private Paint centerPaint, sweepPaint, ringPaint;
    private RectF arcRect;
    private Paint arcPaint;
    private Paint dotPaint;

    /**
     * Rings grow from initialRadius to maxRadius over duration ms; both values are in pixels once
     * initDimens has run.
     */
    private float maxRadius;  
    private float initialRadius;  
    private int centerRadius;
    private int arcRadius;
    private int dotRadius;
    private int scanRadius;

    /**
     * Indexed by plug type, so setPlugType accepts only 0 to 3.
     */
    private int[] iconResIds = new int[]{R.drawable.money_battery_icon, R.drawable.money_cup_icon, R.drawable.money_memory_icon, R.drawable.money_flow_icon};

    private int firstIconRadius;
    private int secondIconRadius;
    private int thirdIconRadius;
    private int fourthIconRadius;
    private int fifthIconRadius;
    private int rectSmallHalfWidth;
    private int rectMediumHalfHeight;
    private int rectLargeHalfWidth;
    private int rectHalfSize;

    /**
     * Lifetime of one ring in ms; drawRings removes a ring once this much time has passed since
     * its startTime.
     */
    private long duration = 2500;  
    /**
     * Minimum gap in ms between rings, used both as the breath post delay and as the guard in
     * addRing.
     */
    private int breathCreateSpeed = 1100;
    /**
     * Degrees added to sweepAngle per tick, and also the divisor in the finish test; a value of
     * zero makes that integer division throw.
     */
    private int scanSpeed; 

    /**
     * Set once the -90 degree start rotation is applied, so the gradient's start lines up with the
     * arc, which begins at -90 degrees.
     */
    private boolean initialized;  
    /**
     * Set by setPlugType; until then onDraw draws nothing, and breathRunnable neither adds rings
     * nor reposts.
     */
    private boolean ready;
    /**
     * Set when the scan finishes; it stops breathRunnable from adding rings or reposting.
     */
    private boolean stopped = false;
    /**
     * Set by startScan and never cleared; it gates drawing the sweep circle and the arc.
     */
    private boolean scanning;

    private Shader sweepShader;

    /**
     * Starts at 0, and System.currentTimeMillis dwarfs any int gap, so the first addRing always
     * adds a ring.
     */
    private long lastRingTime;

    private Iterator<Ring> ringIterator;

    Ring currentRing;

    private List<Ring> rings = new ArrayList<>();

    private List<Drawable> icons;

    private List<Bitmap> iconBitmaps = new ArrayList<>();
    private List<Paint> iconPaints = new ArrayList<>();
    /**
     * One reusable bounds rect per loaded icon, created in initSizes for each of the iconCount
     * slots.
     */
    private Rect[] iconRects;
    private int iconCount;

    private int plugType;
    private Interpolator interpolator = new LinearInterpolator();
    private int width, height;
    private int centerX, centerY;
    /**
     * Degrees swept so far, from 0 upward in steps of scanSpeed; it drives the arc length, the dot
     * position and which icons are visible.
     */
    private int sweepAngle;
    /**
     * Counts scan ticks; at the default speed of 2 the scan ends once this reaches 359 / 2 = 179.
     */
    private int scanCount;
    /**
     * Holds the accumulated sweep rotation: -90 once on the first draw, then +scanSpeed per tick,
     * always about the view center.
     */
    private Matrix rotateMatrix = new Matrix();
    private ScanningListener scanningListener;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scanSpeed = 2;
        arcRect = new RectF();
        // Applied in onDraw, this adds anti-aliasing and bitmap filtering to every draw call, even
        // for paints that lack those flags.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        initSizes(); 
    }

    /**
     * Used for drawables that are not BitmapDrawables, so every icon slot ends up holding a
     * Bitmap.
     */
    private Bitmap createIconBitmap(Drawable icon) {
        // ARGB_8888 keeps the alpha channel, so transparent areas of the icon stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // render the drawable into the new bitmap
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    private void initSizes() {
        rectSmallHalfWidth = DensityUtils.dpToPx(getContext(), 19);
        rectMediumHalfHeight = DensityUtils.dpToPx(getContext(), 28);
        rectLargeHalfWidth = DensityUtils.dpToPx(getContext(), 32);
        rectHalfSize = DensityUtils.dpToPx(getContext(), 38);
        iconRect = new Rect();
        initDimens();
        initPaints();

        // Icons are fetched once, at construction; with fewer than five, the later slots stay
        // empty, and drawIcons checks iconCount before each one.
        icons = AppIconUtils.getRandomAppIcons();
        iconCount = Math.min(icons.size(), MAX_ICON_COUNT);
        iconRects = new Rect[iconCount];
        for (int i = 0; i < iconCount; i++) {
            Drawable icon = icons.get(i);
            Bitmap bitmap;
            if (icon instanceof BitmapDrawable) {
                // The drawable's own bitmap is reused here instead of being drawn into a new one.
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                bitmap = createIconBitmap(icon);
            }
            iconBitmaps.add(bitmap);
            iconRects[i] = new Rect();
        }
    }

    private void initDimens(){

        // Every size is given in dp and converted to pixels here, so the layout scales with screen
        // density.
        maxRadius = DensityUtils.dpToPx(getContext(), 140);
        initialRadius = DensityUtils.dpToPx(getContext(), 72);
        centerRadius = DensityUtils.dpToPx(getContext(), 68);
        arcRadius = DensityUtils.dpToPx(getContext(), 62);
        dotRadius = DensityUtils.dpToPx(getContext(), 3);
        scanRadius = DensityUtils.dpToPx(getContext(), 120);

        // These are the half-sizes of the five icon squares, in the same slot order drawIcons
        // uses.
        firstIconRadius = DensityUtils.dpToPx(getContext(), 16);
        secondIconRadius = DensityUtils.dpToPx(getContext(), 26);
        thirdIconRadius = DensityUtils.dpToPx(getContext(), 15);
        fourthIconRadius = DensityUtils.dpToPx(getContext(), 20);
        fifthIconRadius = DensityUtils.dpToPx(getContext(), 26);
    }

    private void initPaints(){

        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setAntiAlias(true);

        sweepPaint = new Paint();
        sweepPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        sweepPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 3));
        arcPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));


        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.WHITE);

        Paint firstIconPaint = new Paint();
        firstIconPaint.setColor(Color.WHITE);
        firstIconPaint.setAntiAlias(true);

        Paint secondIconPaint = new Paint();
        secondIconPaint.setColor(Color.WHITE);
        secondIconPaint.setAntiAlias(true);

        Paint thirdIconPaint = new Paint();
        thirdIconPaint.setColor(Color.WHITE);
        thirdIconPaint.setAntiAlias(true);

        Paint fourthIconPaint = new Paint();
        fourthIconPaint.setColor(Color.WHITE);
        fourthIconPaint.setAntiAlias(true);

        Paint fifthIconPaint = new Paint();
        fifthIconPaint.setColor(Color.WHITE);
        fifthIconPaint.setAntiAlias(true);
        // Order matters: list index i is the paint for icon slot i, and each paint keeps its own
        // alpha.
        iconPaints.add(firstIconPaint);
        iconPaints.add(secondIconPaint);
        iconPaints.add(thirdIconPaint);
        iconPaints.add(fourthIconPaint);
        iconPaints.add(fifthIconPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides come from the width spec, and the smaller side is then used for both, so
        // drawing happens in a square centered at (width / 2, height / 2).
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec));
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        width = height = Math.min(width, height);
        centerX = width / 2;
        centerY = height / 2;
        // The gradient is centered on centerX and centerY, so it is rebuilt on every measure pass.
        initShader();
        sweepPaint.setShader(sweepShader);
    }

    private void initShader() {
        // With no positions given, the seven stops spread evenly from 0 to 360 degrees, so the
        // color starts only after the 300-degree stop and deepens toward the end, leaving a tail
        // behind the sweep edge.
        int[] colors = {0, 0, 0, 0, 0, 0, Color.parseColor("#6674c3ff")};
        sweepShader = new SweepGradient(centerX, centerY, colors, null);
    }

    /**
     * For example, an AT_MOST spec of 1080 px gives 400, an UNSPECIFIED spec gives 400, and an
     * EXACTLY spec of 600 stays 600.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {  
            // the exact size is used as given
        } else if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(400, size);
        } else {
            size = 400;
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The call order sets the layering: rings and the center disc at the back, then the sweep,
        // the center image, the arc, and the icons on top.
        if (ready) {
            drawRings(canvas);
            drawSweep(canvas);
            drawCenterBitmap(canvas);
            if (scanning) {
                drawScanArc(canvas);
            }
            drawIcons(canvas);
        }
    }

    // Draws one app icon, fading out as the sweep moves from beginAngle to endAngle
    private void drawIcon(Canvas canvas, int beginAngle, int endAngle, int offsetXDp, int offsetYDp, int radius, int iconIndex) {
        // Offsets are in dp from the view center and are converted again on every draw.
        int offsetX = DensityUtils.dpToPx(getContext(), offsetXDp) + centerX;
        int offsetY = DensityUtils.dpToPx(getContext(), offsetYDp) + centerY;
        int range = endAngle - beginAngle;
        // Alpha drops in steps of 255 / range, with the integer division done first; the first
        // icon has a range of 120, so the step is 2, and at sweepAngle 100 the alpha is 255 - 2 *
        // 60 = 135.
        iconPaints.get(iconIndex).setAlpha(255 - (255 / range) * (sweepAngle - beginAngle));
        iconRects[iconIndex].left = offsetX - radius;
        iconRects[iconIndex].top = offsetY - radius;
        iconRects[iconIndex].right = offsetX + radius;
        iconRects[iconIndex].bottom = offsetY + radius;
        // Slots whose bitmap was recycled by recycleBitmaps are skipped, since drawing a recycled
        // bitmap throws.
        if (iconBitmaps.get(iconIndex) != null && !iconBitmaps.get(iconIndex).isRecycled()) {
            canvas.drawBitmap(iconBitmaps.get(iconIndex), null, iconRects[iconIndex], iconPaints.get(iconIndex));
        }

    }

    private void drawIcons(Canvas canvas) {

        // Each slot is shown only while sweepAngle is inside its window and only if that many
        // icons were loaded; neighboring windows overlap, so two icons can be visible together.
        if (sweepAngle > 40 && sweepAngle <= 160) {
            if (iconCount > 0) {
                drawIcon(canvas, 40, 160, 26, -98, firstIconRadius, 0);
            }
        }

        if (sweepAngle > 90 && sweepAngle <= 200) {
            if (iconCount > 1) {
                drawIcon(canvas, 90, 200, 110, -16, secondIconRadius, 1);
            }
        }

        if (sweepAngle > 165 && sweepAngle <= 290) {
            if (iconCount > 2) {
                drawIcon(canvas, 165, 290, 90, 40, thirdIconRadius, 2);
            }
        }

        if (sweepAngle > 200 && sweepAngle <= 320) {
            if (iconCount > 3) {
                drawIcon(canvas, 200, 320, -30, 100, fourthIconRadius, 3);
            }
        }

        if (sweepAngle > 290 && sweepAngle <= 350) {
            if (iconCount > 4) {
                // Alpha is measured from 260 although the icon shows only after 290; sweepAngle
                // moves in even steps, so at 292 the alpha is 255 - 2 * 32 = 191.
                drawIcon(canvas, 260, 350, -110, -50, fifthIconRadius, 4);
            }
        }

    }


    private void drawSweep(Canvas canvas) {
        canvas.save();
        // This happens on the first draw, after onMeasure has set the center the rotation turns
        // about.
        if (!initialized) {
            rotateMatrix.postRotate(-90, centerX, centerY);
            initialized = true;
            // Raises the tick counter from 0 to 1 if no scan tick has counted yet.
            if (scanCount == 0) {
                scanCount++;
            }
        }
        // Rotating the canvas instead of the shader turns the gradient, so its bright edge follows
        // sweepAngle.
        canvas.concat(rotateMatrix);
        if (scanning) {
            canvas.drawCircle(centerX, centerY, scanRadius, sweepPaint);
        }
        canvas.restore();
    }

    private void drawCenterBitmap(Canvas canvas) {
        // Box sizes by type: battery 38 x 64 dp, cup 64 x 56 dp, memory and all other types 76 x
        // 76 dp, each centered.
        switch (plugType) {
            case TYPE_BATTERY:
                iconRect.left = centerX - rectSmallHalfWidth;
                iconRect.top = centerY - rectLargeHalfWidth;
                iconRect.right = centerX + rectSmallHalfWidth;
                iconRect.bottom = centerY + rectLargeHalfWidth;
                break;
            case TYPE_CUP:
                iconRect.left = centerX - rectLargeHalfWidth;
                iconRect.top = centerY - rectMediumHalfHeight;
                iconRect.right = centerX + rectLargeHalfWidth;
                iconRect.bottom = centerY + rectMediumHalfHeight;
                break;
            case TYPE_MEMORY:
                iconRect.left = centerX - rectHalfSize;
                iconRect.top = centerY - rectHalfSize;
                iconRect.right = centerX + rectHalfSize;
                iconRect.bottom = centerY + rectHalfSize;
                break;
            default:
                iconRect.left = centerX - rectHalfSize;
                iconRect.top = centerY - rectHalfSize;
                iconRect.right = centerX + rectHalfSize;
                iconRect.bottom = centerY + rectHalfSize;
                break;
        }

        canvas.drawBitmap(centerBitmap, null, iconRect, centerPaint);
    }

    public void drawScanArc(Canvas canvas) {

        arcRect.left = centerX - arcRadius;
        arcRect.top = centerY - arcRadius;
        arcRect.right = centerX + arcRadius;
        arcRect.bottom = centerY + arcRadius;
        // A start angle of -90 puts the arc's start at the top, and sweepAngle extends it
        // clockwise.
        canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
        float arc = (float) (sweepAngle * Math.PI / 180);
        // The dot marks the arc's end; with angles measured clockwise from the top, x uses sin and
        // y subtracts cos, so at 90 degrees it lands at (centerX + arcRadius, centerY).
        canvas.drawCircle((float) (centerX + arcRadius * Math.sin(arc)), (float) (centerY - arcRadius * Math.cos(arc)), dotRadius, dotPaint);
    }

    // Draws the expanding breath rings and drops the ones that have run their duration
    private void drawRings(Canvas canvas) {

        ringIterator = rings.iterator();

        while (ringIterator.hasNext()){

            currentRing = ringIterator.next();
            float radius = currentRing.getRadius();
            // An expired ring is removed through the iterator, which avoids a
            // ConcurrentModificationException during the loop.
            if (System.currentTimeMillis() - currentRing.startTime < duration){
                ringPaint.setAlpha(currentRing.getAlpha());
                canvas.drawCircle(centerX, centerY, radius, ringPaint);
            }else {
                ringIterator.remove();
            }
        }
        if(rings.size() > 0){
            // Redraws every 20 ms while any ring is alive, so the rings keep animating after the
            // scan has stopped.
            postInvalidateDelayed(20);
        }
        // Drawn after the rings so the white center disc covers their inner part.
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
    }

    public void setPlugType(final int type) {
        // An out-of-range type is ignored and leaves ready unchanged, so the view can stay blank.
        if (type < 0 || type >= iconResIds.length) {
            return;
        }
        plugType = type;
        centerBitmap = BitmapFactory.decodeResource(getResources(), iconResIds[plugType]);
        setDivisionColor(plugType);
        ready = true;
        // postInvalidate also works when this is called off the UI thread.
        postInvalidate();
    }

    public void startScan() {
        // Each runnable runs once on the calling thread and then reposts itself; if setPlugType
        // has not run yet, breathRunnable neither adds a ring nor reposts, so no rings appear for
        // this scan.
        scanning = true;
        breathRunnable.run();
        scanRunnable.run();
    }


    private void setDivisionColor(int type) {
        int arcColor;
        int scanColor;
        switch (type) {
            case TYPE_BATTERY:
                arcColor = getResources().getColor(R.color.color_arc_battery);
                scanColor = getResources().getColor(R.color.color_scan_battery);
                break;
            case TYPE_CUP:
                arcColor = getResources().getColor(R.color.color_arc_cup);
                scanColor = getResources().getColor(R.color.color_scan_cup);
                break;
            case TYPE_MEMORY:
                arcColor = getResources().getColor(R.color.color_arc_memory);
                scanColor = getResources().getColor(R.color.color_scan_memory);
                break;
            case TYPE_FLOW:
                arcColor = getResources().getColor(R.color.color_arc_flow);
                scanColor = getResources().getColor(R.color.color_scan_flow);
                break;
            default:
                arcColor = getResources().getColor(R.color.color_arc_battery);
                scanColor = getResources().getColor(R.color.color_scan_battery);
                break;
        }

        // The sweep fill takes the scan color, while the arc and its end dot take the arc color;
        // where the sweep is drawn, the shader set in onMeasure overrides the flat color.
        sweepPaint.setColor(scanColor);
        arcPaint.setColor(arcColor);
        dotPaint.setColor(arcColor);
    }

    public void setScanningListener(ScanningListener scanningListener) {
        this.scanningListener = scanningListener;
    }

    /**
     * scanRunnable calls onScanProgress with sweepAngle after each tick that does not finish the
     * scan, and onScanFinished once, on the final tick.
     */
    public interface ScanningListener {
        void onScanProgress(float angle);

        void onScanFinished();
    }


    
    private Runnable breathRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds a ring and reposts after breathCreateSpeed ms; once the scan has
            // stopped, or while the view is not ready, it ends without reposting.
            if (ready && !stopped) {
                addRing();
                postDelayed(breathRunnable, breathCreateSpeed);
            }
        }
    };
    // Advances the sweep by scanSpeed degrees per tick until one full turn is done
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            sweepAngle = sweepAngle + scanSpeed;
            // Angle and matrix advance together, so the gradient edge and the arc end stay
            // aligned.
            rotateMatrix.postRotate(scanSpeed, centerX, centerY);
            invalidate();
            // At speed 2 the limit is 359 / 2 = 179, and sweepAngle finishes near 360 degrees.
            if (scanCount >= 359 / scanSpeed) {
                
                // This also ends breathRunnable's reposting; rings already added fade out on their
                // own.
                stopped = true;
                if (scanningListener != null) {
                    scanningListener.onScanFinished();
                    return;
                }
            } else {
                // With a 1 ms delay, the scan's pace depends on how fast the main thread processes
                // messages rather than on a fixed rate.
                postDelayed(scanRunnable, 1);
                if (scanCount < 359 / scanSpeed) {
                    scanCount++;
                }
            }
            if (scanningListener != null) {
                scanningListener.onScanProgress(sweepAngle);
            }
        }
    };


    /**
     * Larger values finish in fewer ticks, since both the step size and the 359 / scanSpeed limit
     * use it.
     */
    public void setScanSpeed(int scanSpeed) {
        this.scanSpeed = scanSpeed;
    }

    /**
     * Takes pixels, unlike the dp values converted in initDimens; setMaxRadius works the same way.
     */
    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {

        this.maxRadius = maxRadius;
    }

    public void setBreathCreateSpeed(int breathCreateSpeed) {
        this.breathCreateSpeed = breathCreateSpeed;
    }

    private void addRing(){
        long now = System.currentTimeMillis();

        // The gap check keeps rings at least breathCreateSpeed ms apart, even when addRing is
        // reached more than once within that time.
        if (now - lastRingTime >= breathCreateSpeed){

            Ring ring = new Ring();
            rings.add(ring);
            invalidate();
            lastRingTime = now;
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null argument falls back to a linear interpolator, so Ring always has one to call.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    /**
     * Recycles every icon bitmap, including those taken straight from BitmapDrawables; drawIcon
     * skips recycled ones afterward.
     */
    public void recycleBitmaps(){
        if(iconBitmaps != null){
            for (Bitmap b:iconBitmaps
                 ) {
                if(!b.isRecycled()){
                    b.recycle();
                }
            }
        }
    }

    /**
     * A ring's size and opacity depend only on the time since it was created, so no state needs
     * updating between frames.
     */
    private class Ring{

        private long startTime = System.currentTimeMillis();

        Ring(){}


        int getAlpha(){

            // Alpha follows the radius: with a linear interpolator and the default 72 to 140 dp,
            // halfway through duration the radius is 106 dp and the alpha is (int) (255 - 0.5 *
            // 255) = 127.
            float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);

            return (int) (255 - interpolator.getInterpolation(percent) * 255);
        }

        float getRadius(){

            // This is the elapsed fraction of duration; 1250 ms into the default 2500 ms it is
            // 0.5.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;

            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }

    }
}
