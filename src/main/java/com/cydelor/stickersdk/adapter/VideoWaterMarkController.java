/*
 * Draws the current Watermark onto each GL texture passed to gl_process. The first call made while
 * a watermark is set lazily creates two output-sized FBOs, a pass-through FilterProgram and a
 * WaterMarkProgram. Each frame then takes three passes: the input into mFBOTexture, that texture
 * through the watermark program into mFBOWaterMark, and the result back into mFBOTexture, whose
 * texture is returned. With no watermark set, the input id is returned as is. gl_release frees
 * these objects and nulls the fields, so the next gl_process builds them again.
 */
package com.cydelor.stickersdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.cydelor.common.utils.Logger;
import com.cydelor.processor.TextureProcessor;
import com.cydelor.mediabridgelib.bean.watermark.Watermark;
import com.cydelor.mediabridgelib.bean.watermark.WatermarkUtil;
import com.cydelor.mediabridgelib.gles.FBO;
import com.cydelor.mediabridgelib.gles.Program;
import com.cydelor.mediabridgelib.gles.Texture;
import com.cydelor.mediabridgelib.gles.program.FilterProgram;
import com.cydelor.mediabridgelib.gles.program.WaterMarkProgram;
import com.cydelor.mediabridgelib.util.FilterUtil;

public class VideoWaterMarkController implements TextureProcessor {

    private static final String TAG = "VideoWaterMarkControlle";

    private Context mContext;
    private Watermark mWatermark = null;
    private FBO mFBOWaterMark = null;
    private FBO mFBOTexture = null;

    private WaterMarkProgram mWaterMarkProgram = null;
    private FilterProgram mTextureProgram = null;


    public VideoWaterMarkController(Context context) {
        mContext = context;
    }

    /**
     * Gives up when the input texture id is negative or no watermark is set. Because it runs only
     * while an object is missing, the FBO sizes and the watermark image and matrix are fixed at
     * the first frame's size until gl_release.
     */
    private void initWaterMarkProgram(Context context, int textcoord, int width, int height) {
        if (textcoord < 0 || mWatermark == null) {
            Logger.error(TAG, "initWaterMarkProgram fail");
            return;
        }
        mFBOWaterMark = new FBO();
        mFBOWaterMark.initFBO();
        mFBOWaterMark.setTexSize(width, height);

        mFBOTexture = new FBO();
        mFBOTexture.initFBO();
        mFBOTexture.setTexSize(width, height);

        //程序
        mTextureProgram = new FilterProgram(FilterUtil.getEmptyFilter()) {
            // These coordinates are paired with Program.VERTEXT_COOD in setVetextAttribs for each
            // draw of this program.
            final float[] texture_cood = new float[]{
                    0.0f, 1.0f,
                    1.0f, 1.0f,
                    0.0f, 0.0f,
                    1.0f, 0.0f,};

            @Override
            protected void setVetextAttribs() {
                setVetextAttribPointer("aPosition", Program.VERTEXT_COOD);
                setVetextAttribPointer("aTextureCoord", texture_cood);
            }
        };

        // The watermark matrix is computed for the full output rect, 0,0 to width,height.
        Bitmap src = mWatermark.getImage(context.getResources());
        if (mWaterMarkProgram == null) {
            mWaterMarkProgram = new WaterMarkProgram();
            mWaterMarkProgram.setWarterMark(src);
            mWaterMarkProgram.setWaterMarkMatrix(WatermarkUtil.getFilterWatermarkMatrix(context.getResources(), mWatermark, new Rect(0, 0, width, height)));
        }
    }

    @Override
    public int gl_process(int inputTextureId, int outwidth, int outheight) {
        // Without a watermark, or if setup fails, the input texture is returned unchanged.
        int result = inputTextureId;
        if (mWatermark != null) {
            if (mTextureProgram == null || mWaterMarkProgram == null || mFBOWaterMark == null || mFBOTexture == null) {
                initWaterMarkProgram(mContext, inputTextureId, outwidth, outheight);
            }
            // Checked again because initWaterMarkProgram may return before creating anything.
            if (mTextureProgram != null && mWaterMarkProgram != null && mFBOWaterMark != null && mFBOTexture != null) {
                //先把要处理的帧画到mFBOTexture；
                mFBOTexture.bindFrameBuffer();
                mTextureProgram.setImageTexture(new Texture(inputTextureId, outwidth, outheight));
                mTextureProgram.draw();
                mFBOTexture.unbindFrameBuffer();
                int texname = mFBOTexture.getTexture().getTexName();

                //画水印纹理到mFBOWaterMark
                mFBOWaterMark.bindFrameBuffer();
                mWaterMarkProgram.setImageTexture(new Texture(texname, outwidth, outheight));
                mWaterMarkProgram.draw();
                mFBOWaterMark.unbindFrameBuffer();
                int watermarkedTex = mFBOWaterMark.getTexture().getTexName();

                //最后将合成的纹理画回mFBOTexture
                mFBOTexture.bindFrameBuffer();
                mTextureProgram.setImageTexture(new Texture(watermarkedTex, outwidth, outheight));
                mTextureProgram.draw();
                mFBOTexture.unbindFrameBuffer();

                result = mFBOTexture.getTexture().getTexName();
            }
        }

        // Blending is turned off before every return, including when no watermark is drawn.
        GLES20.glDisable(GLES20.GL_BLEND);
        return result;
    }

    @Override
    public void gl_release() {
        // Each object is freed and nulled on its own, so release is safe to call twice and a later
        // gl_process rebuilds everything.
        if (mTextureProgram != null) {
            mTextureProgram.recycle();
            mTextureProgram = null;
        }
        if (mWaterMarkProgram != null) {
            mWaterMarkProgram.recycle();
            mWaterMarkProgram = null;
        }
        if (mFBOTexture != null) {
            mFBOTexture.uninitFBO();
            mFBOTexture = null;
        }

        if (mFBOWaterMark != null) {
            mFBOWaterMark.uninitFBO();
            mFBOWaterMark = null;
        }
    }

    /**
     * Passing null stops drawing on the next frame; a new watermark reaches the already-built
     * program only after gl_release.
     */
    public void setWatermark(Watermark watermark) {
        mWatermark = watermark;
    }
}
