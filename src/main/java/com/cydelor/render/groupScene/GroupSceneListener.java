package com.cydelor.render.groupScene;

/**
 * Group-scene events, delivered on the GroupSceneStateManager's Handler thread.
 */
public interface GroupSceneListener {
    void onGroupSceneInfoChanged(GroupSceneState state, int[][] stopAnimIndexs);

    void onGroupSceneInfoInit(String dataDir, int voiceType);

    void onGroupSceneStkInit(String sticker, int voiceType);
}
