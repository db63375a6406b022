/*
 * Holds one editable layer: an EditorItem, either a bitmap or a stroke text, plus the touch state
 * that moves, rotates, scales, mirrors, copies or deletes it. The host feeds each MotionEvent to
 * onTouchEvent. On ACTION_DOWN it picks a mode from what was hit: a corner icon, the item, or
 * nothing. It keeps that mode until the gesture ends, and later moves change the item's matrix.
 * Icon presses are reported through StickerListener when the finger lifts. draw paints the item
 * and, only when the layer is selected, the outline and icons at the corners that the item's
 * matrix maps its size to.
 */
package com.cydelor.common.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * One layer of a CtrlTransEditorView: an item (bitmap or text) with a border and up to four
 * control icons at its corners: delete (top left), copy (top right), mirror (bottom left) and
 * rotate/scale (bottom right). Dragging the item moves it; a tap without a move is reported.
 */
public class StickerView {

    /** What the layer's controls ask of its host. */
    public interface StickerListener {
        void onDeleteClick(StickerView widget);

        void onEditClick(StickerView widget);

        void onStickerTap(StickerView widget);
    }

    /**
     * Gesture modes: NONE ignores the gesture, MOVE drags, ROTATE follows the bottom-right icon
     * around the centre, PINCH turns by two fingers and scales if scalable is set, and ICON waits
     * for the lift on a pressed icon.
     */
    private static final int NONE = 0, MOVE = 1, ROTATE = 2, PINCH = 3, ICON = 4;
    /**
     * Pixels either axis may drift from the down point before a gesture stops counting as a tap.
     * Ending 8px right and 9px down is still a tap; ending 11px right is not.
     */
    private static final float TAP_SLOP = 10f;

    private final Context context;
    private EditorItem sticker;
    /**
     * Any icon may be null; a null icon is neither drawn nor hit.
     */
    private final Bitmap rotateIcon, deleteIcon, copyIcon, mirrorIcon;
    /**
     * Set by the public constructor that built the item. The text setters only act when it is
     * true, and mirroring on lift only acts when it is false.
     */
    private final boolean textSticker;
    private final boolean strokeEnabled;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerListener listener;
    private RectF anchorRect;
    private int anchorGravity;
    /**
     * When false, ROTATE and PINCH only turn the item and its size stays the same.
     */
    private boolean scalable;
    /**
     * In this class only draw reads it: when true, the item's four corners are outlined.
     */
    private boolean lockedRatio = true;
    private boolean selected = false;
    /**
     * Icons are drawn and hit-tested only while both this and selected are true.
     */
    private boolean controlsShown = false;

    private int mode = NONE;
    /**
     * down values are where the gesture began and serve the tap check. last values are the
     * previous event and serve MOVE deltas.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Distance and angle in degrees at the previous ROTATE or PINCH step, so each move applies
     * only the change since then.
     */
    private float lastDist, lastAngle;
    private boolean moved;
    /**
     * The icon pressed on ACTION_DOWN; its action runs only if the lift lands on that same icon.
     */
    private Bitmap pressedIcon;

    public StickerView(Context context, Bitmap bitmap, Bitmap rotateIcon, Bitmap deleteIcon,
                       Bitmap copyIcon, Bitmap mirrorIcon) {
        // A bitmap item with textSticker false, so the text setters do nothing and mirroring is
        // allowed.
        this(context, new BitmapWidget(context, bitmap), rotateIcon, deleteIcon, copyIcon, mirrorIcon,
                false, false);
    }

    public StickerView(Context context, CharSequence text, Bitmap rotateIcon, Bitmap deleteIcon,
                       Bitmap copyIcon, Bitmap mirrorIcon, boolean strokeEnabled) {
        // A text item: the text setters reach it, and mirroring is skipped for it on lift.
        this(context, new StrokeTextSticker(context, text, strokeEnabled), rotateIcon, deleteIcon,
                copyIcon, mirrorIcon, true, strokeEnabled);
    }

