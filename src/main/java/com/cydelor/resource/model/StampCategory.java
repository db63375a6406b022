package com.cydelor.resource.model;

import android.content.Context;

import com.cydelor.advanceditor.editbase.base.ResourceHelper;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A stamp (sticker) category: a folder mRoot of sticker pictures. A category the shop lists is
 * remote until its pack is downloaded into that folder.
 */
public class StampCategory {

    public String mRoot;
    private ResourceInfo resourceInfo;
    private int resourceId;
    private int version;
    private String thumbnailUrl;
    private String packageUrl;
    private String eventName;
    private boolean fromShop;

    public StampCategory(Context context, String path) {
        mRoot = path;
    }

    /** The folder name without the "stamp_" prefix the shop gives it, e.g. "hearts". */
    public String getName() {
        String name = new File(mRoot).getName();
        return name.startsWith("stamp_") ? name.substring(6) : name;
    }

    /** Sticker pictures of the folder, in name order. */
    public List<StampItem> getItems() {
        List<StampItem> items = new ArrayList<>();
        File[] files = new File(mRoot).listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp"))) {
                items.add(new ResourceStampItem(file.getPath()));
            }
        }
        return items;
    }

    /** A shop category whose pictures are not on the device yet. */
    public boolean needDownload() {
        return fromShop && getItems().isEmpty();
    }

    /** A downloaded shop category whose recorded version is older than the shop's. */
    public boolean needUpdate(Context context, int resourceId) {
        return fromShop && !needDownload()
                && ResourceHelper.getDownloadedVersion(7, getName().toLowerCase()) < version;
    }

    public boolean isRemote() {
        return fromShop;
    }

    public int getVersion() {
        return version;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFromShop(boolean fromShop) {
        this.fromShop = fromShop;
    }
}
