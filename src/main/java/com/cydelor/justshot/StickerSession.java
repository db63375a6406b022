package com.cydelor.justshot;

import com.cydelor.shop.server.response.Sticker;

/**
 * The sticker the camera is showing now, if any.
 */
public class StickerSession {

    private static final StickerSession instance = new StickerSession();

    private volatile Sticker currentSticker;

    public static StickerSession getInstance() {
        return instance;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }
}
