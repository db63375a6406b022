/*
 * Wraps a server reply: Gson reads the "success" flag and the "data" object, the latter into a
 * ParentPlacementResponse.
 */
package com.elvivia.tva.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable {

    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * A reply without "data" leaves getParentPlacementResponse() null even when success is true.
     */
    @SerializedName("data")
    @Expose
    private ParentPlacementResponse parentPlacementResponse;

    public Response() {
    }

    public ParentPlacementResponse getParentPlacementResponse() {
        return parentPlacementResponse;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setParentPlacementResponse(ParentPlacementResponse parentPlacementResponse) {
        this.parentPlacementResponse = parentPlacementResponse;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
