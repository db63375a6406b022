/*
 * Retrofit interface of the house-ad server.
 */
package com.cydelor.ad.server;

import com.cydelor.common.network.BaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The house-ad server.
 */
public interface AdApi {

    /**
     * Both values are sent as query parameters, and the reply wraps one LanrovoNativeAdInfo in a
     * BaseModel.
     */
    @GET("adApi/fetchAd")
    Call<BaseModel<LanrovoNativeAdInfo>> fetchAd(@Query("placementId") String placementId, @Query("language") String language);
}
