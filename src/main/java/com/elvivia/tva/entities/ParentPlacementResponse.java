/*
 * Holds the data part of a placement response: display settings kept as strings (colour, image
 * URLs, font sizes and styles, a section title, a creative type) plus a nested ChildPlacementList.
 * Gson fills each field from the JSON key in its @SerializedName, and Response reaches this object
 * through its "data" key. A key missing from the JSON leaves its field null, so every getter may
 * return null.
 */
package com.elvivia.tva.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentPlacementResponse implements Serializable {

    /**
     * The JSON key "adUnitURL" is stored in the lower-case field aduniturl, so the accessors are
     * getAduniturl and setAduniturl, unlike getAdUnitURL in ChildResponseData.
     */
    @SerializedName("adUnitURL")
    @Expose
    private String aduniturl;

    @SerializedName("backImage")
    @Expose
    private String backImage;

    /**
     * The only nested object here; its nine slots come from the keys "1" to "9" inside
     * "childPlacementList".
     */
    @SerializedName("childPlacementList")
    @Expose
    private ChildPlacementList childPlacementList;

    /**
     * Kept as the raw string from the JSON; no format is checked here, so turning it into a colour
     * can fail on bad input.
     */
    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("creativeType")
    @Expose
    private String creativeType;

    @SerializedName("loadingImage")
    @Expose
    private String loadingImage;

    /**
     * Font sizes and styles arrive as strings, not numbers, so converting them to a size or
     * typeface is left to whoever reads them.
     */
    @SerializedName("adsFontSize")
    @Expose
    private String adsFontSize;

    @SerializedName("adsFontStyle")
    @Expose
    private String adsFontStyle;

    @SerializedName("searchImage")
    @Expose
    private String searchImage;

    @SerializedName("sectionTitle")
    @Expose
    private String sectionTitle;

    @SerializedName("titleFontSize")
    @Expose
    private String titleFontSize;

    @SerializedName("titleFontStyle")
    @Expose
    private String titleFontStyle;

    public ParentPlacementResponse() {
    }

    public String getAdsFontSize() {
        return adsFontSize;
    }

    public String getAdsFontStyle() {
        return adsFontStyle;
    }

    public String getAduniturl() {
        return aduniturl;
    }

    public String getBackImage() {
        return backImage;
    }

    public ChildPlacementList getChildPlacementList() {
        return childPlacementList;
    }

    public String getColor() {
        return color;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public String getSearchImage() {
        return searchImage;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getTitleFontSize() {
        return titleFontSize;
    }

    public String getTitleFontStyle() {
        return titleFontStyle;
    }

    public void setAdsFontSize(String adsFontSize) {
        this.adsFontSize = adsFontSize;
    }

    public void setAdsFontStyle(String adsFontStyle) {
        this.adsFontStyle = adsFontStyle;
    }

    public void setAduniturl(String aduniturl) {
        this.aduniturl = aduniturl;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setChildPlacementList(ChildPlacementList childPlacementList) {
        this.childPlacementList = childPlacementList;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public void setSearchImage(String searchImage) {
        this.searchImage = searchImage;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setTitleFontSize(String titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setTitleFontStyle(String titleFontStyle) {
        this.titleFontStyle = titleFontStyle;
    }
}
