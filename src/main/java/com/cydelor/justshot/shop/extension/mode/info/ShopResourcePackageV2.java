/*
 * Holds one shop pack's fields as parsed from the server reply and converts it to the editor's
 * ResourceInfo. Only some fields have getters. tipType, productId, thumburl, indexImgUrl and
 * detailImgUrl are read only by getResourceInfo.
 */
package com.cydelor.justshot.shop.extension.mode.info;

import com.cydelor.advanceditor.editbase.base.ResourceInfo;

/**
 * One pack of the shop list (filter 4, sticker 7, collage 9, font 12, graffiti 14/18, makeup 16,
 * particle 17), as the shop server sends it.
 */
public class ShopResourcePackageV2 {

    private int id;
    private int category;
    private int shoptype;
    private int tipType;
    /**
     * Kept as an int flag: isRecommended() treats exactly 1 as true and any other value as false.
     */
    private int isRecommended;
    private String eventname;
    private String title;
    private String description;
    private String productId;
    private String imgurl;
    private String thumburl;
    private String packageurl;
    private String indexImgUrl;
    private String detailImgUrl;

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    /**
     * The only setter, letting a caller replace the category the server sent.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public int getShoptype() {
        return shoptype;
    }

    public String getEventname() {
        return eventname;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPackageurl() {
        return packageurl;
    }

    public boolean isRecommended() {
        return isRecommended == 1;
    }

    /** The pack as the editor's resource. */
    public ResourceInfo getResourceInfo() {
        // Passes the raw isRecommended int rather than the boolean; eventname fills both the
        // resource name and the event name.
        ResourceInfo info = new ResourceInfo(id, shoptype, tipType, isRecommended, category);
        info.setProductId(productId);
        info.setResourceName(eventname);
        info.setEventname(eventname);
        info.title = title;
        info.setDescription(description);
        info.setIndexImgUrl(indexImgUrl);
        info.setImgurl(imgurl);
        info.setThumburl(thumburl);
        info.setPackageurl(packageurl);
        info.setDetailImgUrl(detailImgUrl);
        return info;
    }
}
