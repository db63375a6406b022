/*
 * Connects native group-scene events, keyed by native id, to Java listeners and to two music
 * players. registerCallback creates a NativeGroupSceneCallback bound to one id. Each event is
 * logged on the calling thread, and its work is then posted to a Handler, so the players and
 * listeners run on the Handler's thread. Listeners are looked up when the posted work runs.
 * pauseAll and setVolume forward to both players.
 */
package com.cydelor.render.groupScene;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.cydelor.common.utils.Logger;
import com.cydelor.render.sticker.StickerMusicPlayer;

import java.util.Arrays;

public class GroupSceneStateManager {
    private BgmPlayerManager musicPlayer;
    private StickerMusicPlayer stickerMusicPlayer;
    private SparseArray<NativeGroupSceneCallback> callbacks;
    private Handler handler;
    private Context context;
    private SparseArray<GroupSceneListener> listeners;

    /**
     * new Handler() binds to the constructing thread's Looper, so construction needs a thread that
     * has one; the application context is kept for asset access in prepareBgm.
     */
    public GroupSceneStateManager(Context context) {
        this.context = context.getApplicationContext();
        callbacks = new SparseArray<>();
        listeners = new SparseArray<>();
        musicPlayer = new BgmPlayerManager();
        stickerMusicPlayer = new StickerMusicPlayer();
        handler = new Handler();
    }

    /**
     * The callbackId argument of every event is ignored; routing uses the captured nativeId.
     */
    private NativeGroupSceneCallback createCallback(final int nativeId) {
        return new NativeGroupSceneCallback() {
            @Override
            public void onGroupSceneInfoChanged(int callbackId, String modelDir, int state, int[][] stopAnimIndexs) {
                // Builds a log string only: [[1,2],[3]] becomes "{ [1, 2] ,[3] , }".
                String arrayToString = "{ ";
                if (stopAnimIndexs != null) {
                    for (int i = 0; i < stopAnimIndexs.length; i++) {
                        arrayToString = arrayToString + Arrays.toString(stopAnimIndexs[i]) + " ,";
                    }
                }
                arrayToString = arrayToString + " }";
                Logger.error("GroupSceneStateManager", "onGroupSceneInfoChanged status " + Integer.toBinaryString(state) + " show index " + arrayToString);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If no listener is set for this id by the time this runs, the event is
                        // dropped.
                        GroupSceneListener listener = listeners.get(nativeId);
                        if (listener != null) {
                            // A fresh state per event; groupScenePath must be set before
                            // decodeState, which reads it for isFourGrid.
                            GroupSceneState groupSceneState = new GroupSceneState();
                            groupSceneState.groupScenePath = modelDir;
                            decodeState(groupSceneState, state);
                            listener.onGroupSceneInfoChanged(groupSceneState, stopAnimIndexs);
                        }
                    }
                });
            }

            @Override
            public void onGroupSceneInfoInit(int callbackId, String dataDir, int index, String bgmDir, int voiceType) {
                Logger.error("GroupSceneStateManager", "onGroupSceneInfoInit sceneDir " + dataDir + " bgmDir " + bgmDir + " voiceMagicType " + voiceType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // dataDir serves as the directory and bgmDir as the track name; this also
                        // stops any track already playing for this id.
                        musicPlayer.prepareBgm(context, nativeId, dataDir, index, bgmDir);
                        GroupSceneListener listener = listeners.get(nativeId);
                        if (listener != null) {
                            listener.onGroupSceneInfoInit(dataDir, voiceType);
                        }
                    }
                });

                // Runs 500 ms later with dataDir, which matches the directory just recorded, so
                // the new track starts from the beginning. Nothing starts if another prepare for
                // this id changes the directory first or release clears the queue.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        musicPlayer.resumeBgm(nativeId, dataDir);
                    }
                }, 500);
            }

            @Override
            public void onGroupSceneShow(int callbackId, String sticker, int[] showAnimIndexs) {
                // Logging only, for non-empty arrays: [2,5] logs index ",2,5".
                if (showAnimIndexs != null && showAnimIndexs.length > 0) {
                    int size = showAnimIndexs.length;
                    String indexBuilder = "";
                    for (int i = 0; i < size; i++) {
                        indexBuilder += "," + showAnimIndexs[i];
                    }
                    Logger.info("GroupSceneStateManager", "onGroupSceneShow sceneDir " + sticker + " " + showAnimIndexs.length + " index:" + indexBuilder);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showAnimIndexs != null) {
                            // A null index array skips the update, but an empty one is still
                            // passed on.
                            stickerMusicPlayer.updatePlayback(nativeId, sticker + "/Scene", showAnimIndexs);
                        }
                    }
                });
            }

            @Override
            public void onGroupSceneStkInit(int callbackId, String sticker, int index, String bgmDir, int voiceType) {
                Logger.error("GroupSceneStateManager", "onGroupSceneStkInit stkDir " + sticker + " bgmDir " + bgmDir + " magicVoiceType " + voiceType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerMusicPlayer.prepare(context, nativeId, sticker, index, bgmDir, true);
                        GroupSceneListener listener = listeners.get(nativeId);
                        if (listener != null) {
                            listener.onGroupSceneStkInit(sticker, voiceType);
                        }
                    }
                });
            }
        };
    }

    // Unpacks the native state bit flags; the four-grid flag is taken from the scene path instead.
    private GroupSceneState decodeState(GroupSceneState state, int bits) {
        // Bit n is set when (bits >> n) & 1 is 1. State 9 (binary 1001) sets isValid and
        // isNeedFace and clears the other bit flags; bit 11 is not read.
        state.isValid = ((bits >> 0) & 1) == 1;
        state.isMouthOpen = ((bits >> 1) & 1) == 1;
        state.isEyeBlink = ((bits >> 2) & 1) == 1;
        state.isNeedFace = ((bits >> 3) & 1) == 1;
        state.isNeedMouth = ((bits >> 4) & 1) == 1;
        state.isNeedBlink = ((bits >> 5) & 1) == 1;
        state.isNeedFrontCam = ((bits >> 6) & 1) == 1;
        state.isNeedBackCam = ((bits >> 7) & 1) == 1;
        state.isNeedLandscape = ((bits >> 8) & 1) == 1;
        state.isNeedPortrait = ((bits >> 9) & 1) == 1;
        state.isNeedVideo = ((bits >> 10) & 1) == 1;
        // True unless the path ends with "Scene", e.g. "x/Scene" gives false.
        state.isFourGrid = state.groupScenePath.endsWith("Scene") ? false : true;
        state.isBgm = ((bits >> 12) & 1) == 1;
        state.isMagic = ((bits >> 13) & 1) == 1;
        return state;
    }

    /**
     * Replaces any earlier callback stored for the same id.
     */
    public NativeGroupSceneCallback registerCallback(int nativeId) {
        NativeGroupSceneCallback callback = createCallback(nativeId);
        callbacks.put(nativeId, callback);
        return callback;
    }

    /**
     * Drops runnables still queued on the Handler, then clears the listeners and stops all players.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        callbacks.clear();
        listeners.clear();
        stickerMusicPlayer.stopAll();
        musicPlayer.stopAll();
    }

    public void pauseAll() {
        stickerMusicPlayer.pauseAll();
        musicPlayer.pauseAll();
    }

    public void setVolume(float volume) {
        stickerMusicPlayer.setVolume(volume);
        musicPlayer.setVolume(volume);
    }

    /**
     * Replaces any listener for this id; only release removes listeners.
     */
    public void setListener(int nativeId, GroupSceneListener listener) {
        listeners.put(nativeId, listener);
    }
}
