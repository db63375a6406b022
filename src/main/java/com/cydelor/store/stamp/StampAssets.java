/*
 * Checks whether a pack name exactly matches one of the entries under the assets "stamps" folder.
 * A listing failure counts as not present.
 */
package com.cydelor.store.stamp;

import com.cydelor.base.AppContext;

import java.io.IOException;
import java.util.Arrays;

/**
 * The sticker (stamp) packs bundled in assets/stamps.
 */
public class StampAssets {

    public static boolean contains(String name) {
        try {
            String[] names = AppContext.get().getAssets().list("stamps");
            return names != null && Arrays.asList(names).contains(name);
        } catch (IOException e) {
            return false;
        }
    }
}
