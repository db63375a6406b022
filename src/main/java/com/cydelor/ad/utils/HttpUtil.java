/*
 * Sends one request over HttpURLConnection: it sets the timeouts and the given headers, writes a
 * UTF-8 POST body when there is one, checks the status and reads the whole reply into a UTF-8
 * string. Any exception becomes a printed stack trace and null, and an opened connection is
 * disconnected on every path.
 */
package com.cydelor.ad.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP request: a GET, or a POST when a body is given. Returns the reply body, or null on
 * any failure or a non-2xx status.
 */
public class HttpUtil {
    /**
     * Used both to connect and to each read, so a slow reply can take longer than 15 seconds
     * overall.
     */
    private static final int TIMEOUT_MS = 15000;

    public static String HTTPRequest(Context context, String url, String postBody, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Without a body the connection keeps its default method, GET.
            if (postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Integer division keeps the hundreds digit: 204 gives 2 and goes on, while 301 or 404
            // give 3 or 4 and return null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Copied in 4 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
