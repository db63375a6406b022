/*
 * Pushes effect parameters from the base engine's map into the native player, dispatching on each
 * item's type to a method that casts the parameter and forwards its values. With delay true, most
 * methods send their values, and a dirty flag gates resource loads so a resource is loaded once
 * per change while numeric values are resent on each apply. With delay false, only the alpha-mix
 * method and the photo-edit types do any work, and the alpha mix then uploads its bitmap as a GL
 * texture. Every method casts to one parameter class, so the parameter stored for a type must be
 * of the class that type expects.
 */
package com.cydelor.render.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.cydelor.common.utils.Logger;
import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.render.constant.EffectConstants.EffectItem;
import com.cydelor.render.f.GlTextures;
import com.cydelor.render.param.AlphaMixParam;
import com.cydelor.render.param.AmbientParam;
import com.cydelor.render.param.AnimStickerParam;
import com.cydelor.render.param.ColorAdjustParam;
import com.cydelor.render.param.EffectParam;
import com.cydelor.render.param.FacialShapeParam;
import com.cydelor.render.param.FilterParam;
import com.cydelor.render.param.GlitterParam;
import com.cydelor.render.param.BeautyParam;
import com.cydelor.render.param.HairColorParam;
import com.cydelor.render.param.HaloParam;
import com.cydelor.render.param.LightParam;
import com.cydelor.render.param.LutParam;
import com.cydelor.render.param.MagicMirrorParam;
import com.cydelor.render.param.ParamBlurAlphaMix;
import com.cydelor.render.param.ParamMakeup;
import com.cydelor.render.param.RenderParam;
import com.cydelor.render.param.RenderParam2;
import com.cydelor.render.param.SexyParams;
import com.cydelor.render.param.SkinColorParam;
import com.cydelor.render.param.SlimParams;
import com.cydelor.render.param.TallerParam;

import java.io.IOException;
import java.io.InputStream;

public final class CamEngine extends AbsRenderEngine {
    private static final String TAG = "CamEngine";

    public CamEngine(Context context, NativePlayer player) {
        super(context, player);
    }

    /**
     * With delay true the resource is loaded from path. With delay false the bitmap is uploaded as a GL
     * texture and passed on with its width and height. Either way nothing happens unless dirty is
     * set, and dirty is cleared afterwards, so each change is sent once.
     */
    private void applyAlphaMix(int id, EffectParam param, boolean delay) {
        if (param == null || param.isEmpty()) {
            return;
        }
        AlphaMixParam p = (AlphaMixParam) param;

        if (delay) {
            if (TextUtils.isEmpty(p.path) || !p.dirty) {
                return;
            }

            Logger.info(TAG, "doAlphaMix param  param: " + p.toString());
            player.loadEffectResource(id, p.path, true, p.encrypt);
            p.dirty = false;
        } else {
            if (p.bitmap == null || !p.dirty) {
                return;
            }

            Logger.info(TAG, "doAlphaMix param  param: " + p.toString());
            // The returned texture id and the bitmap's size are passed to setEffectTexture in the
            // next step.
            int texId = GlTextures.loadBitmapAndRecycle(p.bitmap, false);
            Logger.info(TAG, "doAlphaMix current thread: " + Thread.currentThread() + " texId: " + texId);

            player.setEffectTexture(id, texId, p.bitmap.getWidth(), p.bitmap.getHeight(), true);
            p.dirty = false;
        }
    }

    /**
     * With delay false nothing is sent.
     */
    private void applyAmbient(int id, EffectParam p, boolean delay) {
        if (p == null || p.isEmpty()) return;

        AmbientParam param = (AmbientParam) p;

        if (delay) {
            Logger.info(TAG, "ambient param res : " + param.path + " encrypt: " + param.encrypt);
            Logger.info(TAG, "ambient param rotate: " + param.rotate + " scale: " + param.scale
                    + " transX: " + param.transX + " transY: " + param.transY);
            // The resource is loaded only while dirty, but the transform below is sent on every
            // delayed apply.
            if (param.dirty) {
                player.loadEffectResource(id, param.path, true, param.encrypt);
                param.dirty = false;
            }

            player.setAmbientTransform(id, param.rotate, param.scale, param.transX, param.transY);
        }
    }

    /**
     * There is no dirty check, so the LUT path is sent again on every apply with delay true.
     */
    private void applyLut(int id, EffectParam p, boolean delay) {
        if (p == null || p.isEmpty()) return;

        LutParam param = (LutParam) p;

        if (delay) {
            player.setLutPath(id, param.path);
        }
    }


