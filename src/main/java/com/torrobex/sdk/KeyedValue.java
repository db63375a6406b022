/*
 * Holds a single string key and flattens a map of typed key lists into unique "type:key" strings.
 */
package com.torrobex.sdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeyedValue {
    private String key;

    public void setKey(final String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    /** Builds "type:key" entries, keeping only the first occurrence of each key. */
    protected static List<String> flattenUnique(final Map<String, List<KeyedValue>> map) {
        // A null map gives null rather than an empty list.
        if (map == null) {
            return null;
        } else {
            final List<String> array = new ArrayList<String>();
            final Set<String> existKeyMap = new HashSet<String>();

            // Which type wins a shared key depends on the map's iteration order; e.g. {a:[x, y],
            // b:[x]} iterated with a first gives [a:x, a:y].
            for (final String type : map.keySet()) {
                final List<KeyedValue> values = map.get(type);

                // A null list stored under any type throws NullPointerException here.
                for (final KeyedValue value : values) {
                    final String key = value.getKey();
                    // Null keys are skipped, and duplicates are found by bare key rather than by
                    // type:key, so the same key under two types appears once.
                    if (key == null || existKeyMap.contains(key)) {
                        continue;
                    }

                    final String fullKey = type + ":" + key;
                    array.add(fullKey);
                    existKeyMap.add(key);
                }
            }

            return array;
        }
    }
}
