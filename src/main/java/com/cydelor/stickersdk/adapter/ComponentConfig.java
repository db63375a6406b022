/*
 * Static tables of the effect types the adapter uses. One table maps each type to a priority, and
 * the other lists types with display labels in order. Both are filled once when the class loads.
 */
package com.cydelor.stickersdk.adapter;

import android.util.SparseIntArray;

import androidx.core.util.Pair;

import java.util.ArrayList;

/**
 * 功能模块的定义及配置
 */
public class ComponentConfig {
    private static boolean usePointDraw;

    /**
     * Lower numbers belong to types listed earlier in the effects list, from 1 for 116 up to 9 for
     * 142.
     */
    private static final SparseIntArray mEffectPriorities = new SparseIntArray();
    private static final ArrayList<Pair<Integer, String>> mEffects;

    static {
        mEffectPriorities.put(116, 1);
        mEffectPriorities.put(128, 2);
        mEffectPriorities.put(132, 3);
        mEffectPriorities.put(134, 4);
        mEffectPriorities.put(118, 5);
        mEffectPriorities.put(107, 6);
        mEffectPriorities.put(98, 7);
        mEffectPriorities.put(119, 8);
        mEffectPriorities.put(142, 9);

        mEffects = new ArrayList<>();
        mEffects.add(new Pair<>(116, "GPU美颜"));
        mEffects.add(new Pair<>(128, "美妆(makeup)"));
        mEffects.add(new Pair<>(132, "亮度调节"));
        mEffects.add(new Pair<>(134, "调节-暗角(vignette)"));
        // Type 134 is added a second time under a different label, so it appears twice in
        // allEffects().
        mEffects.add(new Pair<>(134, "调节-模糊(blur)"));
        mEffects.add(new Pair<>(118, "GPU Face Shape"));
        mEffects.add(new Pair<>(107, "滤镜"));
        // Read during class initialisation, so type 98 is listed only if the flag is already true
        // at that moment.
        if (usePointDraw) {
            mEffects.add(new Pair<>(98, "特征点"));
        }
        mEffects.add(new Pair<>(119, "动贴(sticker)"));
        mEffects.add(new Pair<>(142, "组合动贴(groupScene)"));
    }

    /**
     * Returns the type ids in list order, with labels dropped. With the flag false this gives nine
     * entries: 116, 128, 132, 134, 134, 118, 107, 119, 142.
     */
    public static int[] allEffects() {
        int size = mEffects.size();
        int[] effects = new int[size];
        for (int i = 0; i < size; ++i) {
            effects[i] = mEffects.get(i).first;
        }
        return effects;
    }

    /**
     * 根据效果类型得到优先级。
     *
     * @param effectType 效果类型。
     * @return 如果存在，返回优先级。否则返回 0。
     */
    public static int priorityOf(int effectType) {
        // SparseIntArray falls back to the given default: priorityOf(118) returns 5, and an
        // unlisted type such as 200 returns 0.
        return mEffectPriorities.get(effectType, 0);
    }
}
