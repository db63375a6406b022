/*
 * Plays looping background music for stickers, with one MediaPlayer per native id stored in a
 * SparseArray of BgmInfo. prepare first releases any old player for the id, then builds an .m4a
 * path under the sticker dir and stores a prepared player. updatePlayback then starts or pauses
 * that player from the shows entry at the stored index. The pause, stop and volume methods walk
 * every entry. MediaPlayer state errors are logged and swallowed.
 */
package com.cydelor.render.sticker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cydelor.common.utils.Logger;

import java.io.IOException;

public class StickerMusicPlayer {

    /**
     * index is the position in the shows array that drives this player, and -1 means no music is
     * set up.
     */
    private class BgmInfo {
        int nativeId;
        String stickerDir = "";
        String bgmName = "";
        MediaPlayer player = null;
        int index = -1;
        @Override
        public String toString() {
            return "BgmInfo{" +
                    "nativeId=" + nativeId +
                    ", stickerDir='" + stickerDir + '\'' +
                    ", bgmName='" + bgmName + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    private SparseArray<BgmInfo> bgmInfos = new SparseArray<>();

    private void releasePlayer(int nativeId ) {
        if (bgmInfos == null || bgmInfos.size() <= 0) {
            return;
        }
        BgmInfo info  = bgmInfos.get(nativeId);
        if (info == null) {
            return;
        }
        // Clearing index and stickerDir makes later updatePlayback calls for this id return early.
        // The BgmInfo itself stays in the map.
        info.index = -1;
        info.stickerDir = "";
        MediaPlayer player = info.player;
        if (player == null) return;
        try {
            player.stop();
            player.release();
        } catch (IllegalStateException ex) {
            Logger.info("StickerMusicPlayer", "MediaPlayer IllegalStateException");
        }
    }

    private void pausePlayer(int nativeId) {
        if (bgmInfos == null || bgmInfos.size() <= 0) {
            return;
        }
        BgmInfo info  = bgmInfos.get(nativeId);
        if (info == null) {
            return;
        }
        MediaPlayer player = info.player;
        if (player == null) return;
        try {
            if (player.isPlaying()) {
                Logger.debug("StickerMusicPlayer", "player pause");
                player.pause();
            }
        } catch (IllegalStateException ex) {
            Logger.info("StickerMusicPlayer", "MediaPlayer IllegalStateException");
        }
    }

    public void setVolume(float volume) {
        if (bgmInfos == null || bgmInfos.size() <= 0) {
            return;
        }
        // Clamped to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0, and the same value is
        // applied to both channels.
        float vol = Math.min(Math.max(volume, 0), 1);
        Logger.debug("StickerMusicPlayer", "adjust volume = " + vol);
        for (int i = 0, len = bgmInfos.size(); i < len; i++) {
            BgmInfo info  = bgmInfos.get(bgmInfos.keyAt(i));
            // A missing entry ends the whole loop, not just this step.
            if (info == null) {
                return;
            }
            MediaPlayer player = info.player;
            if (player == null) continue;
            try {
                player.setVolume(vol, vol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updatePlayback(int nativeId, String stickerDir, int[] shows) {
        // A null or empty shows array pauses this id's player without checking the sticker dir.
        if (shows == null || shows.length == 0 ) {
            pausePlayer(nativeId);// 都不支持则暂停
            return;
        }
        if (bgmInfos == null || bgmInfos.size() <= 0) {
            return;
        }
        BgmInfo info = bgmInfos.get(nativeId);
        if (info == null) {
            return;
        }
        // Only the sticker whose dir was given to prepare controls this player; calls for another
        // sticker on the same id are ignored.
        if (!TextUtils.equals(stickerDir, info.stickerDir)) {
            return;
        }

        if (info.index >= shows.length) {
            return ;
        }
        // shows[index] decides the action. 0 rewinds and pauses a playing player, and any other
        // value starts a stopped one, so index 2 with shows {1,0,1} starts playback.
        int show = shows[info.index];
        MediaPlayer player = info.player;
        if (player == null) return;
        try {
            Logger.debug("StickerMusicPlayer", "show = " + show);
            if (show == 0) {
                if (player.isPlaying()) {
                    Logger.debug("StickerMusicPlayer", "player pause");
                    player.seekTo(0);
                    player.pause();
                }
            } else if (show == 1) {
                Logger.debug("StickerMusicPlayer", "player seekTo 0");
                if (!player.isPlaying()) {
                    player.start();
                    Logger.debug("StickerMusicPlayer", "player start");
                }
            } else {
                if (!player.isPlaying()) {
                    player.start();
                    Logger.debug("StickerMusicPlayer", "player start");
                }
            }
        } catch (IllegalStateException ex) {
            Logger.info("StickerMusicPlayer", "MediaPlayer IllegalStateException");
        }
    }

    /**
     * Releases every player but keeps the entries, so prepare has to run again before any id can
     * play.
     */
    public void stopAll() {
        if (bgmInfos == null || bgmInfos.size() <= 0) {
            return;
        }
        for (int i = 0, len = bgmInfos.size(); i < len; i++) {
            releasePlayer(bgmInfos.keyAt(i));
        }
    }

    /**
     * issceneBgm picks the _BGM or BGM subfolder. For stickerDir "a" and bgmName "song", the path
     * becomes "a/BGM/song.m4a", which is opened from assets because it does not start with "/".
     */
    public void prepare(Context context, int nativeId, String stickerDir, int index, String bgmName, boolean issceneBgm) {
        releasePlayer(nativeId);
        // An empty dir, an empty name or index -1 leaves the id in the released state set just
        // above.
        if (TextUtils.isEmpty(stickerDir) || TextUtils.isEmpty(bgmName) || index == -1) {
            return;
        }
        BgmInfo info = bgmInfos.get(nativeId);
        if (info == null) {
            info = new BgmInfo();
            info.nativeId = nativeId;
            bgmInfos.put(nativeId, info);
        }

        info.stickerDir = stickerDir;
        info.bgmName = bgmName;
        info.index = index;
        Logger.debug("StickerMusicPlayer", "bgmInfo = " + info.toString());
        MediaPlayer player = new MediaPlayer();
        // Looping keeps the music going for as long as the sticker is shown.
        player.setLooping(true);
        try {
            String path = new StringBuffer(stickerDir).append(issceneBgm ? "/_BGM/" : "/BGM/").append(bgmName).append(bgmName.endsWith(".m4a") ? "" : ".m4a").toString();
            // Absolute paths are read from the file system and relative ones from the app's
            // assets. The asset descriptor is closed once the data source holds it.
            if (stickerDir.startsWith("/")) {
                player.setDataSource(path);
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(path);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            }
            player.setVolume(1, 1);
            // Preparation finishes before the player is stored, so updatePlayback can start it.
            // The player is stored only when setup did not throw, so after an IOException this id
            // keeps no player.
            player.prepare();
            info.player = player;
        } catch (IOException ex) {
            ex.printStackTrace();
            player.release();
        }
    }

    /**
     * Pauses only players that are currently playing.
     */
    public void pauseAll() {
        if (bgmInfos == null || bgmInfos.size() <= 0) {
            return;
        }
        for (int i = 0, len = bgmInfos.size(); i < len; i++) {
            pausePlayer(bgmInfos.keyAt(i));
        }
    }
}
