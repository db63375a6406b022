package com.cydelor.advanceditor.photoedit.stamp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.BaseEditEngine;
import com.cydelor.advanceditor.photoedit.engine.stamp.EditInterface;
import com.cydelor.advanceditor.photoedit.engine.stamp.StampResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine of the stamp panel: the stamps placed over the photo, each a picture with its place in
 * photo pixels. A touch picks the top stamp under it and drags it; the result is the photo with
 * the stamps drawn in.
 */
public class StampPresenter extends BaseEditEngine {

    /** The most stamps one photo takes. */
    private static final int MAX_STAMPS = 20;

    private static class Stamp {
        final StampResource resource;
        final Matrix matrix = new Matrix();

        Stamp(StampResource resource) {
            this.resource = resource;
        }

        boolean contains(float x, float y) {
            Bitmap b = resource.getBitmap();
            RectF rect = new RectF(0, 0, b.getWidth(), b.getHeight());
            matrix.mapRect(rect);
            return rect.contains(x, y);
        }
    }

    private final List<Stamp> stamps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EditInterface.Listener listener;
    private boolean editEnabled = true;
    private int selected = -1;
    private float lastX;
    private float lastY;

    public StampPresenter(Context context, EditorConfig config) {
        super(context, config);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    public void setEditListener(EditInterface.Listener listener) {
        this.listener = listener;
    }

    /** Longest side a sticker picture is decoded at: half the photo's longer side. */
    public int getLoadSize() {
        if (getImage() == null || getImage().getBitmap() == null) {
            return 512;
        }
        return Math.max(getImage().getWidth(), getImage().getHeight()) / 2;
    }

    public void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
    }

    public boolean isEditing() {
        return editEnabled && selected != -1;
    }

    public void finishEditing() {
        selected = -1;
    }

    public int getStampCount() {
        return stamps.size();
    }

    public int indexOf(StampResource resource) {
        for (int i = 0; i < stamps.size(); i++) {
            if (stamps.get(i).resource == resource) {
                return i;
            }
        }
        return -1;
    }

    /** Places the stamp in the middle of the photo, a third of its shorter side; false at the limit. */
    public boolean addStamp(StampResource resource) {
        if (stamps.size() >= MAX_STAMPS || getImage() == null || resource.getBitmap() == null) {
            return false;
        }
        Stamp stamp = new Stamp(resource);
        Bitmap b = resource.getBitmap();
        int w = getImage().getWidth();
        int h = getImage().getHeight();
        float scale = Math.min(w, h) / 3f / Math.max(b.getWidth(), b.getHeight());
        stamp.matrix.setScale(scale, scale);
        stamp.matrix.postTranslate((w - b.getWidth() * scale) / 2f, (h - b.getHeight() * scale) / 2f);
        stamps.add(stamp);
        selected = stamps.size() - 1;
        return true;
    }

    public boolean addBitmap(Bitmap bitmap) {
        return addStamp(new StampResource(bitmap, null));
    }

    /** The photo with the stamps drawn in at its full size; the photo itself when none is placed. */
    public Bitmap getResult() {
        Bitmap photo = getBitmap();
        if (photo == null || stamps.isEmpty()) {
            return photo;
        }
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Stamp stamp : stamps) {
            canvas.drawBitmap(stamp.resource.getBitmap(), stamp.matrix, paint);
        }
        return result;
    }

    /** Takes the result as the photo's new step; the stamps are in it now. */
    public void setResult(Bitmap result) {
        stamps.clear();
        selected = -1;
        onBitmapUpdated(result);
    }

    @Override
    public boolean hasContent() {
        return !stamps.isEmpty();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showOriginal || stamps.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.concat(getMatrix());
        for (int i = 0; i < stamps.size(); i++) {
            Stamp stamp = stamps.get(i);
            canvas.drawBitmap(stamp.resource.getBitmap(), stamp.matrix, paint);
            if (i == selected && editEnabled) {
                Bitmap b = stamp.resource.getBitmap();
                RectF rect = new RectF(0, 0, b.getWidth(), b.getHeight());
                stamp.matrix.mapRect(rect);
                canvas.drawRect(rect, framePaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!editEnabled || stamps.isEmpty()) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!getMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = -1;
                for (int i = stamps.size() - 1; i >= 0; i--) {
                    if (stamps.get(i).contains(point[0], point[1])) {
                        selected = i;
                        break;
                    }
                }
                if (selected != -1 && listener != null) {
                    listener.onSelected(selected);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != -1) {
                    stamps.get(selected).matrix.postTranslate(point[0] - lastX, point[1] - lastY);
                }
                break;
            default:
                break;
        }
        lastX = point[0];
        lastY = point[1];
        return selected != -1;
    }
}
