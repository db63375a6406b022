package com.cydelor.common.network;

/**
 * The base URL shared by the house-ad requests; set before each request, read when the
 * Retrofit client is built.
 */
public class ApiClient {

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
