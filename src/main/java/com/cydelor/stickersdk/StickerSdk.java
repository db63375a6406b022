package com.cydelor.stickersdk;

import android.content.Context;

import com.cydelor.bzmedia.BZMedia;
import com.cydelor.common.utils.Preconditions;
import com.cydelor.stickersdk.sticker.ResProvider;

/** The entrance of sticker sdk */
public class StickerSdk {

    /**
     * Initialize sticker sdk
     *
     * @param context context
     * @param isDebug debug mode flag
     */
    public static void init(Context context, boolean isDebug) {
        // One call sets up BZMedia, the Preconditions debug flag and the context that ResProvider
        // keeps.
        BZMedia.init(context, isDebug);
        Preconditions.setDebug(isDebug);
        ResProvider.setContext(context);
    }
}
