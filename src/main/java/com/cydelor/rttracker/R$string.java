/*
 * Holds the integer resource id for the app name string.
 */
package com.cydelor.rttracker;

public final class R$string {
    public static final int app_name = 2131820684;

    private R$string() {
    }
}
