/*
 * Writes the pixels of the frame buffer that renderTexture drew into to a file with glReadPixels,
 * then unbinds that buffer.
 */
package com.cydelor.stickersdk.saver;

import android.text.TextUtils;

import com.melnetor.gles.ShaderUtil;

import java.io.File;

public class GlReadPixelsImageSaver extends ImageSaver {
    public GlReadPixelsImageSaver(int width, int height) {
        super(width, height);
    }

    private static String TAG = "TextureImageSaverGlReadPixels";

    @Override
    public int saveToFile(String capturePath) {
        // An empty path returns -1 without reading any pixels.
        if(TextUtils.isEmpty(capturePath)) {
            return -1;
        }

        // Missing parent folders are created first; a path without "/" skips folder creation.
        int index = capturePath.lastIndexOf("/");
        String parentFolder = index >= 0 ? capturePath.substring(0,index) : "";
        if(!TextUtils.isEmpty(parentFolder)) {
            File file = new File(parentFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        int ret = ShaderUtil.glReadPixelsToFile(null, width, height, capturePath);

        // Unbinds the buffer that renderTexture left bound.
        if (buffer != null)
            buffer.unbind();

        return ret;
    }


}
