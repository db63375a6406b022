/*
 * Maps an effect type id to the parameter class that holds that effect's settings. Every call
 * returns a fresh object with dirty set.
 */
package com.cydelor.render.param;

/**
 * Makes the parameter object an effect type keeps in the engine.
 */
public class ParamFactory {
    public static EffectParam createParam(int type) {
        switch (type) {
            case 105:
                return new TallerParam();
            case 107:
                return new FilterParam();
            case 108:
                return new SexyParams();
            case 111:
                return new LightParam();
            case 112:
                return new SkinColorParam();
            case 113:
                return new GlitterParam();
            case 114:
                return new HaloParam();
            case 116:
                return new BeautyParam();
            case 117:
            // Types 117 and 133 share SlimParams, so both take the same brush centre, radius and
            // drag phase.
            case 133:
                return new SlimParams();
            case 118:
                return new FacialShapeParam();
            case 119:
                return new AnimStickerParam();
            case 120:
                return new AmbientParam();
            case 128:
                return new ParamMakeup();
            case 132:
                return new LutParam();
            case 134:
                return new ColorAdjustParam();
            case 135:
                return new AlphaMixParam();
            case 136:
                return new ParamBlurAlphaMix();
            case 137:
                return new RenderParam();
            case 138:
                return new MagicMirrorParam();
            case 142:
                return new RenderParam2();
            case 147:
                return new HairColorParam();
            // Any other id, e.g. 200, gets a plain EffectParam. Its isEmpty is always false, so
            // the effect is never treated as empty.
            default:
                return new EffectParam();
        }
    }
}
