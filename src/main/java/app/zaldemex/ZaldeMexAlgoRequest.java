package app.zaldemex;

import android.content.Context;
import android.util.Log;

import app.cloudalgo.AlgoConfig;
import app.cloudalgo.AlgoRequest;

import com.cydelor.common.network.RetrofitUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Configures AlgoRequest for the art-filter style endpoint.
 */
public class ZaldeMexAlgoRequest extends AlgoRequest {
    protected ZaldeMexAlgoRequest(Context context) {
        super(context);
    }

    @Override
    protected String getTag() {
        return "ZaldeMexAlgo";
    }

    @Override
    protected void initParams() {
        // Creates the module object that putParam fills and createCall reads.
        moduleParams.put("art-filter", new JSONObject());
    }

    @Override
    protected Call<AlgoRequest.AlgoResponse<AlgoRequest.AlgoResult>> createCall() {
        // Needs putParam("art-filter", "styleParams", ...) first; opt returns null otherwise.
        Object styleParams = moduleParams.get("art-filter").opt("styleParams");
        Log.d("ZaldeMexAlgo", styleParams.toString());
        JSONObject params = new JSONObject();
        try {
            params.put("styleParams", styleParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint host comes from ZaldeMexConfig, which throws if unset, but ifWise is
        // taken from the AlgoConfig host.
        ZaldeMexApi filterApi = RetrofitUtil.getRetrofit(ZaldeMexConfig.getInstance().getHost()).create(ZaldeMexApi.class);
        Log.d("ZaldeMexAlgo", "requestBody" + params.toString());
        boolean ifWise = AlgoConfig.getInstance().getHost().contains("wise");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        return filterApi.requestStyle(
                String.valueOf(timeStamp),
                cp,
                String.valueOf(version),
                platform,
                body,
                sign,
                ifWise);
    }
}
