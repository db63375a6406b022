/*
 * Base for the GL passes: it keeps a vertex and fragment shader source pair, builds the program on
 * first use, and draws a four-vertex triangle strip covering clip space. draw selects the program,
 * then calls setVetextAttribs and setUniforms in that order before drawing, so subclasses fill in
 * attributes and textures there. Vertex buffers are kept per attribute name and reused across
 * frames. recycle deletes the program so that the next getProgram rebuilds it. Every call needs
 * the GL thread with a current context.
 */
package com.cydelor.mediabridgelib.gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A GL program drawing a full-frame quad (triangle strip). Subclasses bind their attributes in
 * setVetextAttribs and their uniforms before draw.
 */
public abstract class Program {
    /**
     * Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right.
     */
    public static final float[] VERTEXT_COOD = new float[]{
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,};

    private final String vertexShader;
    private final String fragmentShader;
    private int program;
    private final Map<String, FloatBuffer> attribs = new HashMap<>();

    protected Program(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * A program name of 0 means it is not built yet; the shaders are deleted after linking because
     * the program keeps them attached.
     */
    protected int getProgram() {
        if (program == 0) {
            program = GLES20.glCreateProgram();
            int vs = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
            int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
            GLES20.glAttachShader(program, vs);
            GLES20.glAttachShader(program, fs);
            GLES20.glLinkProgram(program);
            GLES20.glDeleteShader(vs);
            GLES20.glDeleteShader(fs);
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    protected void setVetextAttribPointer(String name, float[] values) {
        FloatBuffer buffer = attribs.get(name);
        // A new direct native-order buffer is made only when none exists or the float count
        // changed; for example, 8 floats take 32 bytes.
        if (buffer == null || buffer.capacity() != values.length) {
            buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            attribs.put(name, buffer);
        }
        buffer.clear();
        buffer.put(values).position(0);
        int location = GLES20.glGetAttribLocation(getProgram(), name);
        // A location of -1 means the shader has no such active attribute, so the pointer setup is
        // skipped.
        if (location >= 0) {
            GLES20.glEnableVertexAttribArray(location);
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer);
        }
    }

    protected abstract void setVetextAttribs();

    protected void bindTexture(String name, int unit, int texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(getProgram(), name), unit);
    }

    protected void setUniforms() {
    }

    public void draw() {
        GLES20.glUseProgram(getProgram());
        setVetextAttribs();
        setUniforms();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void recycle() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
