// Stand-in for Pangle's constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int IMAGE_MODE_LARGE_IMG = 3;
    int INTERACTION_TYPE_LANDING_PAGE = 3;

    enum RitScenes {
        GAME_GIFT_BONUS, CUSTOMIZE_SCENES
    }
}
