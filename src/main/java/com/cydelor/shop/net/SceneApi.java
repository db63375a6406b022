/*
 * Retrofit service: one GET to sns/sceneApi/{api}, with the api argument filling the path and each
 * map entry becoming a query parameter.
 */
package com.cydelor.shop.net;

import com.cydelor.shop.server.response.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface SceneApi {

    @GET("sns/sceneApi/{api}")
    Call<BaseResponse> getScene(@Path("api") String api, @QueryMap Map<String, String> options);

}
