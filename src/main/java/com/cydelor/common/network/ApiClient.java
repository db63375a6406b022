package com.cydelor.common.network;

/**
 * The base URL that the house-ad requests set before each request.
 */
public class ApiClient {

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
