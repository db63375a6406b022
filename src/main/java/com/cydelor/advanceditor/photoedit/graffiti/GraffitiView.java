/*
 * Holds the photo, the list of finished strokes and a redo list. Whenever the photo or the strokes
 * change, it rebuilds result by copying the photo and replaying every stroke, so undo is just
 * replaying fewer strokes. Touches are mapped from view pixels to photo pixels through the inverse
 * of the fit-centre display matrix, so strokes are stored and drawn at the photo's size, and
 * onDraw scales result back into the view. While a finger moves, the growing stroke is drawn
 * straight onto result. On up or cancel it joins the strokes and the whole result is rebuilt.
 */
package com.cydelor.advanceditor.photoedit.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The graffiti canvas: the photo, fitted into the view, with the strokes drawn by finger. A brush
 * stroke stamps the brush's pictures along its path, one picture per paint width, in turn; the
 * eraser (mode 0) paints the photo back. Strokes can be undone and redone; the result is drawn at
 * the photo's full size.
 */
public class GraffitiView extends View {

    public interface Callback {
        /** The strokes changed (a stroke ended, undo or redo). */
        void onChanged();

        /** False while a finger draws, so the host can hide its buttons; true again after. */
        void onShowButtonChanged(boolean showButton);
    }

    /**
     * One finished or ongoing stroke in photo pixels. It keeps the mode, pictures, brush name and
     * width taken when it began, so later brush changes do not alter it.
     */
    private static class Stroke {
        int mode;
        Bitmap[] thumbs;
        String name;
        float width;
        final List<PointF> points = new ArrayList<>();
    }

    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Strokes taken back by undo, with the last undone at the end. A new stroke empties it.
     */
    private final List<Stroke> undone = new ArrayList<>();
    private final Matrix displayMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap origBitmap;
    private Bitmap result;
    private Callback callback;
    private int mode = 0;
    private Bitmap[] thumbs;
    private String graffitiName;
    /** Paint width in view pixels. */
    private float paintWidth = 20;
    private Stroke current;

    public GraffitiView(Context context) {
        super(context);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrigBitmap(Bitmap bitmap) {
        // A new photo drops all strokes and redo history, then rebuilds result, which is null when
        // the photo is null.
        origBitmap = bitmap;
        strokes.clear();
        undone.clear();
        render();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setThumb(Bitmap[] thumbs) {
        this.thumbs = thumbs;
    }

    public void setGraffitiName(String name) {
        graffitiName = name;
    }

    public void setPaintWidth(float width) {
        paintWidth = width;
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            // Undo and redo move the last stroke between the two lists, then changed() replays
            // what remains.
            undone.add(strokes.remove(strokes.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (canRedo()) {
            strokes.add(undone.remove(undone.size() - 1));
            changed();
        }
    }

    /** Names of the brushes the visible strokes were drawn with, each once. */
    public List<String> getListUsedTemplateName() {
        List<String> names = new ArrayList<>();
        for (Stroke stroke : strokes) {
            // Eraser strokes and undone strokes are left out, and a brush used in three strokes is
            // listed once.
            if (stroke.mode != 0 && stroke.name != null && !names.contains(stroke.name)) {
                names.add(stroke.name);
            }
        }
        return names;
    }

    /** The photo with the strokes, at the photo's size; null without a photo. */
    public Bitmap getGraffitiBitmap() {
        // Returns a copy, so the caller's bitmap is unaffected by later strokes or undo.
        return result == null ? null : result.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void changed() {
        render();
        if (callback != null) {
            callback.onChanged();
        }
    }

    private void render() {
        if (origBitmap == null) {
            result = null;
            return;
        }
        // Starting from a fresh copy of the photo makes removed strokes vanish.
        result = origBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Stroke stroke : strokes) {
            draw(canvas, stroke);
        }
        invalidate();
    }

    private void draw(Canvas canvas, Stroke stroke) {
        if (stroke.mode == 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The canvas is in photo pixels, the same space as the shader, so the eraser paints
            // back exactly the photo's own pixels.
            paint.setShader(new BitmapShader(origBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            Path path = new Path();
            PointF first = stroke.points.get(0);
            path.moveTo(first.x, first.y);
            for (PointF p : stroke.points) {
                path.lineTo(p.x, p.y);
            }
            // a single tap still erases a dot
            path.rLineTo(0.1f, 0);
            canvas.drawPath(path, paint);
            return;
        }
        if (stroke.thumbs == null || stroke.thumbs.length == 0) {
            return;
        }
        float half = stroke.width / 2f;
        int index = 0;
        PointF last = null;
        for (PointF p : stroke.points) {
            // Picture stamps are spaced one width apart. With width 20 and points at x = 0, 5, 12
            // and 25, stamps fall at 0 and 25, and the points between are skipped.
            if (last != null && Math.hypot(p.x - last.x, p.y - last.y) < stroke.width) {
                continue;
            }
            // Pictures are used in turn: with three of them, stamps take pictures 0, 1, 2, 0 and
            // so on.
            Bitmap thumb = stroke.thumbs[index++ % stroke.thumbs.length];
            canvas.drawBitmap(thumb, null, new RectF(p.x - half, p.y - half, p.x + half, p.y + half), bitmapPaint);
            last = p;
        }
    }

    private void updateDisplayMatrix() {
        displayMatrix.reset();
        if (origBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Fits the whole photo inside the view, keeping its aspect ratio and centring it. A
            // 1000x500 photo in a 500x500 view is scaled by 0.5 and shifted 125 px down.
            displayMatrix.setRectToRect(new RectF(0, 0, origBitmap.getWidth(), origBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDisplayMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (origBitmap == null) {
            // Without a photo the view declines touches, so other views may handle them.
            return false;
        }
        // Rebuilt on each event, so the mapping matches the current view size.
        updateDisplayMatrix();
        Matrix inverse = new Matrix();
        displayMatrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke();
                current.mode = mode;
                current.thumbs = thumbs;
                current.name = graffitiName;
                // Converts the width to photo pixels. For a 2000-pixel-wide photo shown 500 pixels
                // wide, 20 view pixels become 80.
                current.width = inverse.mapRadius(paintWidth);
                current.points.add(new PointF(point[0], point[1]));
                if (callback != null) {
                    callback.onShowButtonChanged(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.points.add(new PointF(point[0], point[1]));
                    // Draws the whole stroke so far onto result again. The full rebuild waits
                    // until the finger lifts.
                    Canvas canvas = new Canvas(result);
                    draw(canvas, current);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.points.add(new PointF(point[0], point[1]));
                    strokes.add(current);
                    // A new stroke ends the redo history.
                    undone.clear();
                    current = null;
                    changed();
                }
                if (callback != null) {
                    callback.onShowButtonChanged(true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result != null) {
            updateDisplayMatrix();
            canvas.drawBitmap(result, displayMatrix, bitmapPaint);
        }
    }
}
