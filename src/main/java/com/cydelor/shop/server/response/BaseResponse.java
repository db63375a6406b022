package com.cydelor.shop.server.response;

/**
 * The shop servers' reply envelope; CustomGsonResponseBodyConvert turns data into its JSON text.
 */
public class BaseResponse {

    private int code;
    private String data;
    private long timestamp;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
