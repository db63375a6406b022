package app.zaldemex;

import algo.cloud.sdk.core.base.CloudAlgoTask;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * POST relative to the configured host; the header values come from CloudAlgoTask's signing fields
 * and the JSON body.
 */
public interface ZaldeMexApi {
    @Headers("Content-Type: application/json")
    @POST("algo/v1/pic/style")
    Call<CloudAlgoTask.Response<CloudAlgoTask.Result>> requestStyle (
            @Header("timeStamp") String timestamp,
            @Header("cp") String cp,
            @Header("version") String version,
            @Header("platform") String platform,
            @Body RequestBody body,
            @Header("sign") String sign,
            @Query("ifWise") Boolean ifWise
    );
}
