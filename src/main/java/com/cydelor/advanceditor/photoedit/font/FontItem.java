package com.cydelor.advanceditor.photoedit.font;

import android.graphics.Typeface;

/** A font offered by the text panel. */
public interface FontItem {
    String getName();

    Typeface getTypeface();

    /** Thumbnail URL, or null for a local font. */
    String getThumb();

    boolean isTemplate();
}
