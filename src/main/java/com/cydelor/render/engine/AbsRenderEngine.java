/*
 * Keeps a sorted map from each effect item to its parameter object and drives a native player
 * through it. Adding an effect gets a native id from the player, creates a parameter for the
 * item's type, stores the pair, and then prepares the native side according to the type. Per-type
 * parameter pushing is left to subclasses through applyParam, which the update and reapply methods
 * call with delay true or false. Sticker, group-scene and overlay managers are built in the
 * constructor and handed to the player as callbacks for some effect types. Lookups by effect id
 * scan the keys in order.
 */
package com.cydelor.render.engine;

import android.content.Context;

import com.cydelor.common.utils.Logger;
import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.render.constant.EffectConstants.EffectItem;
import com.cydelor.render.groupScene.GroupSceneStateManager;
import com.cydelor.render.overlay.OverlayManager;
import com.cydelor.render.param.EffectParam;
import com.cydelor.render.param.ParamFactory;
import com.cydelor.render.sticker.StickerStateManager;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;

public class AbsRenderEngine {
    /**
     * Keys are positioned by the comparator below at insertion time, so an item's order must not
     * change while it is a key. For example, order 1 with id 9 sorts before order 2 with id 3. Two
     * items with equal order and id compare equal, so a later put replaces the earlier entry's
     * value.
     */
    private TreeMap<EffectItem, EffectParam> effects;
    protected final NativePlayer player;
    protected Context appContext;
    protected StickerStateManager stickerManager;
    protected GroupSceneStateManager groupSceneManager;
    protected OverlayManager overlayManager;

    AbsRenderEngine(Context context, NativePlayer player) {
        // Only the application context is kept, while the three managers below receive the context
        // passed in.
        appContext = context.getApplicationContext();
        this.player = player;
        // sorted by order, then by id
        effects = new TreeMap<>(new Comparator<EffectItem>() {
            @Override
            public int compare(EffectItem o1, EffectItem o2) {
                if (o1.order == o2.order) {
                    return o1.id - o2.id;
                }

                return o1.order - o2.order;
            }
        });
        stickerManager = new StickerStateManager(context);
        groupSceneManager = new GroupSceneStateManager(context);
        overlayManager = new OverlayManager(context);
    }

    private int queryNativeId(int id) {
        return player.createEffect(id);
    }