    /**
     * Extra assets load only for types 2 and 8, and only while dirty. Dirty is cleared for every
     * type, and the adjust value is sent on every apply with delay true.
     */
    private void applyColorAdjust(int id, EffectParam param, boolean delay) {
        if (param == null || param.isEmpty()) {
            return;
        }
        ColorAdjustParam p = (ColorAdjustParam) param;

        if (delay) {
            if (p.dirty) {
                if (p.type == 2) {
                    Logger.info(TAG, "load vignette res adjusts/vignette/vignette.webp");
                    player.loadEffectResource(id, "adjusts/vignette/vignette.webp", true, false);
                }
                if (p.type == 8) {
                    Logger.info(TAG, "load texture res adjusts/texture/noise.jpg");
                    player.loadEffectResource(id, "adjusts/texture/noise.jpg", true, true);
                }

                p.dirty = false;
            }

            Logger.info(TAG, "doColorAdjust param  param: " + p.toString());

            // The adjust value is sent even when nothing was dirty, so value changes need no dirty
            // mark.
            player.setColorAdjust(id, p.type, p.getAdjustValue());
        }
    }

    /**
     * Only a null parameter is rejected, so an empty light parameter is still sent.
     */
    private void applyLight(int id, EffectParam param, boolean delay) {
        if (param == null) {
            return;
        }

        LightParam p = (LightParam) param;

        if (delay) {
            player.setLight(id, p.value, p.type);
        }
    }

    /**
     * Every shape value is sent on each delayed apply, with no dirty check.
     */
    private void applyFacialShape(int id, EffectParam param, boolean delay) {
        if (param == null || param.isEmpty()) {
            return;
        }
        FacialShapeParam p = (FacialShapeParam) param;
        if (delay) {
            Logger.info(TAG, "FacialShape param  param: " + p.toString());
            player.setFacialShape(id, p.bigeye, p.facewidth, p.smoothingStrength, p.whiteningStrength, p.cheekbone, p.jawbone, p.chin, p.forehead, p.nose);
        }
    }

    private void applyFilter(int id, EffectParam p, boolean delay) {
        if (p == null || p.isEmpty()) return;

        FilterParam param = (FilterParam) p;

        if (delay) {
            Logger.info(TAG, "filter param res : " + param.path + " encrypt: " + param.encrypt);
            // The resource reloads only while dirty, and the strength below is sent every time.
            if (param.dirty) {
                player.loadEffectResource(id, param.path, true, param.encrypt);
                param.dirty = false;
            }

            player.setFilterStrength(id, param.strength);
        }
    }

    /**
     * There is no dirty check, so level and mode are sent on every apply with delay true.
     */
    private void applyGpuBeauty(int id, EffectParam param, boolean delay) {
        if (param == null || param.isEmpty()) {
            return;
        }
        BeautyParam p = (BeautyParam) param;

        if (delay) {
            Logger.info(TAG, "GPUBeauty param  param: " + p.toString());

            player.setBeautyLevel(id, p.smoothingStrength, p.whiteningStrength);
        }
    }

    private void applyGlitter(int id, EffectParam p, boolean delay) {
        if (p == null || p.isEmpty()) return;

        GlitterParam param = (GlitterParam) p;

        if (delay) {
            Logger.info(TAG, "glitter param res : " + param.path + " encrypt: " + param.encrypt);
            Logger.info(TAG, "glitter param action: " + param.action + " size: " + param.size
                    + " alpha: " + param.alpha + " centerX: " + param.centerX + " centerY: " + param.centerY);
            // While dirty, the mask is set before the resource is loaded; afterwards, particle
            // settings, alpha scale and colour are sent on every delayed apply.
            if (param.dirty) {
                player.setMaskResource(id, param.maskPath, false);

                player.loadEffectResource(id, param.path, true, param.encrypt);
                param.dirty = false;
            }

            player.setParticleParams(id, param.mode, param.action, param.size, param.alpha, param.centerX, param.centerY);
            player.setEffectAlpha(id, param.alphaScale);
            player.setEffectColor(id, param.colorR, param.colorG, param.colorB);
        }
    }

    /**
     * Loads the resource once per dirty mark. With delay false it does nothing.
     */
    private void applySticker(int id, EffectParam param, boolean delay) {
        if (param == null || param.isEmpty()) {
            return;
        }
        RenderParam2 p = (RenderParam2) param;

        if (delay) {
            Logger.info(TAG, "sticker param  param: " + p.toString());
            if (p.dirty) {
                player.loadEffectResource(id, p.path, true, p.encrypt);
                p.dirty = false;
            }
        }
    }

