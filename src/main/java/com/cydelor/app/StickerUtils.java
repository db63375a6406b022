/*
 * Converts between Sticker records and the path strings used to load them, and tells built-in
 * stickers apart from others. getStickerPath produces either "sticker/<id>.bundle" or a path under
 * AppConfig's stickerDir. findStickerByPath reverses both forms through StickerManager, returning
 * null when nothing matches.
 */
package com.cydelor.app;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.menu.StickerMenu;
import com.cydelor.justshot.menu.widget.StickerManager;
import com.cydelor.prefs.AppPreference;
import com.cydelor.shop.server.response.Sticker;

import java.util.List;

public class StickerUtils {
    public static final String[] videoExtensions = new String[]{
        "mp4"
    };

    /**
     * 返回贴纸资源路径
     *
     * @param sticker 贴纸资源
     * @return get sticker's path
     */
    public static String getStickerPath(Context context, Sticker sticker) {
        String path = "";
        // Remote stickers map to the bundled asset path when built in, otherwise to a path under
        // stickerDir named by res id.
        if (sticker.getRes_thumb().startsWith("http")) {
            int resId = sticker.getRes_id();
            if (isBuiltinSticker(resId)) {
                path = "sticker/" + resId + ".bundle";
            } else {
                path = AppConfig.getInstance().stickerDir + "/" + sticker.getRes_id();
            }
        } else {
            // A local sticker, whose thumb starts with "sticker", uses its stored local path. Any
            // other thumb gives an empty path, and the thumb is recorded under the
            // "error_thumb_url" preference.
            if (sticker.getRes_thumb().startsWith("sticker")) {
                path = sticker.getRes_local();
            } else {
                AppPreference.set(context, "error_thumb_url", "error_path",
                    sticker.getRes_thumb());
            }
        }
        return path;
    }

    public static Sticker findStickerByPath(String stickerPath) {
        Sticker sticker = null;
        // Empty paths and "sticker/-1000.bundle" map to no sticker and return null.
        if (TextUtils.isEmpty(stickerPath)
            || TextUtils.equals(stickerPath, "sticker/-1000.bundle")) {
            return null;
        }
        // An absolute path is read as stickerDir/<id>. The text after the last "/" must parse as
        // an int, so a path ending in "/3051" gives 3051; anything non-numeric makes parseInt
        // throw.
        if (stickerPath.startsWith("/")) {
            String resId = stickerPath.substring(stickerPath.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(resId)) {
                int id = Integer.parseInt(resId);
                sticker = StickerManager.getInstance().getStickerById(id);
            }
            return sticker;
        }
        // Otherwise the path must end in ".bundle", so "sticker/2394.bundle" yields "2394".
        // Without ".bundle", lastIndexOf returns -1 and substring throws.
        String resId =
            stickerPath.substring(stickerPath.lastIndexOf("/") + 1, stickerPath.lastIndexOf(".bundle"));
        List<Sticker> stickers = null;
        stickers = StickerManager.getInstance().getStickers();
        if (!TextUtils.isEmpty(resId) && stickers != null && !stickers.isEmpty()) {
            int id = Integer.parseInt(resId);
            // A linear scan that keeps going after a hit, so with duplicate res ids the last match
            // wins. No match leaves null.
            for (Sticker s : stickers) {
                if (id == s.getRes_id()) {
                    sticker = s;
                }
            }
        }
        return sticker;
    }

    public static boolean isBuiltinSticker(int id) {
        // A null built-in list counts as not built in.
        return StickerMenu.builtinStickerIds != null
            ? StickerMenu.builtinStickerIds.contains(id) : false;
    }
}
