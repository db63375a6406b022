/*
 * Plays looping background tracks, one per native id, kept in BgmInfo entries that are created on
 * first use and never removed. prepareBgm stops the current track, records the directory, name and
 * index, and starts preparing a new MediaPlayer from a file or an asset. resumeBgm later starts
 * that player only when given the same directory. No method locks the map; GroupSceneStateManager
 * calls them all from its Handler.
 */
package com.cydelor.render.groupScene;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cydelor.common.utils.Logger;

import java.io.IOException;

class BgmPlayerManager {
    /**
     * Keyed by native id; stopping only resets an entry, so the map keeps every id ever prepared.
     */
    private SparseArray<BgmInfo> players = new SparseArray<>();

    /**
     * Index -1 and an empty stickerDir mark an entry with no active track.
     */
    private class BgmInfo {
        String bgmName;
        int index;
        int nativeId;
        MediaPlayer player;
        String stickerDir;

        private BgmInfo() {
            this.stickerDir = "";
            this.bgmName = "";
            this.player = null;
            this.index = -1;
        }

        @Override
        public String toString() {
            return "BgmInfo{nativeId=" + this.nativeId + ", stickerDir='" + this.stickerDir + "', bgmName='" + this.bgmName + "', index=" + this.index + '}';
        }
    }

    /**
     * Clearing stickerDir means a later resumeBgm for the old directory finds no match. The player
     * is then stopped and released, and a stop refused by its state is logged.
     */
    private void stopBgm(int nativeId) {
        if (this.players == null || this.players.size() <= 0) {
            return;
        }
        BgmInfo bgmInfo = this.players.get(nativeId);
        if (bgmInfo == null) {
            return;
        }
        bgmInfo.index = -1;
        bgmInfo.stickerDir = "";
        MediaPlayer player = bgmInfo.player;
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (IllegalStateException e) {
                Logger.error("GroupSceneMusicPlayer", "MediaPlayer IllegalStateException");
            }
        }
    }

    private void pauseBgm(int nativeId) {
        if (this.players == null || this.players.size() <= 0) {
            return;
        }
        BgmInfo bgmInfo = this.players.get(nativeId);
        if (bgmInfo == null) {
            return;
        }
        MediaPlayer player = bgmInfo.player;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    Logger.debug("GroupSceneMusicPlayer", "player pause");
                    player.pause();
                }
            } catch (IllegalStateException e) {
                Logger.error("GroupSceneMusicPlayer", "MediaPlayer IllegalStateException");
            }
        }
    }

    /**
     * Clamps to 0..1 first, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0, then sets both channels of
     * each stored player.
     */
    void setVolume(float volume) {
        if (this.players != null && this.players.size() > 0) {
            float volumeAdjusted = Math.min(Math.max(volume, 0.0f), 1.0f);
            Logger.debug("GroupSceneMusicPlayer", "adjust volume = " + volumeAdjusted);
            int size = this.players.size();
            for (int i = 0; i < size; i++) {
                BgmInfo bgmInfo = this.players.get(this.players.keyAt(i));
                if (bgmInfo == null) {
                    return;
                }
                MediaPlayer player = bgmInfo.player;
                if (player != null) {
                    try {
                        player.setVolume(volumeAdjusted, volumeAdjusted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Acts only when an entry exists and its stickerDir equals stickerPath. It seeks to 0 each
     * time, so resuming restarts the track rather than continuing it.
     */
    public void resumeBgm(int nativeId, String stickerPath) {
        if (this.players == null || this.players.size() <= 0) {
            return;
        }
        BgmInfo bgmInfo = this.players.get(nativeId);
        boolean dirEquals = bgmInfo != null;
        if (bgmInfo == null) {
            dirEquals = false;
        } else if (!TextUtils.equals(stickerPath, bgmInfo.stickerDir)) {
            dirEquals = false;
        }
        if (!dirEquals) {
            return;
        }
        MediaPlayer player = bgmInfo.player;
        if (player != null) {
            try {
                if (!player.isPlaying()) {
                    player.seekTo(0);
                    player.start();
                    Logger.debug("GroupSceneMusicPlayer", "player start");
                }
            } catch (IllegalStateException e) {
                Logger.error("GroupSceneMusicPlayer", "MediaPlayer IllegalStateException");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Stops every stored id; the entries stay in the map with reset directory and index.
     */
    void stopAll() {
        if (this.players != null && this.players.size() > 0) {
            int size = this.players.size();
            for (int i = 0; i < size; i++) {
                stopBgm(this.players.keyAt(i));
            }
        }
    }

    /**
     * The stop runs before the argument checks, so an empty path or name, or index -1, simply
     * stops this id's track.
     */
    void prepareBgm(Context context, int nativeId, String dirPath, int bgIndex, String bgmName) {
        stopBgm(nativeId);
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(bgmName) || bgIndex == -1) {
            return;
        }
        BgmInfo bgmInfo = this.players.get(nativeId);
        if (bgmInfo == null) {
            bgmInfo = new BgmInfo();
            bgmInfo.nativeId = nativeId;
            this.players.put(nativeId, bgmInfo);
        }
        bgmInfo.stickerDir = dirPath;
        bgmInfo.bgmName = bgmName;
        bgmInfo.index = bgIndex;
        Logger.debug("GroupSceneMusicPlayer", "bgmInfo = " + bgmInfo.toString());
        MediaPlayer player = new MediaPlayer();
        player.setLooping(true);
        try {
            StringBuffer stringBuilder = new StringBuffer();
            // Adds .m4a unless already present: dir "bgm" with name "song" gives "bgm/song.m4a",
            // while "song.m4a" stays unchanged.
            stringBuilder.append(dirPath).append("/").append(bgmName).append(bgmName.endsWith(".m4a") ? "" : ".m4a");
            String path = stringBuilder.toString();
            // Absolute paths are files on disk, anything else is read from the assets
            if (dirPath.startsWith("/")) {
                player.setDataSource(path);
            } else {
                // The asset descriptor is closed once setDataSource returns or throws.
                AssetFileDescriptor afd = context.getAssets().openFd(path);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            }
            player.setVolume(1.0f, 1.0f);
            // Preparation completes later, but the player is stored now, so resumeBgm may reach it
            // before it is ready.
            player.prepareAsync();
            bgmInfo.player = player;
        } catch (IOException e) {
            // On an IOException the new player is released and not stored in the entry.
            player.release();
            e.printStackTrace();
        }
    }

    void pauseAll() {
        if (this.players != null && this.players.size() > 0) {
            int size = this.players.size();
            for (int i = 0; i < size; i++) {
                pauseBgm(this.players.keyAt(i));
            }
        }
    }
}
