/*
 * Maps a shop Sticker to the path the app loads it from, chosen by the prefix of its thumbnail
 * string, and checks ids against the built-in sticker list. Bundled ids use the asset form, other
 * http items sit under the sticker directory.
 */
package com.cydelor.support;

import android.content.Context;

import com.cydelor.eventlog.EventReporter;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.menu.StickerMenu;
import com.cydelor.shop.server.response.Sticker;

public class StickerPaths {
    
    public static String resolveStickerPath(Context context, Sticker item) {
        String path = "";
        // getRes_thumb() must be non-null. A thumbnail starting with "sticker" uses
        // getRes_local(); any other prefix is reported as an error_thumb_url event and yields an
        // empty path.
        if (item.getRes_thumb().startsWith("http")) {
            int id = item.getRes_id();
            // A built-in id maps to a bundled "sticker/<id>.bundle"; any other id maps under
            // AppConfig.stickerDir.
            if (isBuiltInSticker(id)) {
                path = "sticker/" + id + ".bundle";
            } else {
                AppConfig.getInstance();
                path = AppConfig.stickerDir + "/" + item.getRes_id();
            }

        } else if (item.getRes_thumb().startsWith("sticker")) {
            path = item.getRes_local();
        } else {
            EventReporter.logEventWithParam(context, "error_thumb_url",
                    "error_path", item.getRes_thumb());
        }
        return path;
    }

    public static boolean isBuiltInSticker(int id) {
        // A null id list means no sticker counts as built in; the int id is boxed for contains.
        if (StickerMenu.builtinStickerIds != null
                && StickerMenu.builtinStickerIds.contains(id)) {
            return true;
        }
        return false;        
    }
}
