/*
 * Segmentation task for the cloud algorithm base class: it registers an image-segmenter parameter
 * object and builds the Retrofit call that posts its segmentParams to SegmentHost's host.
 */
package com.cydelor.cloud.segment;

import android.content.Context;
import android.util.Log;

import algo.cloud.sdk.core.base.CloudAlgoHost;
import algo.cloud.sdk.core.base.CloudAlgoTask;

import com.cydelor.common.network.RetrofitFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Cloud Segment Task
 */

public class CloudSegmentTask extends CloudAlgoTask {

    public CloudSegmentTask(Context context) {
        super(context);
    }

    @Override
    protected void initAlgoParams() {
        // createCall reads segmentParams back from this entry, so this key must match the one
        // CloudSegment writes.
        algoParams.put("image-segmenter", new JSONObject());
    }

    @Override
    protected Call<CloudAlgoTask.Response<CloudAlgoTask.Result>> createCall() {
        String path = "image-segmenter";
        Object segmentParams = algoParams.get(path).opt("segmentParams");

        Log.d("CloudSegmentAlgo", segmentParams.toString());

        JSONObject jo = new JSONObject();
        try {
            jo.put("segmentParams", segmentParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // True when the CloudAlgoHost host string contains "wise"; passed on as the ifWise query
        // value.
        boolean ifWise = CloudAlgoHost.getInstance().getHost().contains("wise");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        SegmentApi api = RetrofitFactory.getRetrofit(SegmentHost.getInstance().getHost()).create(SegmentApi.class);

        // timestamp, cp, version, platform and sign are not declared here and come from the base
        // class.
        return api.segmentImage(String.valueOf(timestamp), cp, String.valueOf(version), platform, body, sign, ifWise);
    }

    @Override
    protected String getTag() {
        return "CloudSegmentAlgo";
    }
}
