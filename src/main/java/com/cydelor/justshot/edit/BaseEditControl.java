/*
 * Base type for edit controls. It holds the source file path, a saved flag and a display name, and
 * its lifecycle and save hooks do nothing until a subclass overrides them.
 */
package com.cydelor.justshot.edit;

import android.app.Activity;
import android.text.TextUtils;

import java.io.File;

public class BaseEditControl {
    String filePath = null;
    /**
     * Subclasses set this once a save has run; GifEditControl only deletes the source file when it
     * is true.
     */
    boolean saved = false;

    public interface OnSaveListener {
        void onSaved(String path);
    }

    public void onStart(){
    }
    public void onPause(){
    }

    public void onRelease(){

    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void deleteFile(){
        // Nothing happens for a null or empty path or a missing file. The result of delete is
        // ignored.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void save(final Activity activity, final BaseEditControl.OnSaveListener listener) {

    }
    public void saveTo(String toPath,final Activity activity, final BaseEditControl.OnSaveListener listener) {

    }
    /**
     * Defaults to "Original" until setName replaces it.
     */
    protected String name = "Original";

    public void setName(String name) {
        this.name = name;
    }
}
