/*
 * Reports sticker analytics for the sticker currently held by the StickerSession singleton:
 * capture, click, save and share each send a sticker_event under their own action name through
 * EventTracker. Each report reads the current sticker at call time, so the session must hold the
 * sticker before a report is made.
 */
package com.cydelor.app;

import android.content.Context;

import com.cydelor.common.eventcollector.auto.core.tracker.EventTracker;
import com.cydelor.common.utils.Logger;
import com.cydelor.justshot.StickerSession;
import com.cydelor.shop.server.response.Sticker;

import java.util.HashMap;
import java.util.Map;

public class StickerEvents {

    /**
     * The context is unused; sharing and saving delegate straight to reportShare and reportSave.
     */
    public static void onShareEvent(Context context) {
        reportShare();
    }

    public static void onSaveEvent(Context context) {
        reportSave();
    }

    public static void reportCapture() {
        Sticker sticker = StickerSession.getInstance().getCurrentSticker();
        // With no current sticker nothing is sent; the miss is only logged.
        if (sticker == null) {
            Logger.log("sticker_event", "sticker is null");
            return;
        }
        // Every event carries the same three parameters: the resource id as a string, a fixed
        // version of 11 and the sticker's scene id.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + sticker.getRes_id());
        params.put("version", "11");
        params.put("scene_id", sticker.scene_id);
        EventTracker.onEvent("sticker_event", "sticker_capture", params);
    }

    public static void reportClick() {
        Sticker sticker = StickerSession.getInstance().getCurrentSticker();
        if (sticker == null) {
            Logger.log("sticker_event", "sticker is null");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + sticker.getRes_id());
        params.put("version", "11");
        params.put("scene_id", sticker.scene_id);
        EventTracker.onEvent("sticker_event", "sticker_click", params);
    }


    public static void reportSave() {
        Sticker sticker = StickerSession.getInstance().getCurrentSticker();
        if (sticker == null) {
            Logger.log("sticker_event", "sticker is null");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + sticker.getRes_id());

        params.put("version", "11");
        params.put("scene_id", sticker.scene_id);
        EventTracker.onEvent("sticker_event", "sticker_save", params);
    }

    public static void reportShare() {
        Sticker sticker = StickerSession.getInstance().getCurrentSticker();
        if (sticker == null) {
            Logger.log("sticker_event", "sticker is null");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + sticker.getRes_id());
        params.put("version", "11");
        params.put("scene_id", sticker.scene_id);
        EventTracker.onEvent("sticker_event", "sticker_share", params);
    }
}
