/*
 * Drives a native bling effect through an integer handle. prepare creates the native object for a
 * frame size and effect index. process runs it from a source texture into a target with a quality
 * level chosen per frame. destroy or recycle frees the handle. prepare must succeed before process
 * does anything, because process skips all work while the handle is 0.
 */
package com.cydelor.stickersdk.filter;

public class BlingFilterProgram extends FilterProgram{

    private int handle = 0;
    private int width = 0;
    private int height = 0;

    /**
     * Position of the filter's name in the bling name list, or -1 when the name is absent; the
     * value is passed unchanged to the native create call.
     */
    private int typeIndex = -1;
    private boolean mMirror = true;
    /**
     * Static, so one value steers the quality choice for every instance.
     */
    public static int sPreviewLimit = 480;

    public BlingFilterProgram(FilterInfo2 filterInfo){
        super(filterInfo);
        width = 0;
        height = 0;
        typeIndex = FilterFactory.blingFilterNames.indexOf(filterInfo.getName());
    }
    private int quality = 50;

    public boolean prepare(int width, int height, boolean mirror) {
        mMirror = mirror;
        // A new native object is made on first use or when the frame size changes; the same size
        // with a live handle reuses it. Returns false when native creation yields 0.
        if (this.width != width || this.height != height || handle == 0) {
            if (handle != 0) {
                destroy();
            }
            handle = blingCreat( width, height, typeIndex);
            this.width = width;
            this.height = height;
            return handle != 0;
        }
        return true;
    }

    public void destroy() {
        if (handle != 0) {
            blingDestroy(handle);
            width = 0;
            height = 0;
            handle = 0;
        }
    }

    public void process(int textureId, int processTextureID) {
        if (handle != 0) {
            if(mMirror){
                // Example: mirrored, with sPreviewLimit 480 and width 640, this falls to the last
                // branch and gives quality 60; width 480 would give 70.
                if(sPreviewLimit > 720){
                    quality = 50;
                }else if(sPreviewLimit > 480){
                    if(width >= 720){
                        quality = 45;
                    }else {
                        quality = 60;
                    }
                }else{
                    if(width > 480){
                        quality = 60;
                    }else {
                        quality = 70;
                    }
                }
            }else{
                if(sPreviewLimit > 720){
                    quality = 50;
                }else if (sPreviewLimit > 480){
                    quality = 50;
                }else{
                    quality = 70;
                }
            }
            blingProcess(handle, textureId, processTextureID, quality);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        destroy();
    }

    private static native int blingCreat(int width, int height, int typeIndex);

    private static native void blingDestroy(int blingFilter);

    private static native void blingProcess(int blingFilter, int srcTexture,
                                     int dstFrameBuffer, int quality);
}
