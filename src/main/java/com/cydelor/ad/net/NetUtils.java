/*
 * Downloads an image over HTTP, checks that the body is complete, and decodes it in two passes:
 * one reads the bounds, the other decodes with a sample size derived from the pixel count. It also
 * reports whether the device has a connected active network.
 */
package com.cydelor.ad.net;

import com.cydelor.ad.utils.CommonUtil;
import com.cydelor.ad.utils.DebugUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Network utils
 *
 */
@SuppressWarnings("unused")
public class NetUtils {

    /**
     * Returns null on a non-2xx status, a short body, or a URL or I/O failure. `options` must be
     * non-null, and it is changed in place: `inJustDecodeBounds` and `inSampleSize` are
     * overwritten.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static Bitmap decodeBitmapHttp(String urlString, BitmapFactory.Options options) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        DebugUtil.logV("decodeBitmapHttp :%s", urlString);
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Unlike `HttpDownloader`, redirects are left to `HttpURLConnection` itself here.
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            int responseCode = connection.getResponseCode();
            DebugUtil.logV("ResponseCode = %d", responseCode);

            if (responseCode / 100 != 2) {
                return null;
            }

            inputStream = connection.getInputStream();
            int contentLength = connection.getContentLength();
            byte[] buffer = new byte[2048];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int bytesRead;
            int totalCount = 0;
            //noinspection NestedAssignment
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
                totalCount += bytesRead;
            }
            // Rejects truncated bodies. A response without a Content-Length header reports -1
            // here, so the length check is skipped.
            if (contentLength >= 0 && totalCount != contentLength) {
                return null;
            }

            byte[] byteArray = byteArrayOutputStream.toByteArray();
            options.inJustDecodeBounds = true;
            // With `inJustDecodeBounds` set, this pass only fills `outWidth` and `outHeight` and
            // allocates no pixels.
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

            // Calculate the sampleSize and decode bitmap

            options.inSampleSize = CommonUtil.getSampleSize(options.outHeight * options.outWidth);
            // Must be cleared before the second pass, or that call would again return only bounds
            // and no bitmap. A 1000x800 image passes 800000 pixels to `getSampleSize`.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSilently(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    // Detect whether the network is available
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists, reports `isConnected`, and is in state
        // CONNECTED. A null service or no active network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }
}
