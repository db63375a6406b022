package com.cydelor.advanceditor.editbase.base;

/** Progress of one resource package download. */
public interface DownloadListener {
    boolean isCanceled();

    void onDownloadStart();

    void onFileDownloaded(String filePath);

    void onDownloadSucceed();

    void onDownloadProgress(int progress);
}
