/*
 * Caches one Gson-backed Retrofit per base URL string. It builds the instance the first time that
 * host is requested and returns the same instance afterwards.
 */
package com.cydelor.common.network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Gson Retrofit per host, built on first use.
 */
public class RetrofitFactory {

    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /**
     * synchronized guards the plain HashMap, so two threads asking for a new host at once cannot
     * both build and store an instance.
     */
    public static synchronized Retrofit getRetrofit(String host) {
        Retrofit retrofit = retrofits.get(host);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(host, retrofit);
        }
        return retrofit;
    }
}
