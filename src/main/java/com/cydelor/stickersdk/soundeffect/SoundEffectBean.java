package com.cydelor.stickersdk.soundeffect;

import java.util.HashMap;
import java.util.Map;

/**
 * One voice effect of sound_effect/effect_configs: its id, backend type (EffectTypes), the pitch
 * and SoundTouch settings ("key:value" pairs split by ",") of type 1, and the SoX arguments of
 * type 2.
 */
public class SoundEffectBean {
    private int id;
    private int type;
    private float type1PitchSemiTones;
    private String settingArgs;
    private String[] effectArgs;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public float getType1PitchSemiTones() {
        return type1PitchSemiTones;
    }

    public boolean hasSettingsArgs() {
        return settingArgs != null && !settingArgs.isEmpty();
    }

    public Map<Integer, Integer> parseSettingArgs() {
        Map<Integer, Integer> map = new HashMap<>();
        if (hasSettingsArgs()) {
            for (String pair : settingArgs.split(",")) {
                String[] kv = pair.split(":");
                if (kv.length == 2) {
                    map.put(Integer.parseInt(kv[0].trim()), Integer.parseInt(kv[1].trim()));
                }
            }
        }
        return map;
    }

    public String[] getEffectArgs() {
        return effectArgs;
    }
}
