/*
 * Constant holder for the integer resource id of app_name; the private constructor blocks
 * instances.
 */
package com.cydelor.common.eventcollector;

public final class R$string {
    public static final int app_name = 2131820684;

    private R$string() {
    }
}
