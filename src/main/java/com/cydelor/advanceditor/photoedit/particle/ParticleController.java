/*
 * Draws the photo as a full-surface textured quad on a GLSurfaceView and lets
 * ParticleEngineManager draw particle fragments over it. onTouch, onLeftClick and onRightClick
 * change the stroke lists on the UI thread and queue the matching engine call onto the GL thread
 * with queueEvent. strokeNames and undoneNames hold the effect names of drawn and taken-back
 * strokes in order, and drive the toolbar buttons. The view's renderer has to forward
 * onSurfaceCreated, onSurfaceChanged and onDrawFrame here; requestBitmap redraws on the GL thread
 * and reads the pixels back.
 */
package com.cydelor.advanceditor.photoedit.particle;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.callback.ResultCallback;
import com.cydelor.particlelib.BZParticleUtil;
import com.cydelor.particlelib.bean.ParticleImageEditInfo;
import com.cydelor.particlelib.util.ParticleEngineManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the photo and the particle effects painted on it by finger, on the panel's GL surface.
 * Each stroke starts a particle engine of the chosen effect that follows the finger; the left and
 * right buttons take the last stroke back and bring it again. The result is read back from the
 * surface at the photo's size.
 */
public class ParticleController {

    public interface OnUpdateListener {
        void onUpdate();
    }

    /**
     * Positions go straight to clip space with no matrix, so the quad and the photo fill the whole
     * surface.
     */
    private static final String VERTEX = "attribute vec2 aPos;attribute vec2 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=vec4(aPos,0.0,1.0);vTex=aTex;}";
    private static final String FRAGMENT = "precision mediump float;varying vec2 vTex;uniform sampler2D uTex;"
            + "void main(){gl_FragColor=texture2D(uTex,vTex);}";
    /**
     * Four triangle-strip vertices of x, y, u, v each, 16 bytes per vertex; v is 1 at the bottom
     * and 0 at the top, matching the top-down rows of the uploaded bitmap so the photo stands
     * upright.
     */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private final GLSurfaceView surfaceView;
    private final ParticleEngineManager engineManager = new ParticleEngineManager();
    /**
     * Effect name of each visible stroke, oldest first; the last one is what onLeftClick takes
     * back.
     */
    private final List<String> strokeNames = new ArrayList<>();
    /**
     * Taken-back strokes, newest last; a new stroke clears it, so a redo never lands on top of new
     * painting.
     */
    private final List<String> undoneNames = new ArrayList<>();
    private View toolbar;
    private View leftButton;
    private View rightButton;
    private ParticleImageEditInfo particleInfo;
    private OnUpdateListener updateListener;
    private Bitmap sourceBitmap;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * GL program and texture ids; 0 means not created yet.
     */
    private int program;
    private int texture;
    /**
     * Base for the elapsed milliseconds handed to the engine each frame.
     */
    private long startTime = SystemClock.uptimeMillis();

    public ParticleController(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setControlViews(View toolbar, View leftButton, View rightButton) {
        this.toolbar = toolbar;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        refreshControls();
    }

    public void setParticleInfo(ParticleImageEditInfo info) {
        particleInfo = info;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        updateListener = listener;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        // Makes onDrawFrame upload the new bitmap into a fresh texture.
        texture = 0;
    }

    public int getImageWidth() {
        // Needs setSourceBitmap first; readFrame uses both sizes to scale the read-back.
        return sourceBitmap.getWidth();
    }

    public int getImageHeight() {
        return sourceBitmap.getHeight();
    }

    /** Names of the effects the visible strokes were painted with, each once. */
    public List<String> getUsedParticleNames() {
        // Keeps first-use order, e.g. strokes A, B, A give [A, B].
        List<String> names = new ArrayList<>();
        for (String name : strokeNames) {
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private void refreshControls() {
        // Without setControlViews nothing is updated; the three views are set together, so
        // checking the toolbar covers the buttons.
        if (toolbar == null) {
            return;
        }
        boolean canUndo = !strokeNames.isEmpty();
        boolean canRedo = !undoneNames.isEmpty();
        // The toolbar hides only when there is nothing to undo and nothing to redo.
        toolbar.setVisibility(canUndo || canRedo ? View.VISIBLE : View.GONE);
        leftButton.setEnabled(canUndo);
        rightButton.setEnabled(canRedo);
    }

    private void changed() {
        refreshControls();
        // Asks the GL thread for a new frame so the change is drawn.
        surfaceView.requestRender();
        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }

    /** Takes the last stroke back. */
    public void onLeftClick() {
        if (strokeNames.isEmpty()) {
            return;
        }
        // The name moves to the redo list at once, while the engine call runs later on the GL
        // thread.
        undoneNames.add(strokeNames.remove(strokeNames.size() - 1));
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                engineManager.removeCurrentParticleFragment();
            }
        });
        changed();
    }

