package com.cydelor.callback;

/**
 * Receives the result of an operation that finishes later.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
