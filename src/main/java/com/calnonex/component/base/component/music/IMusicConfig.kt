package com.calnonex.component.base.component.music

/**
 * Background music settings of an edit, made by IMusicComponent.newMusicConfig.
 */
interface IMusicConfig
