package com.cydelor.common.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback split into a body on success and an error text otherwise.
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    protected abstract void onSuccess(T body);

    protected abstract void onFail(String err);

    /**
     * A 2xx answer with a body is a success; any other answer fails with its status.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFail("http " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(t.getMessage());
    }
}
