/*
 * Contract for a music component that plays, seeks, loops and mutes audio under an IMusicConfig,
 * lists available music and clips tracks to a start and end time. Both queryMusicList and
 * clipMusic return nothing; their outcomes are carried by the listener interfaces:
 * IMusicLoadCallback (progress, then the IAudioInfo list) and IMusicCallback (the clipped path).
 * newMusicConfig yields a config that setMusicConfig accepts. exportConfig, getAudioPlayer and
 * newMusicConfig are declared nullable, so callers must handle a missing result.
 */
package com.calnonex.component.base.component.music

import android.content.Context
import androidx.fragment.app.FragmentActivity

interface IMusicComponent {

    /**
     *  开始播放音乐
     */
    fun startPlay(context : Context)

    /**
     *  暂停播放
     */
    fun pausePlay()

    /**
     *  恢复播放
     */
    fun resumePlay()

    /**
     *   播放时跳转到指定时间
     */
    fun seekTo(time : Long)

    /**
     *   是否循环播放
     */
    fun setLoop(isLoop : Boolean)

    /**
     *   是否静音播放
     */
    fun setMute(isSilent : Boolean)

    /**
     *   设置音乐配置
     */
    fun setMusicConfig(config: IMusicConfig)

    /**
     * 获取当前音乐配置文件
     */
    fun exportConfig() : IMusicConfig?


    /**
     *  获取音频播放器
     */
    fun getAudioPlayer() : IAudioPlayer?


    /**
     *  拉取音乐列表
     */
    fun queryMusicList(activity : FragmentActivity)

    /**
     *  监听音乐加载进度
     */
    fun setMusicLoadCallback(musicLoadCallback: IMusicLoadCallback?)


    /**
     *  音乐裁剪回调监听
     */
    fun setMusicCallback(musicCallback: IMusicCallback?)

    /**
     *  裁剪音乐
     */
    fun clipMusic(context: Context , musicPath: String? , clipStart : Long , clipEnd : Long)

    /**
     *  获取音频文件创建实例对象
     */
    fun newMusicConfig() : IMusicConfig?

    /**
     *  释放资源
     */
    fun release();



    /**
     * 获取当前视频或音乐路径的实际时长
     * @param path 音频路径
     * @return 时长
     */
    fun getMediaDuration(path: String?): Long

}
