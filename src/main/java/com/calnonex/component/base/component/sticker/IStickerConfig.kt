package com.calnonex.component.base.component.sticker

/**
 * Settings of one sticker placed on a template.
 */
interface IStickerConfig
