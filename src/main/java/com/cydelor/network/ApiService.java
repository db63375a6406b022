/*
 * Retrofit interface with a multipart upload returning the raw response body, and a country-code
 * lookup sending ver and code as query parameters, parsed into BaseModel.
 */
package com.cydelor.network;

import com.cydelor.common.network.BaseModel;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * 上传资源
     */
    @Multipart
    @POST("act/upload")
    Call<ResponseBody> uploadFile(@Part MultipartBody.Part file);

    /**
     * 获取 国家代码
     * @return 基础对象
     */
    @GET("inetApi/getCountryCode")
    Call<BaseModel> getCountryCode(@Query("ver") int ver, @Query("code") String code);
}
