/*
 * A process-wide static list of id and index records, with lookup by id string.
 */
package com.cydelor.justshot.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//保存位置信息
public class ItemRegistry {
    /**
     * Shared and mutable by any caller; findById scans it in insertion order.
     */
    public static List<RegistryItem> items = new ArrayList();

    public static RegistryItem findById(String id) {
        if (id != null) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                RegistryItem item = (RegistryItem)iterator.next();
                // The int id is compared as text, so "7" matches id 7 but "07" does not. The first
                // match wins, and a null id or no match returns null.
                if (id.equals(String.valueOf(item.getId()))) {
                    return item;
                }
            }
        }

        return null;
    }

    public static class RegistryItem {
        private int id;
        private int index;

        public RegistryItem() {
        }

        public int getId() {
            return this.id;
        }

        public int getIndex() {
            return this.index;
        }
    }
}
