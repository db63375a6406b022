// Stands in for Fast Android Networking's request: runs the GET on the shared OkHttpClient off the
// main thread and delivers the result (text, raw response or Gson-parsed object) on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    /**
     * Priority is only stored and never consulted, so every call runs in plain OkHttp dispatcher
     * order, unlike the library, which orders its own executor by priority.
     */
    private final Priority priority;
    private AnalyticsListener analyticsListener;

    private ANRequest(Request request, Priority priority) {
        this.request = request;
        this.priority = priority;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        this.analyticsListener = listener;
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        execute(new BodyHandler() {
            @Override
            public void onSuccess(Response response, String body) {
                listener.onResponse(body);
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * The body has already been read as text and the response closed before this listener runs, so
     * the listener gets a response whose body is spent, unlike the library, which hands the
     * response over unread for the listener to consume and close.
     */
    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        execute(new BodyHandler() {
            @Override
            public void onSuccess(Response response, String body) {
                listener.onResponse(response);
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public <T> void getAsParsed(final TypeToken<T> typeToken, final ParsedRequestListener<T> listener) {
        execute(new BodyHandler() {
            @Override
            public void onSuccess(Response response, String body) {
                T parsed;
                try {
                    parsed = new Gson().fromJson(body, typeToken.getType());
                } catch (RuntimeException e) {
                    listener.onError(new ANError(0, body, "parseError"));
                    return;
                }
                listener.onResponse(parsed);
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface BodyHandler {
        void onSuccess(Response response, String body);

        void onError(ANError error);
    }

    private void execute(final BodyHandler handler) {
        final long start = SystemClock.elapsedRealtime();
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> handler.onError(new ANError(0, null, "connectionError")));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    MAIN.post(() -> handler.onError(new ANError(0, null, "connectionError")));
                    return;
                } finally {
                    response.close();
                }
                final long received = body.length();
                final long taken = SystemClock.elapsedRealtime() - start;
                MAIN.post(() -> {
                    if (analyticsListener != null) {
                        analyticsListener.onReceived(taken, 0, received, response.cacheResponse() != null);
                    }
                    if (response.isSuccessful()) {
                        handler.onSuccess(response, body);
                    } else {
                        handler.onError(new ANError(response.code(), body, "responseFromServerError"));
                    }
                });
            }
        });
    }

    public static class GetRequestBuilder {
        private final HttpUrl.Builder url;
        private final Request.Builder request = new Request.Builder();
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            if (value != null) {
                request.addHeader(key, value);
            }
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.addQueryParameter(key, value);
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.url(url.build()).get().build(), priority);
        }
    }
}
