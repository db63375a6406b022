/*
 * Forwards to RetrofitFactory, so callers share its per-host Retrofit cache.
 */
package com.cydelor.common.network;

import retrofit2.Retrofit;

public class RetrofitUtil {

    public static Retrofit getRetrofit(String host) {
        return RetrofitFactory.getRetrofit(host);
    }
}