    /**
     * All checks sit inside the delay branch, and the resource loads only while dirty.
     */
    private void applyMagicMirror(int id, EffectParam param, boolean delay) {
        if (delay) {
            MagicMirrorParam p = (MagicMirrorParam) param;
            if (p == null || p.isEmpty()) {
                return;
            } else if (p.dirty) {
                player.loadEffectResource(id, p.path, true, p.encrypt);
                Log.d(TAG, "doMagicMirror: " + p.pointsX[0] + ", " + p.pointsY[0] + ", " + p.pointsZ[0]);
                p.dirty = false;
            }
        }
    }

    /**
     * The whole makeup chain is sent on every apply with delay true. The parameter's dirty and encrypt
     * flags go to each layer, and dirty is not cleared here.
     */
    private void applyMakeup(int id, EffectParam param, boolean delay) {
        if (param == null || param.isEmpty()) {
            return;
        }
        ParamMakeup p = (ParamMakeup) param;

        if (delay) {
            Logger.info(TAG, "doMakeup param  param: " + p.toString());

            applyMakeupLayer(id, p.getSelected(), p.dirty, p.encrypt);
        }
    }

    /**
     * Follows the same order as the glitter method, but sends no colour.
     */
    private void applyHaloParam(int id, EffectParam p, boolean delay) {
        if (p == null || p.isEmpty()) return;

        HaloParam param = (HaloParam) p;

        if (delay) {
            Logger.info(TAG, "halo param res : " + param.path + " encrypt: " + param.encrypt);
            Logger.info(TAG, "halo param action: " + param.action + " size: " + param.size
                    + " alpha: " + param.alpha + " centerX: " + param.centerX + " centerY: " + param.centerY);
            if (param.dirty) {
                player.setMaskResource(id, param.maskPath, false);

                player.loadEffectResource(id, param.path, true, param.encrypt);
                param.dirty = false;
            }

            player.setParticleParams(id, param.mode, param.action, param.size, param.alpha, param.centerX, param.centerY);
            player.setEffectAlpha(id, param.alphaScale);
        }
    }

    /**
     * Has the same steps as the halo method, for skin-colour parameters.
     */
    private void applySkinColor(int id, EffectParam p, boolean delay) {
        if (p == null || p.isEmpty()) return;

        SkinColorParam param = (SkinColorParam) p;

        if (delay) {
            Logger.info(TAG, "skinColor param res : " + param.path + " encrypt: " + param.encrypt);
            Logger.info(TAG, "skinColor param action: " + param.action + " size: " + param.size
                    + " alpha: " + param.alpha + " centerX: " + param.centerX + " centerY: " + param.centerY);
            if (param.dirty) {
                player.setMaskResource(id, param.maskPath, false);

                player.loadEffectResource(id, param.path, true, param.encrypt);
                param.dirty = false;
            }

            player.setParticleParams(id, param.mode, param.action, param.size, param.alpha, param.centerX, param.centerY);
            player.setEffectAlpha(id, param.alphaScale);
        }
    }

    /**
     * Loads the resource only while dirty and sends nothing else.
     */
    private void applyAnimSticker(int id, EffectParam p, boolean delay) {
        if (p == null || p.isEmpty()) return;

        AnimStickerParam param = (AnimStickerParam) p;

        if (delay) {
            Logger.info(TAG, "sticker param  param: " + param.toString());
            if (param.dirty) {
                player.loadEffectResource(id, param.path, true, param.encrypt);
                param.dirty = false;
            }
        }
    }

    // applies the makeup item and then every item chained after it
    private void applyMakeupLayer(int id, ParamMakeup.MakeupItem item, boolean dirty, boolean encrypt) {
        // A null item ends the chain, so a makeup parameter with nothing selected sends no layers.
        if (item == null) {
            return;
        }

        // Each layer sends its region as left, top, width and height. For example, a chain A to B
        // to C makes three calls, in that order, all with the same dirty and encrypt flags.
        player.setMakeupLayer(id, item.index, item.strength, item.name,
                dirty, encrypt, item.region.left,
                item.region.top, item.region.width(),
                item.region.height());

        if (item.next != null) {
            applyMakeupLayer(id, item.next, dirty, encrypt);
        }
    }

