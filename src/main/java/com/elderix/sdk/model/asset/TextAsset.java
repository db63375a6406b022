/*
 * A slot's text, made by Ad whenever the slot's JSON has "text".
 */
package com.elderix.sdk.model.asset;

public class TextAsset implements Asset {
    private final String text;

    public TextAsset(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
