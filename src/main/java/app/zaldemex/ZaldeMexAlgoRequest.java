/*
 * Builds the style request for the cloud algorithm task. initAlgoParams seeds an empty
 * "art-filter" object, which must hold "styleParams" before createCall runs. createCall copies
 * that value into a fresh JSON body, creates a ZaldeMexApi client for the configured host, and
 * passes the task's timestamp, cp, version, platform and sign fields as headers.
 */
package app.zaldemex;

import android.content.Context;
import android.util.Log;

import algo.cloud.sdk.core.base.CloudAlgoHost;
import algo.cloud.sdk.core.base.CloudAlgoTask;

import com.cydelor.common.network.RetrofitUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Configures CloudAlgoTask for the art-filter style endpoint.
 */
public class ZaldeMexAlgoRequest extends CloudAlgoTask {
    protected ZaldeMexAlgoRequest(Context context) {
        super(context);
    }

    @Override
    protected String getTag() {
        return "ZaldeMexAlgo";
    }

    @Override
    protected void initAlgoParams() {
        algoParams.put("art-filter", new JSONObject());
    }

    @Override
    protected Call<CloudAlgoTask.Response<CloudAlgoTask.Result>> createCall() {
        // styleParams must already be stored under "art-filter"; opt yields null for a missing
        // key, which the log call below does not accept.
        Object styleParams = algoParams.get("art-filter").opt("styleParams");
        Log.d("ZaldeMexAlgo", styleParams.toString());
        JSONObject params = new JSONObject();
        try {
            params.put("styleParams", styleParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint host comes from ZaldeMexConfig, which throws if unset, but ifWise is
        // taken from the CloudAlgoHost host.
        ZaldeMexApi filterApi = RetrofitUtil.getRetrofit(ZaldeMexConfig.getInstance().getHost()).create(ZaldeMexApi.class);
        Log.d("ZaldeMexAlgo", "requestBody" + params.toString());
        boolean ifWise = CloudAlgoHost.getInstance().getHost().contains("wise");
        // The body is the wrapped params serialized as JSON, for example
        // {"styleParams":{"style":...,"requestUrls":[...]}}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        return filterApi.requestStyle(
                String.valueOf(timestamp),
                cp,
                String.valueOf(version),
                platform,
                body,
                sign,
                ifWise);
    }
}