    /** Brings the last stroke taken back. */
    public void onRightClick() {
        if (undoneNames.isEmpty()) {
            return;
        }
        strokeNames.add(undoneNames.remove(undoneNames.size() - 1));
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                engineManager.revertParticleFragment();
            }
        });
        changed();
    }

    /** A finger down starts a stroke of the chosen effect; its moves lead the particles. */
    public void onTouch(MotionEvent event) {
        // A width of 0 means the view is not laid out; dividing by it would give no usable
        // coordinate.
        if (particleInfo == null || surfaceView.getWidth() == 0) {
            return;
        }
        // surface coordinates, 0..1, y up
        final float x = event.getX() / surfaceView.getWidth();
        // E.g. a touch at (540, 300) on a 1080x1200 view gives x 0.5 and y 1 - 0.25 = 0.75.
        final float y = 1f - event.getY() / surfaceView.getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The effect is captured now so a later setParticleInfo does not change a stroke
            // already queued.
            final ParticleImageEditInfo info = particleInfo;
            strokeNames.add(info.getName());
            // A new stroke discards the redo history.
            undoneNames.clear();
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // On the GL thread: a new engine for this effect is created, sized to the
                    // current surface, added as the newest fragment, then given the first point.
                    long handle = BZParticleUtil.particlesOnSurfaceCreated(info.getParticleBean());
                    BZParticleUtil.particlesOnSurfaceChanged(handle, 0, 0, surfaceWidth, surfaceHeight);
                    engineManager.addParticleFragment(handle);
                    engineManager.particlesTouchEvent(x, y);
                }
            });
            changed();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    engineManager.particlesTouchEvent(x, y);
                }
            });
            // Only a redraw: moves do not change the undo state, so changed() is not needed.
            surfaceView.requestRender();
        }
    }

    /** The photo with the particles, at the photo's size: read on the GL thread, handed on the UI thread. */
    public void requestBitmap(final ResultCallback<Bitmap> callback) {
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // readFrame needs the GL context, so it runs in the queue; the bitmap is then
                // posted to the UI thread for the callback.
                final Bitmap frame = readFrame();
                surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(frame);
                    }
                });
            }
        });
    }

    private Bitmap readFrame() {
        if (sourceBitmap == null) {
            return null;
        }
        if (program == 0 || surfaceWidth == 0 || surfaceHeight == 0) {
            // nothing is drawn on the surface yet: the photo as it is
            return sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        onDrawFrame();
        // 4 bytes per RGBA pixel, e.g. a 1080x1200 surface needs 5,184,000 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap frame = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(pixels);
        // GL rows run bottom up
        Matrix flip = new Matrix();
        // Scales the surface-sized frame to the photo's size and negates y to turn the rows over;
        // e.g. a 1080x1200 surface and a 2160x2400 photo scale by 2 and -2.
        flip.postScale((float) getImageWidth() / surfaceWidth, -(float) getImageHeight() / surfaceHeight);
        return Bitmap.createBitmap(frame, 0, 0, surfaceWidth, surfaceHeight, flip, true);
    }

    public void onSurfaceCreated() {
        // Runs for each new GL context; ids from an earlier context no longer apply, so texture is
        // reset for a new upload.
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        texture = 0;
        engineManager.particlesOnSurfaceCreated();
    }

    /**
     * Compiles one shader stage and returns its id for attaching to the program.
     */
    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void onSurfaceChanged(int width, int height) {
        // Kept for readFrame and for sizing the engines of strokes started later.
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        engineManager.particlesOnSurfaceChanged(0, 0, width, height);
    }

    public void onDrawFrame() {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (sourceBitmap != null) {
            // Uploaded once per texture id; after setSourceBitmap or a new surface the id is 0
            // again and the bitmap is uploaded anew.
            if (texture == 0) {
                int[] ids = new int[1];
                GLES20.glGenTextures(1, ids, 0);
                texture = ids[0];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sourceBitmap, 0);
            }
            // The vertex buffer is rebuilt on every frame.
            FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);
            GLES20.glUseProgram(program);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int tex = GLES20.glGetAttribLocation(program, "aTex");
            // Stride 16 bytes: positions start at float 0 and texture coordinates at float 2 of
            // each vertex.
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(pos);
            quad.position(2);
            GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(tex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        // Particles are drawn after the photo so they lie on top; the time is milliseconds since
        // this controller was made.
        engineManager.particlesOnDrawFrame(SystemClock.uptimeMillis() - startTime);
    }

    public void onResume() {
        surfaceView.onResume();
    }

    public void onPause() {
        surfaceView.onPause();
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                engineManager.particlesOnPause();
            }
        });
    }

    public void onDestroy() {
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Fragments are released on the GL thread, where they were created.
                engineManager.releaseParticleFragment();
            }
        });
    }
}
