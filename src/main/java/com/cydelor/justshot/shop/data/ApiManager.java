/*
 * Builds shop server URLs and requests, and tags resource URLs on two CDN hosts with the app's
 * package name. The base URL lives in a static field, read first from the system property
 * `cydelor.shop.host` and replaceable through setBaseUrl. getInstance lazily builds one Retrofit
 * client and ShopApiService from whatever base URL is current at that moment. buildShopListUrl
 * reads the base URL on every call, but the Retrofit service keeps the URL it was built with. So
 * setBaseUrl must run before the first getInstance for the service to use the new URL.
 */
package com.cydelor.justshot.shop.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydelor.store.base.net.api.ShopApiService;
import com.cydelor.store.base.net.api.QueryParam;
import com.cydelor.ad.utils.HttpUtil;
import com.cydelor.common.utils.StringUtils;
import com.cydelor.app.AppPrefs;
import com.cydelor.support.PackageUtils;
import com.cydelor.mediabridgelib.util.CommonUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Must end with '/': Retrofit rejects a base URL without a trailing slash, and
     * buildShopListUrl appends its path directly.
     */
    private static String baseUrl = System.getProperty("cydelor.shop.host", "http://api.shopserver.example/");


    private static Retrofit retrofit;
    private static ShopApiService apiService;

    private static ApiManager instance;


     /**
      * Runs once, from getInstance; it sets the static retrofit and apiService fields with a Gson
      * converter and a 30-second connect timeout.
      */
     private ApiManager() {
        retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build())
            .build();
        apiService = retrofit.create(ShopApiService.class);
    }


    public static String addCDNSuffix(Context context,String url){
        String suffix ="?cp=" + context.getPackageName() + "&platform=1";
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && (url.contains("res.cdnone.example") || url.contains("res.cdntwo.example"))) {
                if (!url.endsWith(suffix)){
                    url+=suffix;
                }
            }
            Log.d("ApiManager", "addCDNSuffix: "+url);
        }
        return url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Creates the manager, and with it the Retrofit service, on the first call; later calls return
     * the same object.
     */
    public static ApiManager getInstance() {
        if (instance==null){
            instance=new ApiManager();
        }
        return instance;
    }


    /**
     * Null or empty input is ignored, so the base URL can be replaced but never cleared.
     */
    public static void setBaseUrl(String url) {
        if(!StringUtils.isEmpty(url)){
            baseUrl = url;
        }
    }


    /**
     * Unlike addCDNSuffix, this joins with '&' when the URL already has a query and with '?'
     * otherwise. It is skipped when "cp" and "platform" both appear anywhere in the URL, as plain
     * substrings. The URL must not be null.
     */
    public String appendCpParams(Context context, String url) {
        if ((url.contains("res.cdntwo.example")||url.contains("res.cdnone.example"))) {
            if (url.contains("cp")&&url.contains("platform"))
                return url;
            if (url.contains("?")) {
                url += "&cp=" + context.getPackageName() + "&platform=1";
            } else {
                url += "?cp=" + context.getPackageName() + "&platform=1";

            }
        }
        return url;
    }


    //构建http请求参数并发起请求
    public String buildShopListUrl(Context context,int ct, int pageIndex){

        //构建url请求的http参数
        StringBuffer httpRequestArg = new StringBuffer();
        httpRequestArg.append(baseUrl).append("sweet/ncrnau/shop/list?");
        // Parameters are appended in a fixed order with 40 entries per page; "ver" depends on
        // CommonUtil.DEBUG.
        httpRequestArg.append(new QueryParam("packageName", context.getPackageName()).toString())
                .append('&')
                .append(new QueryParam("ct", ct).toString())
                .append('&')
                .append(new QueryParam("ver", CommonUtil.DEBUG ? 999 : 115).toString())
                .append('&')
                .append(new QueryParam("page", pageIndex).toString())
                .append('&')
                .append(new QueryParam("pageCount", 40).toString())
                .append('&')
                .append(new QueryParam("tipType", 1).toString())
                .append('&')
                .append(new QueryParam("appVersion", PackageUtils.getVersionName(context)).toString())
                .append('&')
                .append(new QueryParam("st", 1).toString())
                ;
        // countryCode is added only when the stored value is non-empty, so the URL may end at
        // "st".
        String countryCode = AppPrefs.getCountryCode();
        if(!TextUtils.isEmpty(countryCode)){
            httpRequestArg.append('&')
                    .append(new QueryParam("countryCode", countryCode).toString());
        }

        String httpRequestUrl = httpRequestArg.toString();
        Log.e("devtag", "httpRequestUrl = " + httpRequestUrl);

        // Returns HttpUtil.HTTPRequest's result for the built URL, not the URL itself.
        return HttpUtil.HTTPRequest(context, httpRequestUrl, null, null);

    }

}
