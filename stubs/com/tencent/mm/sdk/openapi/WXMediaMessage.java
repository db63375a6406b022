// Stands in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the message a share carries.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public Object mediaObject;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap thumb) {
        thumbImage = thumb;
    }
}
