package com.cydelor.advanceditor.photoedit.stamp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.BaseEditEngine;
import com.cydelor.advanceditor.photoedit.engine.stamp.EditInterface;
import com.cydelor.advanceditor.photoedit.engine.stamp.StampResource;
import com.cydelor.common.ui.R;
import com.cydelor.common.ui.editor.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine of the stamp panel: the stamps placed over the photo, each a StickerView layer in view
 * space with delete, copy, mirror and rotate/scale controls. A touch picks the top stamp under it;
 * a tap brings it to the front. The result is the photo with the stamps drawn in at full size.
 */
public class StampPresenter extends BaseEditEngine implements StickerView.StickerListener {

    /** The most stamps one photo takes. */
    private static final int MAX_STAMPS = 20;

    private final List<StickerView> widgets = new ArrayList<>();
    private final List<StampResource> resources = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Bitmap rotateIcon;
    private final Bitmap deleteIcon;
    private final Bitmap copyIcon;
    private final Bitmap mirrorIcon;
    private EditInterface.Listener listener;
    private boolean editEnabled = true;
    private StickerView touched;

    public StampPresenter(Context context, EditorConfig config) {
        super(context, config);
        rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rotate);
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_delete);
        copyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_copy);
        mirrorIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mirror);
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
        if (!enabled) {
            finishEditing();
        }
    }

    public boolean isEditing() {
        for (StickerView widget : widgets) {
            if (widget.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /** Drops the selection, hiding the border and controls. */
    public void finishEditing() {
        select(null);
    }

    public int getStampCount() {
        return widgets.size();
    }

    public int indexOf(StampResource resource) {
        return resources.indexOf(resource);
    }

    /**
     * Places the stamp in the middle of the photo, a third of its shorter side, selected; false at
     * the limit or before the photo is laid out.
     */
    public boolean addStamp(StampResource resource) {
        Bitmap bitmap = resource.getBitmap();
        if (widgets.size() >= MAX_STAMPS || imageRect == null || bitmap == null) {
            return false;
        }
        StickerView widget = new StickerView(context, bitmap, rotateIcon, deleteIcon, copyIcon, mirrorIcon);
        widget.setScalable(true);
        widget.setBoundsAndRefresh(imageRect);
        float scale = Math.min(imageRect.width(), imageRect.height()) / 3f
                / Math.max(bitmap.getWidth(), bitmap.getHeight());
        widget.getSticker().scale(scale, scale);
        widget.setCenter(50, 50);
        widget.setBoundsAnchor(imageRect, 0);
        widget.setListener(this);
        add(widget, resource);
        return true;
    }

    public boolean addBitmap(Bitmap bitmap) {
        return addStamp(new StampResource(bitmap, null));
    }

    private void add(StickerView widget, StampResource resource) {
        widgets.add(widget);
        resources.add(resource);
        select(widget);
    }

    private void select(StickerView selected) {
        for (StickerView widget : widgets) {
            widget.setVisible(widget == selected, widget == selected);
        }
    }

    /** The photo with the stamps drawn in at its full size; the photo itself when none is placed. */
    public Bitmap getResult() {
        Bitmap photo = getBitmap();
        if (photo == null || widgets.isEmpty() || imageRect == null) {
            return photo;
        }
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // view space back to photo pixels
        Matrix toPhoto = new Matrix();
        toPhoto.setRectToRect(imageRect, new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                Matrix.ScaleToFit.FILL);
        for (int i = 0; i < widgets.size(); i++) {
            Matrix m = new Matrix(widgets.get(i).getSticker().getMatrix());
            m.postConcat(toPhoto);
            canvas.drawBitmap(resources.get(i).getBitmap(), m, paint);
        }
        return result;
    }

    /** Takes the result as the photo's new step; the stamps are in it now. */
    public void setResult(Bitmap result) {
        widgets.clear();
        resources.clear();
        onBitmapUpdated(result);
    }

    @Override
    public boolean hasContent() {
        return !widgets.isEmpty();
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        // the stamps keep their place on the photo when it is fitted anew
        if (imageRect != null) {
            for (StickerView widget : widgets) {
                widget.setBoundsAndRefresh(imageRect);
                widget.setBoundsAnchor(imageRect, 0);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showOriginal) {
            return;
        }
        for (StickerView widget : widgets) {
            widget.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!editEnabled || widgets.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
            // the selected stamp's controls first, then the top stamp under the finger
            for (StickerView widget : widgets) {
                if (widget.isSelected() && widget.onTouchEvent(event)) {
                    touched = widget;
                    return true;
                }
            }
            for (int i = widgets.size() - 1; i >= 0; i--) {
                StickerView widget = widgets.get(i);
                if (widget.getSticker().contains(event.getX(), event.getY())) {
                    touched = widget;
                    select(widget);
                    if (listener != null) {
                        listener.onSelected(i);
                    }
                    return widget.onTouchEvent(event);
                }
            }
            finishEditing();
            return false;
        }
        return touched != null && touched.onTouchEvent(event);
    }

    // ==================== StickerView.StickerListener: the layer's controls
    @Override
    public void onDeleteClick(StickerView widget) {
        int index = widgets.indexOf(widget);
        if (index < 0) {
            return;
        }
        widgets.remove(index);
        resources.remove(index);
        if (listener != null) {
            listener.onDelete(index);
            if (widgets.isEmpty()) {
                listener.onEmpty();
            }
        }
    }

    /** The copy control: a copy of the stamp, moved off a little, on top. */
    @Override
    public void onEditClick(StickerView widget) {
        int index = widgets.indexOf(widget);
        if (index < 0 || widgets.size() >= MAX_STAMPS) {
            return;
        }
        StickerView copy = widget.copySticker();
        copy.getSticker().translate(imageRect.width() / 20f, imageRect.height() / 20f);
        StampResource resource = resources.get(index);
        add(copy, new StampResource(resource.getBitmap(), resource.getPath()));
        if (listener != null) {
            listener.onCopy(index);
        }
    }

    /** A tap brings the stamp to the front. */
    @Override
    public void onStickerTap(StickerView widget) {
        int index = widgets.indexOf(widget);
        if (index < 0 || index == widgets.size() - 1) {
            return;
        }
        StampResource resource = resources.get(index);
        // the panel looks the stamp up before it moves
        if (listener != null) {
            listener.onBringToFront(resource);
        }
        widgets.remove(index);
        resources.remove(index);
        widgets.add(widget);
        resources.add(resource);
    }
}
