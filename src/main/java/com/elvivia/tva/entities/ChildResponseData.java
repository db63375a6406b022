/*
 * Describes one entry of ChildPlacementList: a placement id, an ad unit URL, a VAST string and a
 * list of mediation ads, each filled by Gson from the key in its @SerializedName and left null
 * when that key is absent.
 */
package com.elvivia.tva.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChildResponseData implements Serializable {
    @SerializedName("adUnitURL")
    @Expose
    private String adUnitURL;
    /**
     * Typed as List<Object>, so Gson fills the elements in its generic form (maps, lists, strings,
     * doubles) rather than as a specific class.
     */
    @SerializedName("mediationAds")
    @Expose
    private List<Object> mediationAdsData = null;
    @SerializedName("placementId")
    @Expose
    private Integer placementId;
    @SerializedName("vast")
    @Expose
    private String vast;

    public ChildResponseData() {
    }

    public String getAdUnitURL() {
        return adUnitURL;
    }

    public List<Object> getMediationAdsData() {
        return mediationAdsData;
    }

    public Integer getPlacementId() {
        return placementId;
    }

    public String getVast() {
        return vast;
    }

    public void setAdUnitURL(String adUnitURL) {
        this.adUnitURL = adUnitURL;
    }

    public void setMediationAdsData(List<Object> mediationAdsData) {
        this.mediationAdsData = mediationAdsData;
    }

    public void setPlacementId(Integer placementId) {
        this.placementId = placementId;
    }

    public void setVast(String vast) {
        this.vast = vast;
    }

}
