/*
 * Lists module types, each paired with the fully qualified name of that module's Application
 * class, stored as a plain string. Using strings means this base package needs no compile-time
 * reference to those classes. ModuleRegistry.register copies these strings into its
 * applicationNames set.
 */
package com.calnonex.component.base

/**
 * 定义每个module用自己的Application处理初始化逻辑
 */
enum class EnumComponentType(val value: String) {
    /**
     * The compiler cannot check these names, so each must match its class's package and name
     * exactly.
     */
    STATIC_EDIT(value = "com.calnonex.component.staticedit.StaticEditApplication"),
    BLUR("com.calnonex.component.blur.BlurApplication"),
    FILER("com.calnonex.filter.component.FilterApplication"),
    STROKE("com.calnonex.component.stroke.StrokeApplication"),
    TEXT("com.calnonex.text.component.DynamicTextApplication"),
    STICKER("com.calnonex.sticker.component.StickerApplication"),
    SEGMENT("com.calnonex.component.segment.SegmentApplication"),
    BACKGROUND(""),
    MUSIC("com.calnonex.music.component.MusicApplication"),
    SAVE_PREVIEW("com.calnonex.player.component.PlayerApplication"),
    TRANSFORM("com.calnonex.transform.component.TransformApplication"),
    TEST("com.calnonex.component.test.TestComponentApplication"),
    MAKEUP(value = "com.calnonex.makeup.component.MakeupApplication"),
    BEAUTY(value = "com.calnonex.beauty.component.BeautyApplication"),
    MULTIEXP("com.calnonex.multiexp.component.MultiexpApplication"),
    RES(value = "com.calnonex.res.component.ResApplication");
}
