/*
 * A mutable bean of one shop resource with a payload of the type parameter. Each constructor fills
 * a different part: none, the category and name, or the id, shop type, tip type, recommendation
 * and category; every other field starts as null, zero or false. setAction and setResourceName
 * return the object itself so calls can be chained.
 */
package com.cydelor.advanceditor.editbase.base;

/**
 * A shop resource as the editor sees it: its category (4 filter, 7 sticker, 14 graffiti,
 * 17 particle, ...), name and shop fields. action tells listeners what changed (1 = downloaded).
 */
public class ResourceInfo<T> {
    private int id;
    private int shoptype;
    private int tipType;
    private int isRecommended;
    private int category;
    /**
     * Zero until setAction is called; listeners read 1 as downloaded.
     */
    private int action;
    private int shopTipType;
    private String productId;
    private String resourceName;
    private String eventname;
    /**
     * Public, and also reachable through getTitle and setTitle.
     */
    public String title;
    private String description;
    private String indexImgUrl;
    private String imgurl;
    private String thumburl;
    private String packageurl;
    private String detailImgUrl;
    /**
     * False from every constructor until setResourceConsumption sets it.
     */
    private boolean resourceConsumption;
    /**
     * Payload set only through setData; no constructor fills it.
     */
    private T data;

    public ResourceInfo() {
    }

    public ResourceInfo(int category, String resourceName) {
        this.category = category;
        this.resourceName = resourceName;
        // The event name starts equal to the resource name, but a later setResourceName leaves it
        // as it was, so the two can differ.
        this.eventname = resourceName;
    }

    /**
     * resourceName and eventname stay null here until they are set.
     */
    public ResourceInfo(int id, int shoptype, int tipType, int isRecommended, int category) {
        this.id = id;
        this.shoptype = shoptype;
        this.tipType = tipType;
        this.isRecommended = isRecommended;
        this.category = category;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getShoptype() { return shoptype; }
    public void setShoptype(int shoptype) { this.shoptype = shoptype; }
    public int getTipType() { return tipType; }
    public int getIsRecommended() { return isRecommended; }
    public int getCategory() { return category; }
    public int getAction() { return action; }

    /**
     * Returns this so a notice can be built in one expression, as in info.setAction(1) for a
     * downloaded resource.
     */
    public ResourceInfo<T> setAction(int action) {
        this.action = action;
        return this;
    }

    public int getShopTipType() { return shopTipType; }
    public void setShopTipType(int shopTipType) { this.shopTipType = shopTipType; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getResourceName() { return resourceName; }

    /**
     * Changes only the resource name; eventname keeps its value.
     */
    public ResourceInfo<T> setResourceName(String resourceName) {
        this.resourceName = resourceName;
        return this;
    }

    public String getEventname() { return eventname; }
    public void setEventname(String eventname) { this.eventname = eventname; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIndexImgUrl() { return indexImgUrl; }
    public void setIndexImgUrl(String indexImgUrl) { this.indexImgUrl = indexImgUrl; }
    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    public String getThumburl() { return thumburl; }
    public void setThumburl(String thumburl) { this.thumburl = thumburl; }
    public String getPackageurl() { return packageurl; }
    public void setPackageurl(String packageurl) { this.packageurl = packageurl; }
    public String getDetailImgUrl() { return detailImgUrl; }
    public void setDetailImgUrl(String detailImgUrl) { this.detailImgUrl = detailImgUrl; }

    /** Whether using the resource consumes it (a one-off unlock). */
    public boolean isResourceConsumption() { return resourceConsumption; }
    public void setResourceConsumption(boolean consumption) { this.resourceConsumption = consumption; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
