package com.cydelor.beautyedit.bean;

import android.graphics.Rect;

/** Face, eyes and mouth of one face, in image pixels. */
public class FaceInfo {
    public Rect face;
    public Rect eye1;
    public Rect eye2;
    public Rect mouth;
}
