package com.cydelor.advanceditor.editbase.session;

import android.graphics.Bitmap;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** One editing of a photo: its current bitmap and its history. */
public class EditSession {
    private final EditorConfig config;
    private final BitmapHolder holder;
    private final History history;

    public EditSession(EditorConfig config, Bitmap photo) {
        this.config = config;
        this.holder = new BitmapHolder(photo);
        this.history = new History(holder);
    }

    public EditorConfig getConfig() {
        return config;
    }

    public BitmapHolder getBitmapHolder() {
        return holder;
    }

    public History getHistory() {
        return history;
    }

    /**
     * Records the current bitmap as a history step when a panel set it without doing so; a
     * bitmap the history already holds (one stepped to) is left as it is.
     */
    public void commit() {
        if (!history.contains(holder.getBitmap())) {
            history.push(holder.getBitmap());
        }
    }
}