    private StickerView(Context context, EditorItem item, Bitmap rotateIcon, Bitmap deleteIcon,
                        Bitmap copyIcon, Bitmap mirrorIcon, boolean text, boolean stroke) {
        this.context = context;
        this.sticker = item;
        this.rotateIcon = rotateIcon;
        this.deleteIcon = deleteIcon;
        this.copyIcon = copyIcon;
        this.mirrorIcon = mirrorIcon;
        this.textSticker = text;
        this.strokeEnabled = stroke;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public EditorItem getSticker() {
        return sticker;
    }

    public void setSticker(EditorItem item) {
        // A null item keeps the current one, so sticker stays non-null after construction.
        if (item != null) {
            sticker = item;
        }
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /** The rect the item is shown in; it keeps its relative place when the rect changes. */
    public void setBoundsAndRefresh(RectF rect) {
        if (rect != null) {
            // A copy of rect is passed, so later changes to the caller's rect do not reach the
            // item.
            sticker.setDisplayRect(new RectF(rect));
        }
    }

    /** The rect the controls keep inside and the corner gravity of the controls. */
    public void setBoundsAnchor(RectF rect, int gravity) {
        // Stored as given, not copied; copySticker hands the same rect object to the copy.
        anchorRect = rect;
        anchorGravity = gravity;
    }

    public void setBoundsAnchorMode(RectF rect, int gravity, boolean scalable) {
        setBoundsAnchor(rect, gravity);
        this.scalable = scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    /** Whether scaling keeps the item's aspect ratio; shown with a border. */
    public void setLockedRatio(boolean locked) {
        lockedRatio = locked;
    }

    public void setColor(int color) {
        borderPaint.setColor(color);
    }

    public void setCenter(float x, float y) {
        sticker.setCenter(x, y);
    }

    public void setText(CharSequence text) {
        // Ignored for bitmap layers; the same holds for the colour and typeface setters below.
        if (textSticker) {
            sticker.setContentText(text);
        }
    }

    public void setTextColor(int color) {
        if (textSticker) {
            sticker.setTextColor(color);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (textSticker) {
            sticker.setTypeface(typeface);
        }
    }

    /** Selected layers draw their border; shown controls draw their icons. */
    public void setVisible(boolean selected, boolean showControls) {
        this.selected = selected;
        this.controlsShown = showControls;
    }

    public boolean isSelected() {
        return selected;
    }

    /** A new layer with a copy of the item, moved off by a little. */
    public StickerView copySticker() {
        // The copy gets its own item from sticker.copy() but shares the icons, listener and anchor
        // rect. selected and controlsShown are not copied, so the new layer starts unselected.
        StickerView copy = new StickerView(context, sticker.copy(), rotateIcon, deleteIcon, copyIcon,
                mirrorIcon, textSticker, strokeEnabled);
        copy.listener = listener;
        copy.anchorRect = anchorRect;
        copy.anchorGravity = anchorGravity;
        copy.scalable = scalable;
        copy.lockedRatio = lockedRatio;
        copy.borderPaint.set(borderPaint);
        return copy;
    }

    /** The item's four corners on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Mapping the item's own box from 0 to w and 0 to h through its matrix makes the corners
        // follow translation, rotation, scale and flip.
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        sticker.getMatrix().mapPoints(pts);
        return pts;
    }

    public void draw(Canvas canvas) {
        sticker.draw(canvas);
        // Unselected layers draw only the item.
        if (!selected) {
            return;
        }
        float[] c = corners();
        if (lockedRatio) {
            // Joins corner i to corner i+1. At i=3, j wraps to 0, which links bottom left back to
            // top left and closes the outline.
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
        }
        // Icons sit on the corners: delete at c[0],c[1], copy at c[2],c[3], rotate at c[4],c[5]
        // (bottom right) and mirror at c[6],c[7].
        if (controlsShown) {
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, copyIcon, c[2], c[3]);
            drawIcon(canvas, rotateIcon, c[4], c[5]);
            drawIcon(canvas, mirrorIcon, c[6], c[7]);
        }
    }

    private static void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            // Centres the icon on the corner point; a 40px icon at (100,100) is drawn from
            // (80,80).
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
        }
    }

    private static boolean hit(Bitmap icon, float cx, float cy, float x, float y) {
        if (icon == null) {
            return false;
        }
        // The hit area is a square whose side is the icon's larger dimension, centred on the
        // corner. A 40x30 icon gives r=20, so a point within 20px on each axis hits.
        float r = Math.max(icon.getWidth(), icon.getHeight()) / 2f;
        return Math.abs(x - cx) <= r && Math.abs(y - cy) <= r;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Each gesture starts fresh: tap tracking and the move reference reset to the down
                // point.
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                float[] c = corners();
                // Icons are tried before the item body, so a touch on an icon overlapping the item
                // picks the icon. Among the icons, delete wins over copy, copy over mirror, and
                // the rotate icon is checked last.
                if (selected && controlsShown) {
                    // delete, copy and mirror act when the finger lifts on the icon
                    Bitmap icon = hit(deleteIcon, c[0], c[1], x, y) ? deleteIcon
                            : hit(copyIcon, c[2], c[3], x, y) ? copyIcon
                            : hit(mirrorIcon, c[6], c[7], x, y) ? mirrorIcon : null;
                    if (icon != null) {
                        mode = ICON;
                        pressedIcon = icon;
                        return true;
                    }
                    // The starting distance and angle are measured from the item's on-screen
                    // centre, so the first move turns by the change since the down, not from zero.
                    if (hit(rotateIcon, c[4], c[5], x, y)) {
                        mode = ROTATE;
                        PointF mid = center();
                        lastDist = dist(mid.x, mid.y, x, y);
                        lastAngle = angle(mid.x, mid.y, x, y);
                        return true;
                    }
                }
                // contains gets view coordinates. A touch on neither the item nor an icon returns
                // false and leaves mode NONE, so later events of this gesture are refused too.
                if (sticker.contains(x, y)) {
                    mode = MOVE;
                    return true;
                }
                mode = NONE;
                return false;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during any active mode switches to PINCH, measured between
                // pointers 0 and 1. A gesture that started on nothing stays ignored.
                if (mode != NONE && event.getPointerCount() >= 2) {
                    mode = PINCH;
                    lastDist = dist(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    return true;
                }
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE) {
                    return false;
                }
                // moved latches: once the finger strays past TAP_SLOP it stays true even if the
                // finger comes back.
                if (Math.abs(x - downX) > TAP_SLOP || Math.abs(y - downY) > TAP_SLOP) {
                    moved = true;
                }
                // ICON ignores movement; only the lift position decides.
                if (mode == ICON) {
                    return true;
                } else if (mode == MOVE) {
                    // Moves by the change since the previous event, not since the down.
                    sticker.translate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    PointF mid = center();
                    turn(dist(mid.x, mid.y, x, y), angle(mid.x, mid.y, x, y));
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    turn(dist(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                }
                // Stored after each handled move, so the next MOVE delta starts from here.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Captured before mode is reset, so the return value says whether this layer owned
                // the gesture.
                boolean handled = mode != NONE;
                // Icon actions fire only on ACTION_UP and only if the lift is still on the pressed
                // icon. A cancel, or sliding off the icon, does nothing.
                if (mode == ICON && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float[] c = corners();
                    if (pressedIcon == deleteIcon && hit(deleteIcon, c[0], c[1], x, y)) {
                        if (listener != null) {
                            listener.onDeleteClick(this);
                        }
                    } else if (pressedIcon == copyIcon && hit(copyIcon, c[2], c[3], x, y)) {
                        if (listener != null) {
                            // The copy icon only reports onEditClick; this layer does not copy
                            // itself here.
                            listener.onEditClick(this);
                        }
                    } else if (pressedIcon == mirrorIcon && hit(mirrorIcon, c[6], c[7], x, y)
                            && !textSticker) {
                        sticker.setFlip(false, true);
                    }
                }
                // A tap is a MOVE gesture that never left TAP_SLOP and ended with ACTION_UP. A
                // gesture that turned into PINCH never reports a tap.
                if (mode == MOVE && !moved && event.getActionMasked() == MotionEvent.ACTION_UP
                        && listener != null) {
                    listener.onStickerTap(this);
                }
                mode = NONE;
                return handled;
            }
            default:
                // Other actions, such as ACTION_POINTER_UP, are claimed while a gesture is active
                // but change nothing.
                return mode != NONE;
        }
    }

    /** Scales (when allowed) and rotates the item about its centre, from the last distance/angle. */
    private void turn(float d, float a) {
        // The scale factor is the ratio of the new distance to the previous one, so going from
        // 100px to 120px scales by 1.2. A zero distance on either side skips scaling, which avoids
        // dividing by zero or collapsing the item.
        if (scalable && lastDist > 0 && d > 0) {
            float s = d / lastDist;
            sticker.scale(s, s);
        }
        // Rotates by the change in angle since the last step. Crossing atan2's wrap from 170 to
        // -170 gives -340, which is the same turn as +20 modulo 360.
        sticker.rotate(a - lastAngle);
        lastDist = d;
        lastAngle = a;
    }

    private PointF center() {
        // The centre of the item's own box, mapped to the screen so it follows translation,
        // rotation and scale.
        float[] c = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        Matrix m = sticker.getMatrix();
        m.mapPoints(c);
        return new PointF(c[0], c[1]);
    }

    private static float dist(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Returns degrees in the range -180 to 180, with y growing downwards as on screen.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
