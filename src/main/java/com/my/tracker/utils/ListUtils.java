/*
 * Joins the value field of each entry into one comma-separated string.
 */
package com.my.tracker.utils;

import com.my.tracker.providers.EntryProvider;

import java.util.List;

public class ListUtils {

    public static String join(List<EntryProvider.Entry> list) {
        StringBuilder sb = new StringBuilder();
        // False means no item has been appended yet, so a comma goes before every item but the
        // first: values a, b give "a,b", and an empty list gives "".
        boolean isFirst = false;
        for (EntryProvider.Entry item : list) {
            if (isFirst) {
                sb.append(",");
            } else {
                isFirst = true;
            }
            sb.append(item.value);
        }
        return sb.toString();
    }

}