    /**
     * Type 98 is accepted by the dispatcher, but nothing is sent for it.
     */
    private void applyPlaceholder(int id, boolean delay) {

    }

    @Override
    protected void applyParam(EffectItem item, EffectParam param, boolean delay) {
        // A null item is ignored. A null parameter is handled by each method, and types not listed
        // here are ignored.
        if (item == null) {
            return;
        }

        if (item.type == 98) {
            applyPlaceholder(item.id, delay);
        } else if (item.type == 111) {
            applyLight(item.id, param, delay);
        } else if (item.type == 112) {
            applySkinColor(item.id, param, delay);
        } else if (item.type == 107) {
            applyFilter(item.id, param, delay);
        } else if (item.type == 113) {
            applyGlitter(item.id, param, delay);
        } else if (item.type == 114) {
            applyHaloParam(item.id, param, delay);
        } else if (item.type == 120) {
            applyAmbient(item.id, param, delay);
        } else if (item.type == 116) {
            applyGpuBeauty(item.id, param, delay);
        } else if(item.type == 118) {
            applyFacialShape(item.id, param, delay);
        } else if (item.type == 119) {
            applyAnimSticker(item.id, param, delay);
        } else if (item.type == 128) {
            applyMakeup(item.id, param, delay);
        } else if (item.type == 138) {
            applyMagicMirror(item.id, param, delay);
        } else if (item.type == 132) {
            applyLut(item.id, param, delay);
        } else if (item.type == 134) {

            applyColorAdjust(item.id, param, delay);
        } else if (item.type == 135) {
            applyAlphaMix(item.id, param, delay);
        } else if (item.type == 142) {
            applySticker(item.id, param, delay);
        } else if (item.type == 147) {
            applyHairColor(item.id, param, delay);
        } else if (item.type == 105 || item.type == 108 || item.type == 117 || item.type == 133
                || item.type == 136 || item.type == 137) {
            applyEditParam(item, param);
        }
    }

    /**
     * The photo editor's effects. Their panels either push the param (delayed apply) or only
     * request a render, so the values are sent on every apply.
     */
    private void applyEditParam(EffectItem item, EffectParam param) {
        // The first matching instanceof check wins, and a parameter matching none of them sends
        // nothing.
        if (param instanceof TallerParam) {
            // The point list becomes an array of float arrays sized to the list.
            player.setStretchPoints(item.id, ((TallerParam) param).getPoints().toArray(new float[0][]));
        } else if (param instanceof SexyParams) {
            player.setEnlargePoints(item.id, ((SexyParams) param).getPoints().toArray(new float[0][]));
        } else if (param instanceof SlimParams) {
            SlimParams p = (SlimParams) param;
            player.setDragSlim(item.id, p.center.x, p.center.y, p.radius, p.touchState);
        } else if (param instanceof ParamBlurAlphaMix) {
            ParamBlurAlphaMix p = (ParamBlurAlphaMix) param;
            player.setMaskBitmap(item.id, p.mask, p.enabled);
        } else if (param instanceof RenderParam) {
            player.setFrameStyle(item.id, ((RenderParam) param).frameType, ((RenderParam) param).frameValue);
        }
    }

    private void applyHairColor(int id, EffectParam p, boolean delay) {
        // Only null is rejected, and there is no isEmpty check here.
        if (p == null) {
            return;
        }

        HairColorParam param = (HairColorParam) p;
        if (delay) {
            // Nothing runs unless dirty, so the hair colour and its bitmap are sent once per
            // change.
            if (!param.dirty) {
                return;
            }

            player.loadEffectResource(id, param.path, true, param.encrypt);
            // Dirty is cleared before the bitmap is read, so if the asset cannot be opened the
            // method returns without calling setHairColor. It does not try again until the
            // parameter is marked dirty once more.
            param.dirty = false;

            Bitmap bitmap;
            // external storage paths are decoded directly, anything else is read from assets
            if (param.path.startsWith("/storage/emulated/0")) {
                bitmap = BitmapFactory.decodeFile(param.path);
            } else {
                AssetManager am = appContext.getAssets();
                InputStream is = null;
                // For an asset, the path names a folder. For example, a path of hair/red opens
                // hair/red/hairColor.jpg.
                try {
                    is = am.open(param.path + "/hairColor.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                bitmap = BitmapFactory.decodeStream(is);
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The colour value and the decoded bitmap are sent together.
            player.setHairColor(id, param.colorValue, bitmap);
        }
    }
}
