package com.cydelor.advanceditor.editbase.pack;

import android.content.Context;

/**
 * A filter pack, known by its name: the asset folder ("filters/<name>") of a bundled pack or the
 * install folder of a downloaded one.
 */
public class DataPack {

    private final Context context;
    private final String name;

    public DataPack(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataPack && name != null && name.equals(((DataPack) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
