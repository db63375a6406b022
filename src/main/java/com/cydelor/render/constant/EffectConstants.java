package com.cydelor.render.constant;

public class EffectConstants {
    /**
     * One effect in the engine: its type (ComponentConfig id), the renderer's id for it and its
     * draw order.
     */
    public static class EffectItem {
        public final int type;
        public final int id;
        public int order;
        public boolean mainTrack;
        public boolean subTrack;

        public EffectItem(int type, int id, int order) {
            this.type = type;
            this.id = id;
            this.order = order;
        }

        @Override
        public String toString() {
            return "EffectItem{type=" + type + ", id=" + id + ", order=" + order + "}";
        }
    }
}
