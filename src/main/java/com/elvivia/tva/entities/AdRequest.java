/*
 * Carries the values of an ad request as a Gson-mapped object: callers fill it through its
 * setters, and Gson writes each field under the JSON key named in its @SerializedName. There are
 * no getters, so the fields are read only through reflection such as Gson's.
 */
package com.elvivia.tva.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdRequest {
    @SerializedName("androidId")
    @Expose
    private String androidId;
    @SerializedName("gaid")
    @Expose
    private String gaid;
    @SerializedName("placementId")
    @Expose
    private String placementId;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    /**
     * A boxed Boolean, so an unset value stays null, which Gson leaves out of the JSON by default
     * instead of writing false.
     */
    @Expose
    @SerializedName("dynamicPlacement")
    private Boolean dynamicPlacement;
    @Expose
    @SerializedName("subid1")
    private String subid1;
    @Expose
    @SerializedName("subid2")
    private String subid2;
    @Expose
    @SerializedName("subid3")
    private String subid3;
    @Expose
    @SerializedName("subid4")
    private String subid4;
    @Expose
    @SerializedName("subid5")
    private String subid5;
    @Expose
    @SerializedName("requestSource")
    private String requestSource;

    public void setDynamicPlacement(Boolean dynamicPlacement) {
        this.dynamicPlacement = dynamicPlacement;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
    public void setGaid(String gaid) {
        this.gaid = gaid;
    }
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
    public void setSubid1(String subid1) {
        this.subid1 = subid1;
    }
    public void setSubid2(String subid2) {
        this.subid2 = subid2;
    }
    public void setSubid3(String subid3) {
        this.subid3 = subid3;
    }
    public void setSubid4(String subid4) {
        this.subid4 = subid4;
    }
    public void setSubid5(String subid5) {
        this.subid5 = subid5;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }
}
