package com.cydelor.justshot.menu.widget;

import com.cydelor.shop.cache.CacheUtil;
import com.cydelor.shop.server.response.Sticker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The stickers of the catalogue (the full list cached under -1000) and the ones picked in the
 * download manager.
 */
public class StickerManager {

    private static final StickerManager instance = new StickerManager();

    public final Set<Sticker> selectedStickers = new LinkedHashSet<>();

    public static StickerManager getInstance() {
        return instance;
    }

    public List<Sticker> getStickers() {
        List<Sticker> stickers = CacheUtil.getInstance().getAllStickers();
        return stickers != null ? stickers : new ArrayList<Sticker>();
    }

    /** The catalogue sticker with that id, or null. */
    public Sticker getStickerById(int id) {
        for (Sticker sticker : getStickers()) {
            if (sticker.getRes_id() == id) {
                return sticker;
            }
        }
        return null;
    }
}
