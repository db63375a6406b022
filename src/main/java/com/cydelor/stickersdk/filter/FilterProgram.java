/*
 * Wraps a filter description's vertex and fragment shaders as a drawable shader program and turns
 * its JSON parameter list into texture and numeric uniforms. Parameters are parsed once in the
 * constructor, kept in the texture and float lists, and uploaded by setFilterParams. recycle frees
 * the textures and clears the loaded flag, so the next setFilterParams parses them again. An
 * optional particle program, created by reflection from a parameter entry, follows the image size
 * and rotation and is drawn over the filter output.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.cydelor.stickersdk.filter.particle.ParticleProgram;
import com.cydelor.stickersdk.saver.GlTexture;
import com.cydelor.stickersdk.saver.ShaderProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterProgram extends ShaderProgram {
    private FilterInfo2 mFilter = null;
    /**
     * Guards loadParam so the parameter lists are built only once per load cycle; recycle sets it
     * back to false.
     */
    private boolean mIsLoaded = false;

    private ParticleProgram mParticle = null;

    public FilterProgram(FilterInfo2 filter) {
        super(filter.getVertexShader(), filter.getFragmentShader());
        mFilter = filter;
        loadParam();
    }

    public FilterInfo2 getFilter() {
        return mFilter;
    }

    /**
     * The particle layer is resized to the image texture on every call, so it keeps matching the
     * current frame.
     */
    public void setImageTexture(GlTexture texture) {
        setUniformTexture("texture", texture);
        if (mParticle != null) {
            mParticle.setSize(texture.getWidth(), texture.getHeight());
        }
    }

    public void setStrength(float percent) {
        setUniform1f("fpercent", percent);
    }

    public void setFilterRotate(int rotate) {
        if (mParticle != null) {
            mParticle.setRotation(rotate);
        }
    }

    /**
     * A null rect sets radius to 0 and leaves the center uniform at its previous value. Otherwise,
     * e.g., rect (100,200)-(300,400) gives center (200,300) and radius 100, half the width.
     */
    public void setFaceRect(RectF rect) {
        float r = 0.0f;
        if (rect != null) {
            setUniform2f("center", rect.centerX(), rect.centerY());
            r = rect.width() / 2.0f;
        }
        setUniform1f("radius", r);
    }

    /**
     * Each entry is parsed inside its own try, so a malformed entry is logged and skipped without
     * stopping the rest; entries of an unrecognised type are ignored silently.
     */
    private void loadParam() {
        if (!mIsLoaded) {
            mIsLoaded = true;
            mTexParams = new ArrayList<>();
            mFloatParams = new ArrayList<>();

            int count = mFilter.getParamCount();
            for (int i = 0; i < count; i++) {
                JSONObject object = mFilter.getParam(i);
                try {
                    String type = object.getString("type");
                    if (type.equals("sampler2D")) {
                        String name = object.getString("name");
                        String value = object.getString("value");
                        // Each sampler2D entry loads its bitmap from the value string and uploads
                        // it into a new texture, which this program owns until recycle.
                        Bitmap bmp = mFilter.loadBitmap(value);
                        GlTexture texture = new GlTexture();
                        texture.load(bmp);

                        ShaderProgram.TextureParam param = new ShaderProgram.TextureParam(name, texture);
                        mTexParams.add(param);
                    } else if (type.equals("float")) {
                        String name = object.getString("name");
                        float value = (float)object.getDouble("value");
                        ShaderProgram.FloatParam param = new ShaderProgram.FloatParam(name, new float[]{value});
                        mFloatParams.add(param);

                        // A float value is also set as a uniform right away, while vec2 and vec3
                        // values are uploaded only by setFilterParams.
                        setUniform1f(name, value);
                    } else if (type.equals("vec2")) {
                        String name = object.getString("name");
                        JSONArray ary = object.getJSONArray("value");
                        float x = (float)ary.getDouble(0);
                        float y = (float)ary.getDouble(1);
                        ShaderProgram.FloatParam param = new ShaderProgram.FloatParam(name, new float[]{x, y});
                        mFloatParams.add(param);
                    } else if (type.equals("vec3")) {
                        String name = object.getString("name");
                        JSONArray ary = object.getJSONArray("value");
                        float x = (float)ary.getDouble(0);
                        float y = (float)ary.getDouble(1);
                        float z = (float)ary.getDouble(2);
                        ShaderProgram.FloatParam param = new ShaderProgram.FloatParam(name, new float[]{x, y, z});
                        mFloatParams.add(param);
                    } else if (type.equals("particle")) {
                        String name = object.getString("name");
                        // The class name is a fixed package prefix plus the entry name, and the
                        // class must have a constructor taking a Context. Any lookup or
                        // construction failure lands in the catch and leaves mParticle unset.
                        String clzName = "com.melnetor.filter.particle." + name;
                        Class<?> clz = Class.forName(clzName);
                        mParticle = (ParticleProgram)clz.getConstructor(Context.class).newInstance(mFilter.getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calling loadParam first rebuilds the lists after a recycle; every stored parameter is then
     * uploaded again on each call.
     */
    public void setFilterParams() {
        loadParam();
        for (ShaderProgram.TextureParam param : mTexParams) {
            setUniformTexture(param.name, param.texture);
        }

        for (ShaderProgram.FloatParam param : mFloatParams) {
            setUniformNf(param.name, param.values);
        }
    }

    /**
     * Reused buffer, so setMatrix allocates nothing per call unless it is given null.
     */
    private float[] mMatTmp = new float[9];
    public void setMatrix(Matrix matrix) {
        // Null is treated as the identity matrix; the nine values come in the row-major order of
        // Android's Matrix.getValues.
        if (matrix == null) matrix = new Matrix();
        matrix.getValues(mMatTmp);
        setUniformMatrix3fv("uMVPMatrix", mMatTmp);
    }

    public void startAnimation() {
        if (mParticle != null) {
            mParticle.startAnimation();
        }
    }

    public void stopAnimation() {
        if (mParticle != null) {
            mParticle.stopAnimation();
        }
    }

    public void setParticles(float[] particles) {
        if (mParticle != null) {
            try {
                // Any exception from the particle program is swallowed and the call does nothing.
                mParticle.setParticles(particles);
            } catch (Exception e) {

            }
        }
    }

    public float[] getParticles() {
        if (mParticle != null) {
            return mParticle.getParticles();
        }
        return null;
    }

    @Override
    public void draw() {
        // The particle layer is drawn after the filter so it appears on top.
        super.draw();

        if (mParticle != null) {
            mParticle.draw();
        }
    }

    @Override
    public void recycle() {
        super.recycle();

        if (mParticle != null) {
            mParticle.recycle();
            mParticle = null;
        }

        // Texture params own their GL textures, so they are released here. The lists are nulled
        // and the flag cleared so that setFilterParams reloads everything.
        if (mTexParams != null) {
            for (ShaderProgram.TextureParam param : mTexParams) {
                param.texture.recycle();
            }
            mTexParams = null;
        }

        mFloatParams = null;
        mIsLoaded = false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj!=null && obj instanceof FilterProgram){
            FilterProgram nobj = (FilterProgram)obj;
            ret = mFilter.equals(nobj.mFilter);
        }
        return ret;
    }
}
