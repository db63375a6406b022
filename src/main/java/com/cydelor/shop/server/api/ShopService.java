/*
 * Retrofit interface with two GET endpoints under different base paths; the caller supplies the
 * final path segment and the query parameters, and each returns a Call that yields a BaseResponse.
 */
package com.cydelor.shop.server.api;

import com.cydelor.shop.server.response.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ShopService {

  //scene api
  @GET("sns/sceneApi/{api}")
  Call<BaseResponse> fetchScene(@Path("api") String api,
      @QueryMap Map<String, String> options);

  //lock api
  @GET("sns/lockApi/{api}")
  Call<BaseResponse> fetchLock(@Path("api") String api,
      @QueryMap Map<String, String> options);
}
