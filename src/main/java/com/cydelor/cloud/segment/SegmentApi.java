/*
 * Retrofit interface for the segmentation endpoint: one POST to algo/v1/pic/segment with a JSON
 * body. The timestamp, cp, version, platform and sign values go as headers and the wise flag as
 * the ifWise query parameter. It returns the base task's response wrapper around its Result.
 */
package com.cydelor.cloud.segment;

import algo.cloud.sdk.core.base.CloudAlgoTask;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Cloud Segment API
 */

public interface SegmentApi {

    @POST("algo/v1/pic/segment")
    @Headers("Content-Type: application/json")
    Call<CloudAlgoTask.Response<CloudAlgoTask.Result>> segmentImage(@Header("timeStamp") String timestamp,
                                      @Header("cp") String cp,
                                      @Header("version") String version,
                                      @Header("platform") String platform,
                                      @Body RequestBody requestBody,
                                      @Header("sign") String sign,
                                      @Query("ifWise") Boolean wise);
}
