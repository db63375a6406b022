/*
 * Composites a watermark bitmap onto an image texture in one full-quad pass. The fragment shader
 * maps each frame texture coordinate through the 3x3 watermark matrix, such as the one from
 * WatermarkUtil.getFilterWatermarkMatrix. Where the result lands inside 0..1 on both axes, it
 * mixes the watermark colour over the base colour by the watermark's alpha. The bitmap is uploaded
 * inside setUniforms on the GL thread, and a new bitmap marks the old texture for deletion.
 * recycle frees both the watermark texture and the program.
 */
package com.cydelor.mediabridgelib.gles.program;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.cydelor.mediabridgelib.gles.Program;
import com.cydelor.mediabridgelib.gles.Texture;

/**
 * Draws the image texture with the watermark bitmap blended over it where the watermark matrix
 * places it (the matrix maps frame texture coordinates into the watermark's own 0..1 square).
 */
public class WaterMarkProgram extends Program {
    private static final String VERTEX = "attribute vec4 aPosition;\nattribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = aPosition;\n  vTextureCoord = aTextureCoord;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\nvarying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\nuniform sampler2D sWaterMark;\nuniform mat3 uWaterMarkMatrix;\n"
            + "void main() {\n  vec4 base = texture2D(sTexture, vTextureCoord);\n"
            + "  vec3 wm = uWaterMarkMatrix * vec3(vTextureCoord, 1.0);\n"
            + "  if (wm.x >= 0.0 && wm.x <= 1.0 && wm.y >= 0.0 && wm.y <= 1.0) {\n"
            + "    vec4 mark = texture2D(sWaterMark, wm.xy);\n    base = mix(base, mark, mark.a);\n  }\n"
            + "  gl_FragColor = base;\n}\n";
    private static final float[] TEXTURE_COORD = new float[]{
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,};

    private Bitmap waterMark;
    private int waterMarkTexture;
    private boolean waterMarkChanged;
    /**
     * Starts as the identity values set in the constructor, stored row-major as
     * android.graphics.Matrix.getValues writes them.
     */
    private final float[] waterMarkMatrix = new float[9];
    private Texture imageTexture;

    public WaterMarkProgram() {
        super(VERTEX, FRAGMENT);
        new Matrix().getValues(waterMarkMatrix);
    }

    /**
     * Only stores the bitmap; the upload waits for the next draw because GL calls need the GL
     * thread.
     */
    public void setWarterMark(Bitmap bitmap) {
        waterMark = bitmap;
        waterMarkChanged = true;
    }

    public void setWaterMarkMatrix(Matrix matrix) {
        matrix.getValues(waterMarkMatrix);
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
        // A changed bitmap first drops the old texture so that the block below uploads the new
        // one.
        if (waterMarkChanged) {
            waterMarkChanged = false;
            if (waterMarkTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{waterMarkTexture}, 0);
                waterMarkTexture = 0;
            }
        }
        // GLUtils.texImage2D sizes and fills the texture from the bitmap, so the bitmap must still
        // hold its pixels when this runs.
        if (waterMarkTexture == 0 && waterMark != null) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, waterMark, 0);
            waterMarkTexture = tex[0];
        }
        bindTexture("sWaterMark", 1, waterMarkTexture);
        // Matrix values are row-major; GL takes mat3 column-major, so transpose is requested.
        float[] columnMajor = new float[]{
                waterMarkMatrix[0], waterMarkMatrix[3], waterMarkMatrix[6],
                waterMarkMatrix[1], waterMarkMatrix[4], waterMarkMatrix[7],
                waterMarkMatrix[2], waterMarkMatrix[5], waterMarkMatrix[8]};
        // Passed with transpose false because columnMajor already reorders the row-major values;
        // for example, the x translation at index 2 becomes element 6, the third column.
        GLES20.glUniformMatrix3fv(GLES20.glGetUniformLocation(getProgram(), "uWaterMarkMatrix"), 1, false, columnMajor, 0);
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    @Override
    public void recycle() {
        if (waterMarkTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{waterMarkTexture}, 0);
            waterMarkTexture = 0;
        }
        super.recycle();
    }
}
