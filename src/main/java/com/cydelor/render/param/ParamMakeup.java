/*
 * Holds the makeup choices for one effect: a fixed table of preset rectangles, items built by
 * index, and six storage slots. Indices 0 to 3 each map to their own slot. Indices 4 to 6 form a
 * three-item chain kept in slot 4, and 7 and above form a chain kept in the last slot. setItem
 * stores an item by that mapping and marks it selected, getItem reads back with the same mapping,
 * and isEmpty reports whether every slot is null.
 */
package com.cydelor.render.param;

import android.graphics.Rect;

public class ParamMakeup extends EffectParam {

    /**
     * l, t, r, b
     */
    static private Rect[] presetRects = new Rect[] {
            new Rect(0, 0, 0, 0),
            new Rect(252, 370, 752, 490),
            new Rect(222, 445, 752, 835),
            new Rect(220, 300, 750, 900),
            new Rect(246, 319, 758, 575),
            new Rect(246, 319, 758, 575),
            new Rect(246, 319, 758, 575),
            new Rect(0, 0, 0, 0),
            new Rect(0, 0, 0, 0),
            new Rect(0, 0, 0, 0)
    };

    public static class MakeupItem {
        public int index;
        //Makeup name
        public String name;
        //化妆效果强度
        public float strength = 0.5f;
        //有效渲染矩形 (l,t,r,b)
        public Rect region;

        public MakeupItem next = null;// indices 4~6 and 7~9 are created as a chain of 3 items.

        public MakeupItem(int index, String name, Rect region) {
            this.index = index;
            this.name = name;
            this.region = region;
        }

        /**
         * Below 4 this gives one item with that index's preset rect. From 4 to 6 it returns the
         * chain 4→5→6 headed by index 4, and from 7 up it returns the chain 7→8→9, so create(5)
         * gives a head whose index is 4.
         */
        static public MakeupItem create(int index) {
            if (index < 4) {
                return new MakeupItem(index, "null", presetRects[index]);
            } else if (index < 7) {
                MakeupItem item0 = new MakeupItem(4, "null", presetRects[4]);
                MakeupItem item1 = new MakeupItem(5, "null", presetRects[5]);
                MakeupItem item2 = new MakeupItem(6, "null", presetRects[6]);

                item0.next = item1;
                item1.next = item2;

                return item0;
            } else {
                MakeupItem item0 = new MakeupItem(7, "null", presetRects[7]);
                MakeupItem item1 = new MakeupItem(8, "null", presetRects[8]);
                MakeupItem item2 = new MakeupItem(9, "null", presetRects[9]);

                item0.next = item1;
                item1.next = item2;

                return item0;
            }
        }

        /**
         * Two items match on index and name alone; strength, region and next are not compared.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof MakeupItem) {
                MakeupItem o = (MakeupItem) obj;
                if (index == o.index && name.equals(o.name)) {
                    return true;
                }
            }
            return false;
        }
    }


    private MakeupItem selected = null;
    private MakeupItem[] items = new MakeupItem[6];// slots 0~3: single items; 4: items 4~6; last: items 7~9.

    @Override
    public boolean isEmpty() {
        for (MakeupItem item : items) {
            if (item != null) {
                return false;
            }
        }

        return true;
    }

    public MakeupItem getSelected() {
        return selected;
    }

    /**
     * Uses the same slot mapping as setItem, so getItem(8) returns items[5], the head of the 7 to
     * 9 chain, and a negative index returns null.
     */
    public MakeupItem getItem(int index) {
        if (index < 0) {
            return null;
        } else if (index < 4) {
            return items[index];
        } else if (index < 7) {
            return items[4];
        } else {
            return items[items.length - 1];
        }
    }

    /**
     * item must be non-null. Its index picks the slot, so a chain head with index 4 replaces
     * whatever group slot 4 held before.
     */
    public void setItem(MakeupItem item) {
        selected = item;

        if (item.index < 4) {
            items[item.index] = item;
        } else if (item.index < 7) {
            items[4] = item;
        } else {
            items[items.length - 1] = item;
        }
    }

    @Override
    public String toString() {
        return "ParamMakeup{" +
                '}';
    }
}
