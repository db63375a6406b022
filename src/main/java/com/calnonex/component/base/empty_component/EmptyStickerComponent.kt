package com.calnonex.component.base.empty_component

import com.calnonex.component.base.component.sticker.StickerComponent

/**
 * Stands in ComponentFactory until a real sticker component is installed.
 */
class EmptyStickerComponent : StickerComponent
