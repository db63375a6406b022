package com.calnonex.component.base.component.music

/**
 * One entry of the music list loaded by IMusicComponent.queryMusicList.
 */
interface IAudioInfo
