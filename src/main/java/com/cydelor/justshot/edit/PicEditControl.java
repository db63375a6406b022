/*
 * Saves an edited photo by copying the file at filePath to a new timestamped snapshot path on a
 * named background thread. The copy is then added to the media store and a scan is broadcast on
 * the UI thread before the listener receives the path. On failure the listener receives null, and
 * an analytics event records the error message, its cause and the target path.
 */
package com.cydelor.justshot.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cydelor.common.utils.Log2;
import com.cydelor.eventlog.EventReporter;
import com.cydelor.justshot.advanceedit.file.CameraStorage;
import com.cydelor.support.AppUtils;

import java.io.File;
import java.util.HashMap;

public class PicEditControl extends BaseEditControl {
    @Override
    public void save(final Activity activity, final BaseEditControl.OnSaveListener listener) {
        // Set before the copy begins, so it stays true even if the copy then fails.
        saved = true;
        final long createAt= System.currentTimeMillis();
        final String path = AppUtils.createSnapImagePath(createAt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // A failed copy throws into the catch block, which reports null.
                        AppUtils.copyFile(filePath, path);
                        CameraStorage.insertImageToMediaStore(path, createAt, 0,0,null,activity.getContentResolver());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(path)));
                                activity.sendBroadcast(intent);
                                if (listener != null)
                                    listener.onSaved(path);
                            }
                        });
                    } else {
                        // An empty target path is reported as null from the background thread, not
                        // the UI thread.
                        if (listener != null)
                            listener.onSaved(null);
                    }
                } catch (Exception e) {
                    Log2.info("PicEditControl", "保存图片出错!!!");
                    if (listener != null)
                        listener.onSaved(null);
                    // Only the message, the cause's text and the target path are sent with the
                    // event.
                    HashMap map = new HashMap();
                    if (e != null){
                        map.put("error_msg",e.getMessage());
                        Throwable throwable = e.getCause();
                        if (throwable != null){
                            map.put("error_cause",throwable.toString());
                        }
                    }
                    map.put("error_path",path);
                    EventReporter.logEventWithParams(activity.getApplicationContext(),"error_edit_savePhoto_click",map);
                    e.printStackTrace();
                }
            }
        }, "PictureEditSaveThread").start();
    }
}
