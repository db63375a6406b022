package com.cydelor.ad.server;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the ad config server. The host is set by setHost; the system property
 * "cydelor.ad.host" (a base URL) takes its place when set, so a run can point the app at another
 * server.
 */
public class ADRetrofitManager {
    private static volatile String sHost;

    private Retrofit mRetrofit;
    private String mRetrofitHost;

    private ADRetrofitManager() {
    }

    private static class Holder {
        static final ADRetrofitManager INSTANCE = new ADRetrofitManager();
    }

    public static ADRetrofitManager getInstance() {
        return Holder.INSTANCE;
    }

    public static void setHost(String host) {
        sHost = host;
    }

    public static String getHost() {
        return System.getProperty("cydelor.ad.host", sHost);
    }

    /**
     * True when the server in use is a "wise" host.
     */
    public static boolean isWiseoelTag() {
        String host = getHost();
        return host != null && host.contains("wise");
    }

    public synchronized <T> T create(Class<T> service) {
        String host = getHost();
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        if (mRetrofit == null || !host.equals(mRetrofitHost)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(RetrofitClient.getInstance().okHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mRetrofitHost = host;
        }
        return mRetrofit.create(service);
    }
}