    /**
     * Only types 116, 118, 119, 128 and 142 get any native preparation here; every other type is
     * stored without it. Type 142 gets the same texture preparation as 116, plus overlay and
     * group-scene callbacks.
     */
    private void applyEffectType(EffectItem item) {

        if (item.type == 119) {
            player.setStickerCallback(item.id, stickerManager.registerCallback(item.id));
        } else if (item.type == 116) {
            String path = "gpubeauty/white.png";
            player.prepareEffect(item.id, appContext, path, true);
        } else if (item.type == 118
                || item.type == 128) {
            player.prepareEffect(item.id, appContext, null, false);
        } else if (item.type == 142) {
            String path = "gpubeauty/white.png";
            player.prepareEffect(item.id, appContext, path, true);

            player.setOverlayCallback(item.id, overlayManager.getOverlay(item.id));
            player.setGroupSceneCallback(item.id, groupSceneManager.registerCallback(item.id));
        }
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onEffectChanged(int id) {
    }

    /**
     * An unknown id is ignored; otherwise the stored parameter is reapplied with delay true.
     */
    public void updateEffectParam(int id) {
        EffectItem item = findEffect(id);
        if (item == null) {
            return;
        }

        Logger.info("AbsRenderEngine", "updateEffectParam id " + item.toString());

        EffectParam param = effects.get(item);
        applyParam(item, param, true);
    }


    public void updateAllEffectParams() {

        // Iterates the live key set in order, so effects are applied from lowest to highest order.
        Set<EffectItem> copy = effects.keySet();
        for (EffectItem item: copy) {
            if (item == null) {
                continue;
            }

            EffectParam param = effects.get(item);
            applyParam(item, param, true);
        }

    }

    protected void applyParam(EffectItem item, EffectParam param, boolean delay) {
        throw null;
    }

    public void removeEffect(int id) {
        // Zero is the id that addEffects leaves for skipped entries, so it is treated as no
        // effect.
        if (id == 0) {
            return;
        }

        // The native effect is destroyed before the lookup, so it is destroyed even when no item
        // with this id is stored.
        player.destroyEffect(id);
        EffectItem item = findEffect(id);
        if (item != null) {
            effects.remove(item);
        }
    }

    /**
     * Linear scan in map order, so the cost grows with the number of effects; the first match is
     * returned.
     */
    protected EffectItem findEffect(int id) {
        Set<EffectItem> copy = effects.keySet();
        for (EffectItem item : copy) {
            if (item.id == id) {
                return item;
            }
        }

        return null;
    }

    public GroupSceneStateManager getGroupSceneManager() {
        return groupSceneManager;
    }

    public <T extends EffectParam> T getParam(int id) {
        EffectItem item = findEffect(id);
        if (item == null) {
            return null;
        }

        return (T) effects.get(item);
    }

    public StickerStateManager getStickerManager() {
        return stickerManager;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public boolean isParamEmpty(int id) {
        // A missing effect or a null parameter counts as empty.
        return getParam(id) == null
                || getParam(id).isEmpty();
    }

    public boolean hasMainTrack() {
        Set<EffectItem> copy = effects.keySet();
        for (EffectItem item : copy) {
            if (item.mainTrack) {
                return true;
            }
        }

        return false;
    }

    public boolean hasSubTrack() {
        Set<EffectItem> copy = effects.keySet();
        for (EffectItem item : copy) {
            if (item.subTrack) {
                return true;
            }
        }

        return false;
    }

    public void releaseEffects() {
        stickerManager.reset();
        groupSceneManager.release();
    }

    /**
     * Runs the onPrepare hook first, then only pauses sticker music and group scenes; the effect
     * map is left as it is.
     */
    public void release() {
        onPrepare();
        stickerManager.pauseMusic();
        groupSceneManager.pauseAll();
    }

    public void setPaused(boolean paused) {

    }

    public void onPrepare() {

    }

    public void reapplyAll() {
        // Iterates over a snapshot of the keys, so changes to the map during the loop do not
        // disturb the iteration.
        Set<EffectItem> copy = new LinkedHashSet<>(effects.keySet());
        for (EffectItem item : copy) {
            EffectParam param = effects.get(item);
            applyParam(item, param, false);
        }
    }

    /**
     * A non-positive effect id adds nothing and returns 0. The returned value is the item's id,
     * which the other methods take as their id argument.
     */
    public int addEffect(int effectId, int order) {
        if (effectId <= 0) {
            return 0;
        }

        EffectItem effectItem = new EffectItem(effectId, queryNativeId(effectId), order);
        EffectParam param = ParamFactory.createParam(effectItem.type);

        effects.put(effectItem, param);

        applyEffectType(effectItem);

        return effectItem.id;
    }

    /**
     * The array index becomes each item's order, and skipped entries stay 0. For example,
     * addEffects(5, 0, 7) adds two items with orders 0 and 2 and returns their ids with 0 in the
     * middle slot.
     */
    public int[] addEffects(int... effectIds) {
        if (effectIds == null) {
            return null;
        }
        int[] ids = new int[effectIds.length];

        for (int i = 0; i < effectIds.length; i++) {
            if (effectIds[i] <= 0) {
                continue;
            }
            EffectItem effectItem = new EffectItem(effectIds[i], queryNativeId(effectIds[i]), i);
            EffectParam param = ParamFactory.createParam(effectItem.type);

            effects.put(effectItem, param);

            applyEffectType(effectItem);

            ids[i] = effectItem.id;
        }

        return ids;
    }


    /**
     * Null parameters are skipped; the others are marked so the next apply reloads their
     * resources.
     */
    public void markAllDirty() {
        if (effects.isEmpty()) {
            return;
        }

        for (EffectParam e : effects.values()) {
            if (e == null) continue;
            e.dirty = true;
        }

    }

    public void setEffectEnabled(int id, boolean enable) {
        if (id == 0) return;

        player.setEffectEnabled(id, enable);
    }

    public void setEffectOrder(int id, int order) {
        EffectItem item = findEffect(id);
        if (item == null) return;

        // The item is removed before its order changes, because the map could not find it again
        // under the new order. It is then reinserted at its new position with the same parameter.
        EffectParam param = effects.remove(item);
        item.order = order;
        effects.put(item, param);
    }

    public void setEffectAlpha(int id, float alpha) {
        if (id == 0) return;

        player.setEffectAlpha(id, alpha);
    }

    public void replaceParam(int id, EffectParam param) {
        EffectItem item = findEffect(id);
        if (item == null) return;

        // Reusing the existing key replaces only the parameter and keeps the item's position.
        effects.put(item, param);
    }
}
