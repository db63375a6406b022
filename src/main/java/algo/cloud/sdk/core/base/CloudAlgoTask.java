/*
 * Builds, signs and runs one call to the cloud algorithm service, then keeps its result.
 * Subclasses supply the module params through initAlgoParams, the Retrofit call through
 * createCall, and a log tag. prepare() fills the params, reads the package name and versionCode,
 * and signs with prepareRequest. Between prepare and execute, a caller can upload files with
 * uploadFile and add the returned URLs with putParam. execute() blocks on the call and stores the
 * result that getResult later returns.
 */
package algo.cloud.sdk.core.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cydelor.common.network.RetrofitFactory;
import com.cydelor.network.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * One cloud algorithm request: prepare() fills the module params and the signed headers, the
 * caller uploads its images and puts their URLs into the params, execute() runs the call built by
 * createCall and keeps the result, deleteFiles() removes the local temp files.
 */
public abstract class CloudAlgoTask {

    /** Reply envelope of an algorithm call. */
    public static class Response<T> {
        /**
         * This is the service's own status, separate from the HTTP status; execute accepts only
         * 200.
         */
        public int code;
        public String message;
        public T result;
    }

    /** Result URLs: masks of a segmentation, data of a style request. */
    public static class Result {
        public List<Object> imageMasks;
        public List<Object> data;
    }

    protected final Context context;
    /**
     * Holds one JSONObject per module name, created on the first putParam for that module; putting
     * the same key again replaces the earlier value.
     */
    protected Map<String, JSONObject> algoParams = new HashMap<>();
    /**
     * timestamp and sign are always set together by prepareRequest. Example: timestamp 1000, cp
     * "a.b", version 3 and platform "1" sign the string "1000a.b31".
     */
    protected long timestamp;
    protected String cp;
    /**
     * Stays 0 when the context is null or the package lookup fails, and that 0 still goes into the
     * sign.
     */
    protected int version;
    protected String platform = "1";
    protected String sign;
    /**
     * Null until an execute succeeds, and cleared at the start of every execute.
     */
    private Result result;

    public CloudAlgoTask(Context context) {
        this.context = context;
    }

    protected abstract void initAlgoParams();

    protected abstract Call<Response<Result>> createCall();

    protected abstract String getTag();

    public void prepare() {
        // The params are built first; the identity fields and the sign come after, so
        // prepareRequest signs the cp and version just read.
        initAlgoParams();
        if (context != null) {
            cp = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(cp, 0);
                version = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        prepareRequest();
    }

    /** Stamps the request and signs it: md5 of timestamp, cp, version and platform. */
    public void prepareRequest() {
        timestamp = System.currentTimeMillis();
        sign = md5(timestamp + cp + version + platform);
    }

    public void putParam(String module, String key, Object value) {
        JSONObject params = algoParams.get(module);
        if (params == null) {
            params = new JSONObject();
            algoParams.put(module, params);
        }
        try {
            // JSONObject.put rejects NaN or infinite numbers; such a key is then left out and only
            // a stack trace is printed.
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveToFile(byte[] bytes, String path) {
        if (bytes == null) {
            return;
        }
        // The stream is closed even when the write fails, but the failure is only logged, so the
        // caller cannot tell.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e(getTag(), "save " + path, e);
        }
    }

    /** Uploads a file to the algorithm host; returns its URL there, or null. */
    public String uploadFile(Context context, String path) {
        File file = new File(path);
        try {
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
            // getHost throws when no host is set; the catch below turns that into a null return.
            // The call is synchronous, so running it on the main thread also fails here.
            ApiService api = RetrofitFactory.getRetrofit(CloudAlgoHost.getInstance().getHost()).create(ApiService.class);
            retrofit2.Response<ResponseBody> response = api.uploadFile(part).execute();
            if (response.isSuccessful() && response.body() != null) {
                JSONObject json = new JSONObject(response.body().string());
                // Only a reply whose JSON "code" is 200 counts; its "data" string is the URL, or
                // null when absent.
                if (json.optInt("code") == 200) {
                    return json.optString("data", null);
                }
            }
        } catch (Exception e) {
            Log.e(getTag(), "upload " + path, e);
        }
        return null;
    }

    /** Runs the call; returns the result, or null when the call fails. */
    public Object execute() {
        result = null;
        try {
            retrofit2.Response<Response<Result>> response = createCall().execute();
            Response<Result> body = response.body();
            // Success needs an HTTP 2xx status, a parsed body, and body code 200; body.result
            // itself can still be null.
            if (response.isSuccessful() && body != null && body.code == 200) {
                result = body.result;
            } else {
                Log.e(getTag(), "algo failed: " + response.code() + (body == null ? "" : " " + body.code + " " + body.message));
            }
        } catch (Exception e) {
            // Exceptions from createCall or the network end in a null result.
            Log.e(getTag(), "algo failed", e);
        }
        return result;
    }

    public Object getResult() {
        return result;
    }

    public void deleteFiles(String[] paths) {
        for (String path : paths) {
            // Null entries are skipped, and a failed delete is ignored.
            if (path != null) {
                new File(path).delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number non-negative, and %032x pads leading zeros, so the text is
            // always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
