package com.calnonex.component.base.component.sticker

/**
 * 贴纸类型枚举
 * BITMAP - 静态图片
 * GIF - 动画格式
 */
enum class StickerType { BITMAP, GIF }
