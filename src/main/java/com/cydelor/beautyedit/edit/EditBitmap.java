package com.cydelor.beautyedit.edit;

import android.graphics.Bitmap;

/** A bitmap an engine edits, with the original it started from. */
public class EditBitmap {
    public Bitmap bitmap;
    public Bitmap original;
}
