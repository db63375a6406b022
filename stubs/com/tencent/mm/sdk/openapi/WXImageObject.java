// Stands in for the WeChat open SDK (com.tencent.mm.sdk.openapi): an image to share.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject {
    public Bitmap image;

    public WXImageObject(Bitmap image) {
        this.image = image;
    }
}
