package com.calnonex.component.base.component.sticker

/**
 * The sticker component installed in ComponentFactory.
 */
interface StickerComponent
