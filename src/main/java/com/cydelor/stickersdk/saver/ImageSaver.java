/*
 * Base for saving a rendered texture to an image file. The constructor creates an output program
 * and a frame buffer of the given size. renderTexture binds that buffer and draws a texture into
 * it, and a subclass's saveToFile then writes the bound buffer out. release frees both, and
 * finalize also calls it.
 */
package com.cydelor.stickersdk.saver;

import com.melnetor.gles.ShaderUtil;
import com.cydelor.stickersdk.filter.FilterProgram;
import com.cydelor.stickersdk.filter.OutputProgram;

public abstract class ImageSaver {
    protected int width, height;
    protected FilterProgram filter = null;
    protected FrameBuffer buffer = null;


    public ImageSaver(int width, int height) {
        this.width = width;
        this.height = height;
        filter = new OutputProgram();
        buffer = new FrameBuffer();
        buffer.init();
        buffer.setSize(width, height);
    }

    public void release() {
        buffer.release();
        filter.recycle();
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public abstract int saveToFile(String filepath);

    /**
     * The buffer stays bound after drawing, so the pixels are still there for saveToFile to read.
     */
    public void renderTexture(GlTexture tex) {
        buffer.bind();

        filter.setImageTexture(tex);
        filter.draw();
        ShaderUtil.checkGlError("glReadPixelsToFile");
    }


}
