/*
 * A lazily created singleton that fetches a zip on a new worker thread and unpacks it entry by
 * entry. A main-thread Handler delivers the result. Each request takes the next number from a
 * shared counter, and a result is delivered only if its number is still the latest. So a newer
 * request, or cancel, silences older ones even though their downloads run on. Failure of any kind
 * is reported as a null file list, which becomes onFailure.
 */
package com.cydelor.resource.manager.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydelor.resource.manager.callback.download.DownloadCallback;
import com.cydelor.resource.model.StampCategory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import shop.resource.record.ResourceRecord;

/**
 * Downloads a shop pack (a zip at its package url) and unpacks it into its folder: the stamp
 * panel's categories and the editor's filter packs. One request at a time is reported: cancel
 * drops the pending report.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int request;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Fetches the pack on a worker thread; the callback (may be null) hears on the main thread. */
    public void request(Context context, final StampCategory category, final DownloadCallback callback) {
        // The category's package url and root folder drive the download; the category is passed on
        // only for recording.
        request(category.getPackageUrl(), category.mRoot, category, callback);
    }

    /** The same for a pack that is no stamp category (a filter pack): its zip at url into folder. */
    public void request(String url, String folder, DownloadCallback callback) {
        request(url, folder, null, callback);
    }

    private void request(final String url, final String folder, final StampCategory category,
            final DownloadCallback callback) {
        final int id;
        // Ids are taken under the same monitor that checks them. Example: two requests get ids 1
        // and 2, so when request 1 finishes, request is 2 and its callback is skipped.
        synchronized (this) {
            id = ++request;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> files = download(url, folder, category);
                // With no callback the pack is still downloaded and unpacked; only the report is
                // dropped.
                if (callback == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager.this) {
                            if (id != request) {
                                return;
                            }
                        }
                        if (files == null) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(files);
                        }
                    }
                });
            }
        }, "stampDownload").start();
    }

    /** Drops the report of the request in flight. */
    public synchronized void cancel() {
        // Does not stop the worker thread; the files are still written, only the report of the
        // current request is dropped.
        request++;
    }

    private static List<String> download(String url, String folder, StampCategory category) {
        // A null url fails at once without touching the disk.
        if (url == null) {
            return null;
        }
        File dir = new File(folder);
        List<String> files = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 15 seconds, which surfaces as an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status outside 200 to 299 fails: 404 gives 4, which is not 2.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            // The folder is made only after a successful status.
            dir.mkdirs();
            try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    // entries must stay inside the category folder
                    if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Directory entries are created but not added to the returned list.
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Parent folders are made for nested files, whose directory entries may be
                    // missing or come later.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        int n;
                        while ((n = zip.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    }
                    files.add(out.getPath());
                }
            }
        } catch (IOException e) {
            // An IOException, even midway through unpacking, returns null; files already written
            // stay on disk.
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Recorded only after a full unpack, and only for a category that has resource info;
        // folder-only requests pass a null category.
        if (category != null && category.getResourceInfo() != null) {
            ResourceRecord.record(category.getResourceInfo().getShoptype(), 7, category.getName());
        }
        return files;
    }
}
