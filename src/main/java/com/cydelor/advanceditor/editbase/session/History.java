package com.cydelor.advanceditor.editbase.session;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo/redo steps of a session. Entry 0 is the original photo; pushing a step drops the steps
 * that were undone. Stepping moves the session's current bitmap along.
 */
public class History {
    private final List<Bitmap> steps = new ArrayList<>();
    private final BitmapHolder holder;
    private int index;

    public History(BitmapHolder holder) {
        this.holder = holder;
        steps.add(holder.getOriginalBitmap());
        index = 0;
    }

    /** Adds a step on top of the current one, unless it is already the current one. */
    public void push(Bitmap bitmap) {
        if (bitmap == null || bitmap == steps.get(index)) {
            return;
        }
        while (steps.size() > index + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(bitmap);
        index = steps.size() - 1;
        holder.setBitmap(bitmap);
    }

    public boolean contains(Bitmap bitmap) {
        return steps.contains(bitmap);
    }

    public boolean canGoPrevious() {
        return index > 0;
    }

    public boolean canGoNext() {
        return index < steps.size() - 1;
    }

    /** Steps back; null when at the original. */
    public Bitmap getPreviousBitmap() {
        if (!canGoPrevious()) {
            return null;
        }
        return steps.get(--index);
    }

    /** Steps forward again; null when nothing was undone. */
    public Bitmap getNextBitmap() {
        if (!canGoNext()) {
            return null;
        }
        return steps.get(++index);
    }

    /** The current step, or the original photo when asked for. */
    public Bitmap getBitmap(boolean original) {
        return original ? steps.get(0) : steps.get(index);
    }

    public Bitmap getOriginalBitmap(boolean original) {
        return getBitmap(original);
    }

    /** Number of edit steps recorded after the original. */
    public int getHistoryCount() {
        return steps.size() - 1;
    }
}
