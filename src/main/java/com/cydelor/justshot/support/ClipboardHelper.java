/*
 * Copies plain text to the system clipboard and shows a "copied" toast once the clipboard reports
 * the change. The single instance is created with double-checked locking, and the ClipboardManager
 * is fetched lazily from AppConfig's stored context rather than the caller's.
 */
package com.cydelor.justshot.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cydelor.common.utils.Logger;
import com.cydelor.common.utils.ToastUtils;
import com.cydelor.justshot.AppConfig;

import sweet.facecamera.selfie.R;

public class ClipboardHelper {

  private ClipboardManager clipboardManager;
  /**
   * volatile so another thread never sees a partly constructed instance through the unsynchronized
   * first null check.
   */
  private static volatile ClipboardHelper instance;

  public static ClipboardHelper getInstance() {
    if (instance == null) {
      synchronized (ClipboardHelper.class) {
        if (instance == null) {
          instance = new ClipboardHelper();
        }
      }
    }
    return instance;
  }

  public void copyText(Context context, String text) {

    // The clip gets no label; only the text is set.
    final ClipData data = ClipData.newPlainText(null, text);
    // The listener is registered before setPrimaryClip so it catches this change. It removes
    // itself on its first callback, so each copy shows at most one toast.
    getClipboardManager().addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
      @Override
      public void onPrimaryClipChanged() {
        getClipboardManager().removePrimaryClipChangedListener(this);
        Logger.log("CopyPasteManager", "onPrimaryClipChanged()");
        ToastUtils.show(context, R.string.copied);
      }
    });
    getClipboardManager().setPrimaryClip(data);
  }

  public ClipboardManager getClipboardManager() {
    if (clipboardManager == null) {
      clipboardManager = (ClipboardManager) AppConfig.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    return clipboardManager;
  }
}
