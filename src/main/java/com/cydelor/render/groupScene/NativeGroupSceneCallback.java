/*
 * Four event types, each carrying a callbackId; GroupSceneStateManager's implementation ignores
 * that id and routes each event by the native id it was created for.
 */
package com.cydelor.render.groupScene;

public interface NativeGroupSceneCallback {
    void onGroupSceneInfoChanged(int callbackId, String modelDir, int state, int[][] stopAnimIndexs);

    void onGroupSceneInfoInit(int callbackId, String dataDir, int index, String bgmDir, int voiceType);

    void onGroupSceneShow(int callbackId, String sticker, int[] showAnimIndexs);

    void onGroupSceneStkInit(int callbackId, String sticker, int index, String bgmDir, int voiceType);
}
