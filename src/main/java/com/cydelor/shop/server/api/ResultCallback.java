/*
 * Callback delivering typed result data with a success flag, or an error message.
 */
package com.cydelor.shop.server.api;

public interface ResultCallback<T> {

  void onResult(T data, boolean success);

  void onError(String msg);
}
