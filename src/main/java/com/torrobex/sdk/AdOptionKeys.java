/*
 * String keys naming two ad view elements that an option can hide.
 */
package com.torrobex.sdk;

public class AdOptionKeys {
    public static String HIDE_NON_SKIPPABLE_BUTTON_KEY = "HIDE_NON_SKIPPABLE_BUTTON";
    public static String HIDE_AD_COUNT_VIEW_KEY = "HIDE_AD_COUNT_VIEW";
}
