/*
 * Renders an image texture over the full quad with a pass-through shader pair, and keeps the
 * Filter it was built with so callers can read it back. setImageTexture picks the input before
 * draw; if none is set, no texture is bound by this pass.
 */
package com.cydelor.mediabridgelib.gles.program;

import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.mediabridgelib.gles.Program;
import com.cydelor.mediabridgelib.gles.Texture;

/**
 * Draws an image texture through a filter; the empty filter copies it.
 */
public class FilterProgram extends Program {
    private static final String VERTEX = "attribute vec4 aPosition;\nattribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = aPosition;\n  vTextureCoord = aTextureCoord;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\nvarying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    /**
     * Texture coordinates matched to VERTEXT_COOD corner by corner, so texture (0,0) lands at clip
     * (-1,-1) with no flip.
     */
    private static final float[] TEXTURE_COORD = new float[]{
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,};

    private final Filter filter;
    private Texture imageTexture;

    public FilterProgram(Filter filter) {
        super(VERTEX, FRAGMENT);
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setImageTexture(Texture texture) {
        imageTexture = texture;
    }

    @Override
    protected void setVetextAttribs() {
        setVetextAttribPointer("aPosition", VERTEXT_COOD);
        setVetextAttribPointer("aTextureCoord", TEXTURE_COORD);
    }

    @Override
    protected void setUniforms() {
        if (imageTexture != null) {
            bindTexture("sTexture", 0, imageTexture.getTexName());
        }
    }
}
