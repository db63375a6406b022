package com.cydelor.resource.manager.callback.download;

import java.util.List;

/** Result of a stamp pack download: the files it unpacked, or a failure. */
public interface DownloadCallback {
    void onSuccess(List<String> files);

    void onFailure();
}
