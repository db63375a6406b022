/*
 * Lazily created singleton around the system clipboard, obtained from the application context.
 * copyText puts plain text on the clipboard and shows a "copied" toast when the clipboard reports
 * the change.
 */
package com.cydelor.justshot.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cydelor.common.utils.Log2;
import com.cydelor.common.utils.ToastUtil;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.R;

public class CopyPasteManager {

    /**
     * volatile with the double check in getInstance ensures only one instance is published across
     * threads.
     */
    private static volatile CopyPasteManager instance;
    private ClipboardManager clipboardManager;

    public static CopyPasteManager getInstance() {
        if (instance == null) {
            synchronized (CopyPasteManager.class) {
                if (instance == null) {
                    instance = new CopyPasteManager();
                }
            }
        }
        return instance;
    }

    public ClipboardManager getClipboardManager() {
        // Looked up once from the application context, so the caller's context is not held.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) AppConfig.getInstance().appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return clipboardManager;
    }

    /**
     * 拷贝至剪贴板
     */
    public void copyText(Context context, String path) {
        ClipData clipData = ClipData.newPlainText(null, path);
        // The listener is registered before setPrimaryClip so it sees this change. It removes
        // itself on the first change it receives, so the toast shows once per copy.
        getClipboardManager().addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                getClipboardManager().removePrimaryClipChangedListener(this);
                Log2.debug("CopyPasteManager", "onPrimaryClipChanged()");
                ToastUtil.show(context, R.string.copied);
            }
        });
        getClipboardManager().setPrimaryClip(clipData);
    }

}
