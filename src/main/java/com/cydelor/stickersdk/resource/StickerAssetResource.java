/*
 * A sticker resource whose files are all opened through StickerAssets with the stored context,
 * replacing the base class's choice between local files and app assets.
 */
package com.cydelor.stickersdk.resource;

import android.content.Context;

import com.cydelor.stickersdk.util.StickerAssets;

import java.io.InputStream;

public class StickerAssetResource extends StickerResource {

    public StickerAssetResource(Context context, String path) {
        super(context, path);
    }

    @Override
    protected InputStream openStream(String asset) {
        return StickerAssets.openStream(asset, context);
    }
}
