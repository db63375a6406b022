package com.cydelor.mediabridgelib.util;

import android.content.Context;

import com.cydelor.bzmedia.BZMedia;
import com.cydelor.mediabridgelib.gles.Texture;
import com.melnetor.collage.CollageTemplate;

/**
 * Crops camera frames to the cell of a collage being filled: the centred part of the frame with
 * the cell's aspect ratio. Runs on the GL thread.
 */
public class TextureCropUtil {
    private long cropHandle;

    public TextureCropUtil(Context context) {
        cropHandle = BZMedia.initCropTexture();
    }

    public Texture cropByCollage(Texture texture, CollageTemplate collage) {
        double aspect = collage.getCellAspectRatio(collage.index);
        int width = texture.getWidth();
        int height = texture.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspect > 0) {
            if ((double) width / height > aspect) {
                cropWidth = (int) (height * aspect) / 2 * 2;
            } else {
                cropHeight = (int) (width / aspect) / 2 * 2;
            }
        }
        int tex = BZMedia.cropTexture(cropHandle, texture.getTexName(), width, height,
                (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        return new Texture(tex, cropWidth, cropHeight);
    }

    public void onPause() {
        BZMedia.cropTextureOnPause(cropHandle);
    }

    public void onDestroy() {
        BZMedia.releaseCropTexture(cropHandle);
        cropHandle = 0;
    }
}
