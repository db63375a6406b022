package com.cydelor.advanceditor.editbase.base;

/**
 * Progress of a resource the host downloads for a list (requestResource): it fails with a reason,
 * reports its percent and finishes once the resource is on the device.
 */
public interface DownloadCallback extends ResourceCallback {
    void onFailed(String source);

    void onFinished();

    void onProgress(int progress);
}
