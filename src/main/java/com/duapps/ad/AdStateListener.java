/*
 * Callbacks for an ad's open, progress, close, failure and cancel states.
 */
package com.duapps.ad;

public interface AdStateListener {
    void onOpen();

    void onProgress(int progress);

    void onClose();

    void onFailed();

    void onCancel();
}
