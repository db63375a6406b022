/*
 * Holds one int resource id for app_name; the private constructor blocks instances.
 */
package com.cydelor.androidvoice;

public final class R$string {
    public static final int app_name = 2131820684;

    private R$string() {
    }
}
