/*
 * Receives either a typed result, flagged when it came from cache, or an error message.
 */
package com.cydelor.shop.net;

public interface ResultCallback<T> {

    void onResult(T result, boolean isFromCache);

    void onError(String errorMsg);
}
