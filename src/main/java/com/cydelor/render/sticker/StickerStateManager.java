/*
 * Bridges sticker callbacks to app listeners and background music. registerCallback makes a
 * NativeStkCallback per id. Each callback logs on the calling thread and then posts work to a
 * Handler bound to the thread that built the manager. There it prepares or updates the music
 * player and notifies the listener set by setListener for the same id. Status ints are decoded
 * into a StickerState, and reset drops queued work, both maps and all players.
 */
package com.cydelor.render.sticker;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.cydelor.common.utils.Logger;

import java.util.Arrays;

public class StickerStateManager {


    private StickerMusicPlayer musicPlayer;
    private SparseArray<NativeStkCallback> callbacks; // 注册的图片状态回调
    private SparseArray<StickerListener> listeners; // 用户注册的回调
    private Context context;
    private Handler handler;

    public StickerStateManager(Context context) {
        this.context = context.getApplicationContext();
        callbacks = new SparseArray<>();
        listeners = new SparseArray<>();
        musicPlayer = new StickerMusicPlayer();
        // new Handler() binds to the constructing thread's Looper, so that thread needs one, and
        // all posted work runs there.
        handler = new Handler();
    }

    /**
     * onStkInit prepares music under its nativeId argument, while onStkShow updates playback under
     * callbackId. Listeners are always looked up by callbackId.
     */
    private NativeStkCallback createCallback(final int callbackId) {
        return new NativeStkCallback() {
            @Override
            public void onStkInit(int nativeId, String stickerLocalPath,
                                  int bgmIndex, String bgmName, int initStatus) {
                Logger.info("StickerStateManager", "onStickerInit stkDir " + stickerLocalPath + " bgmIndex " + bgmIndex + " bgmDir " + bgmName);
                // Copied into finals so the posted Runnable can capture them.
                final int id = nativeId;
                final String stkDir = stickerLocalPath;
                final int index = bgmIndex;
                final String bgmDir = bgmName;
                final int status = initStatus;
                // Music preparation and listener notification both run on the Handler thread, in
                // that order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        musicPlayer.prepare(context, id, stkDir, index, bgmDir, false);
                        StickerListener listener = listeners.get(callbackId);
                        if (listener != null) {
                            listener.onStickerInit(stkDir, status);
                        }
                    }
                });
            }

            @Override
            public void onStkShow(int nativeId, final String stickerId, final int[] shows) {

                if (shows != null && shows.length > 0) {
                    String index = "";
                    // Builds log text such as ",1,0" for shows {1,0}.
                    for (int i = 0, len = shows.length; i < len; i++) {
                        index += ("," + shows[i]);
                    }
                    Logger.verbose("StickerStateManager", "onStickerShow stkDir " + stickerId + " " + shows.length + " index:"  + index);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null array is dropped here, so updatePlayback's pause-on-empty path
                        // runs only for an empty array.
                        if (shows != null) {
                            musicPlayer.updatePlayback(callbackId, stickerId, shows);
                        }
                    }
                });
            }

            @Override
            public void onStkStateChanged(int nativeId, final String stickerPath, final int status, final int[][] shows) {
                // Log text: for shows {{1},{0,2}} this gives "{ [1] ,[0, 2] , }".
                String index = "{ ";
                if (shows != null) {
                    for (int i = 0; i < shows.length; i++) {
                        String item = Arrays.toString(shows[i]) + " ," ;
                        index += (item);
                    }
                }
                index += (" }");
                Logger.info("StickerStateManager", "onStickerStateChanged status " + Integer.toBinaryString(status) + " show index " + index);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A state is built only when a listener is set, and shows is passed on
                        // unchanged.
                        StickerListener listener = listeners.get(callbackId);
                        if (listener != null) {
                            StickerState state = new StickerState();

                            state.stickerPath = stickerPath;
                            applyState(state, status);
                            listener.onStickerStateChanged(state, shows);
                        }
                    }
                });
            }
        };
    }

    /**
     * Bit n of status sets one flag. For example, 0x1009 (bits 0, 3 and 12) sets isValid, isNeedFace
     * and isBgm. The passed object is filled in and returned.
     */
    private StickerState applyState(StickerState state, int status) {
        state.isValid = (status >> 0 & 0x1) == 1;
        state.isMouthOpen = (status >> 1 & 0x1) == 1;
        state.isEyeBlink = (status >> 2 & 0x1) == 1;
        state.isNeedFace = (status >> 3 & 0x1) == 1;
        state.isNeedMouth = (status >> 4 & 0x1) == 1;
        state.isNeedBlink = (status >> 5 & 0x1) == 1;
        state.isNeedFrontCam = (status >> 6 & 0x1) == 1;
        state.isNeedBackCam = (status >> 7 & 0x1) == 1;
        state.isNeedLandscape = (status >> 8 & 0x1) == 1;
        state.isNeedPortrait = (status >> 9 & 0x1) == 1;
        state.isNeedVideo = (status >> 10 & 0x1) == 1;
        // This line must run after stickerPath is set, because isFourGrid reads it. Bit 11 is not
        // read.
        state.isFourGrid = !state.stickerPath.endsWith("Scene");
        state.isBgm = (status >> 12 & 0x1) == 1;
        state.isMagic = (status >> 13 & 0x1) == 1;
        return state;
    }

    /**
     * Registering the same id again replaces the stored callback. The earlier object still works,
     * because it captures only the id.
     */
    public NativeStkCallback registerCallback(int nativeId) {
        NativeStkCallback callback = createCallback(nativeId);
        callbacks.put(nativeId, callback);

        return callback;
    }

    /**
     * Drops runnables still queued on the Handler, then clears the listeners. The players are
     * released, but their entries remain.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        callbacks.clear();
        listeners.clear();
        musicPlayer.stopAll();
    }

    public void pauseMusic() {
        musicPlayer.pauseAll();
    }

    public void setMusicVolume(float value) {
        this.musicPlayer.setVolume(value);
    }

    /**
     * The listener is looked up when each posted runnable runs, so one set after registerCallback
     * still receives later events.
     */
    public void setListener(int nativeId, StickerListener listener) {
        listeners.put(nativeId, listener);
    }


}
