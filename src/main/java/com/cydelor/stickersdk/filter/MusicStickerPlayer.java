/*
 * Plays looping background music for the sub-stickers of a sticker config. loadBgm frees any
 * earlier players, then builds one prepared MediaPlayer for each sub-sticker that names a bgm,
 * reading the track from a file or from the app assets. updatePlayback is then called with
 * per-sticker show flags to start each track, or to rewind and pause it. setVolume changes all
 * loaded players, and release stops and frees them.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cydelor.common.utils.Log2;
import com.cydelor.stickersdk.sticker.StickerConfigInfo;
import com.cydelor.stickersdk.sticker.StickerInfo;

import java.io.IOException;
import java.util.ArrayList;

public class MusicStickerPlayer {
    /**
     * Prepared players keyed by the sub-sticker's index in getStickerInfos. An index whose track
     * failed to load has no entry.
     */
    private SparseArray<MediaPlayer> players = null;
    /**
     * Indexes of sub-stickers that name a bgm, in array order, including those whose player failed
     * to load.
     */
    private ArrayList<Integer> bgmIndexes = null;
    private AssetManager assets;

    public MusicStickerPlayer(Context context){
        assets = context.getAssets();
    }

    /**
     * shows is indexed like getStickerInfos. A value of 0 rewinds and pauses a playing track, and
     * any other value starts a stopped one. Indexes past the end of shows, and indexes without a
     * player, are skipped.
     */
    public void updatePlayback(int[] shows){

        if (bgmIndexes == null || bgmIndexes.size() <= 0){
            return;
        }

        for (int index : bgmIndexes){
            if (index >= shows.length){
                continue;
            }

            int show = shows[index];
            MediaPlayer player = players.get(index);
            if (player != null){
                Log2.debug("MusicStickerPlayer", "show = "+show);
                if (show == 0){
                    if (player.isPlaying()){
                        Log2.debug("MusicStickerPlayer", "player pause");
                        // Rewinding before the pause makes the next start play from the beginning.
                        player.seekTo(0);
                        player.pause();
                    }
                }else {
                    if (show == 1){
                        Log2.debug("MusicStickerPlayer", "player seekTo 0");
                    }

                    if (!player.isPlaying()){
                        player.start();
                        Log2.debug("MusicStickerPlayer", "player start");
                    }
                }
            }
        }
    }

    public void loadBgm(String stickerDir, StickerConfigInfo sticker){

        // Players from an earlier sticker are freed first, even when the arguments below are
        // rejected.
        release();

        if (TextUtils.isEmpty(stickerDir) || sticker == null){
            return;
        }
        Log2.debug("MusicStickerPlayer", "stickerdir = "+stickerDir);

        bgmIndexes = new ArrayList<Integer>(2);
        players = new SparseArray<MediaPlayer>(2);

        StickerInfo[] subs = sticker.getStickerInfos();
        if (subs == null){
            return;
        }

        for (int i=0; i<subs.length; i++){
            if (subs[i] == null){
                continue;
            }
            String bgmName = subs[i].bgm;
            if (!TextUtils.isEmpty(bgmName)){
                bgmIndexes.add(i);
                MediaPlayer player = new MediaPlayer();
                player.setLooping(true);
                try {
                    // absolute paths are files, anything else is read from the assets
                    if (stickerDir.startsWith("/")){
                        // The name is appended to stickerDir as is, so stickerDir must end with a
                        // separator: "stickers/cat/" and bgm "rain" give
                        // "stickers/cat/BGM/rain.m4a".
                        player.setDataSource(stickerDir+"BGM/"+bgmName+".m4a");
                    }else {
                        AssetFileDescriptor fd = assets.openFd(stickerDir+"BGM/"+bgmName+".m4a");
                        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        // The asset descriptor is closed right after setDataSource, so it is not
                        // held open while the player exists.
                        fd.close();
                    }
                    player.setVolume(1f, 1f);
                    // Preparation finishes before the player is stored, so updatePlayback can
                    // start it later.
                    player.prepare();
                    players.put(i, player);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A player that fails to open or prepare is released and never stored, so its
                    // index stays in bgmIndexes with no player.
                    player.release();
                }
            }
        }
    }

    public void setVolume(float volume) {
        if (players == null || players.size() <= 0){
            return;
        }
        // Clamps to [0, 1]: 1.4 becomes 1 and -0.2 becomes 0. The same value is used for both
        // channels.
        volume = Math.min(Math.max(volume, 0), 1f);

        Log2.debug("MusicStickerPlayer", "adjust volume = "+volume);
        int size = players.size();
        for (int i=0; i<size; i++){
            MediaPlayer player = players.valueAt(i);
            if (player != null){
                // Each player's exception is caught on its own, so one failure does not stop the
                // loop over the others.
                try {
                    player.setVolume(volume, volume);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public void release(){
        if (players == null || players.size() <= 0){
            return;
        }

        int size = players.size();
        for (int i=0; i<size; i++){
            MediaPlayer player = players.valueAt(i);
            if (player != null){
                player.stop();
                player.release();
            }
        }
        // bgmIndexes is left as it is; with the map empty, updatePlayback finds no player for any
        // index.
        players.clear();
    }
}
