package com.cydelor.advanceditor.editbase.session;

import android.graphics.Bitmap;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.justshot.shop.data.ShopResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One editing of a photo: its current bitmap and its history. */
public class EditSession {
    private final EditorConfig config;
    private final BitmapHolder holder;
    private final History history;

    public EditSession(EditorConfig config, Bitmap photo) {
        this.config = config;
        this.holder = new BitmapHolder(photo);
        this.history = new History(holder);
    }

    public EditorConfig getConfig() {
        return config;
    }

    public BitmapHolder getBitmapHolder() {
        return holder;
    }

    /** The graffiti brushes on the device (category 14): one folder each under graffitiDir. */
    public List<ResourceInfo> getResourceList() {
        List<ResourceInfo> list = new ArrayList<>();
        File[] dirs = ShopResourceUtil.graffitiDir == null ? null : new File(ShopResourceUtil.graffitiDir).listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    list.add(new ResourceInfo(14, dir.getName()));
                }
            }
        }
        return list;
    }

    public History getHistory() {
        return history;
    }

    /**
     * Records the current bitmap as a history step when a panel set it without doing so; a
     * bitmap the history already holds (one stepped to) is left as it is.
     */
    public void commit() {
        if (!history.contains(holder.getBitmap())) {
            history.push(holder.getBitmap());
        }
    }
}
