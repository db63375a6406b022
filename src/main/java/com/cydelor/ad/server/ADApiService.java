package com.cydelor.ad.server;

import com.cydelor.common.network.BaseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The ad config server: api code (version of the ad list), ad list, switches and country code.
 */
public interface ADApiService {

    @GET("adApi/getApiCode")
    Call<BaseModel<String>> getAdApiCode(@Query("pkg") String pkg, @Query("ifWise") boolean ifWise);

    @GET("adApi/getAdList")
    Call<BaseModel<List<AdItem>>> getAdList(@QueryMap Map<String, Object> params);

    @GET("adApi/getAdSwitch")
    Call<BaseModel<List<ADSwitchModel>>> getAdSwitch(@Query("pkg") String pkg, @Query("ifWise") boolean ifWise);

    @GET("inetApi/getCountryCode")
    Call<CountryCodeResponse> getCountryCode(@QueryMap Map<String, Object> params);
}
