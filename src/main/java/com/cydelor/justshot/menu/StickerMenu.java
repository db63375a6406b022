package com.cydelor.justshot.menu;

import java.util.Set;

/**
 * The camera's sticker menu. builtinStickerIds holds the ids of the stickers bundled with the app
 * (assets sticker/&lt;id&gt;.bundle); it stays null until the menu has listed them.
 */
public class StickerMenu {
    public static Set<Integer> builtinStickerIds;
}
