/*
 * Sends HTTP GET requests and follows 3xx redirects by hand, recursing once per hop, for at most
 * 20 hops. Each request reads the whole response body into memory. `fetch` then passes the URL of
 * the hop that finally answered with 2xx to a callback. `download` only logs. Other status codes
 * and exceptions end the call quietly, printing only the stack trace, and nothing is returned.
 * Both paths block the calling thread until the body is read or the request fails.
 */
package com.cydelor.ad.net;

import com.cydelor.ad.utils.DebugUtil;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds only static methods and no shared state. `download` and `fetch` build their requests the
 * same way and share `resolveRedirect` and the `MAX_REDIRECTS` cap.
 */
public class HttpDownloader {

    // Same cap as the default used by HttpURLConnection when it follows redirects itself.
    private static final int MAX_REDIRECTS = 20;

    /**
     * `fetch` calls this only after a 2xx body has been read to its end, passing the URL requested
     * on that last hop, after the "www" rewrite and any redirects.
     */
    public interface DownloadCallback {
        void onDownloaded(String fileUrl);
    }

    /**
     * Starts the recursion with zero redirects followed.
     */
    public static void download(String url) {
        download(url, 0);
    }

    /**
     * `redirects` counts the hops already followed. The first call gets 0, so at most 21 requests
     * are made before a further redirect is dropped silently.
     */
    private static void download(String url, int redirects) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DebugUtil.logV("NativeAd Acme: do http request, origin url = %s", url);
        HttpURLConnection connection = null;
        try {
            String redirectUrl = url;
            if (redirectUrl.toLowerCase().startsWith("www")) {
                redirectUrl = "https://" + redirectUrl;
            }

            URL requestUrl = new URL(redirectUrl);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
            // Both timeouts are 101000 ms, about 101 seconds.
            connection.setReadTimeout(100000 + 1000);
            connection.setConnectTimeout(100000 + 1000);
            connection.setInstanceFollowRedirects(false); // Make the logic below easier to detect redirections
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");

            // Detect redirections
            int status = connection.getResponseCode();
            if (status / 100 == 3) { // Response code of 3xx (300-399) is forwarding
                // If a 3xx response has no Location header, `resolveRedirect` gets null and its
                // `toLowerCase` throws. The catch below then ends the call.
                String newUrl = resolveRedirect(redirectUrl, connection.getHeaderField("Location"));
                DebugUtil.logV("NativeAd Acme: do http request, %d redirect to url = %s", status, newUrl);
                if (redirects < MAX_REDIRECTS) {
                    // The nested call runs inside this frame's try block. This hop's connection is
                    // therefore disconnected only after the whole rest of the chain has finished.
                    download(newUrl, redirects + 1);
                }
                return;
            }
            else if (status / 100 != 2) {
                // Any status outside 2xx and 3xx (for example 1xx, 404 or 500) ends the request
                // without the result log.
                return;
            }

            inputStream = connection.getInputStream();
            byte[] buff = new byte[128];
            byteArrayOutputStream = new ByteArrayOutputStream(); // buff to save inputStream
            int len;
            // Reads 128 bytes at a time until `read` returns -1 at end of stream, so the entire
            // body is held in memory.
            while ((len = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            byteArrayOutputStream.flush();
            DebugUtil.logV("NativeAd Acme: do http request, result code = %d, end!!!", status);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String resolveRedirect(String url, String location) {
        String result = location;
        String lowerLocation = result.toLowerCase();
        // The prefix checks ignore case, and an absolute URL is returned unchanged.
        if (lowerLocation.startsWith("http://")
                || lowerLocation.startsWith("https://")) {
            // Absolute URI
        } else if (lowerLocation.startsWith("//")) {
            // Scheme-relative, keeps the scheme of the current URL
            result = url.substring(0, url.indexOf(':') + 1) + result;
        } else if (lowerLocation.startsWith("/")) {
            // Relative to the domain name
            int index = url.indexOf('/', 8);
            String hostname;
            if (index > -1) {
                hostname = url.substring(0, index);
            } else {
                hostname = url;
            }
            result = hostname + result;
        } else {
            // Relative to the current path
            int index = url.lastIndexOf('/');
            String parentUrl;
            if (index > 8) {
                parentUrl = url.substring(0, index);
            } else {
                parentUrl = url;
            }
            result = parentUrl + "/" + result;
        }
        return result;
    }

    /**
     * Works like `download` but reports success through the callback, which may be null.
     */
    public static void fetch(String url, final DownloadCallback callback) {
        fetch(url, callback, 0);
    }

    private static void fetch(String url, final DownloadCallback callback, int redirects) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        HttpURLConnection connection = null;
        try {
            String redirectUrl = url;
            if (redirectUrl.toLowerCase().startsWith("www")) {
                redirectUrl = "https://" + redirectUrl;
            }

            URL requestUrl = new URL(redirectUrl);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
            connection.setReadTimeout(100000 + 1000);
            connection.setConnectTimeout(100000 + 1000);
            connection.setInstanceFollowRedirects(false); // Make the logic below easier to detect redirections
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");

            // Detect redirections
            int status = connection.getResponseCode();
            if (status / 100 == 3) { // Response code of 3xx (300-399) is forwarding
                String newUrl = resolveRedirect(redirectUrl, connection.getHeaderField("Location"));
                if (redirects < MAX_REDIRECTS) {
                    // The callback is passed down the chain, so only the hop that returns 2xx
                    // invokes it.
                    fetch(newUrl, callback, redirects + 1);
                }
                return;
            } else if (status / 100 != 2) {
                return;
            }

            inputStream = connection.getInputStream();
            byte[] buff = new byte[128];
            byteArrayOutputStream = new ByteArrayOutputStream(); // buff to save inputStream
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            byteArrayOutputStream.flush();
            if (callback != null) {
                callback.onDownloaded(redirectUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
