package com.cydelor.stickersdk.soundeffect;

import android.content.Context;

/**
 * The voice effect a sticker asks for: initEngine sets up the engine for the effect id the sticker
 * reports, release frees it.
 */
public class SoundEffect {
    private SoundEffectEngine engine;

    public synchronized void initEngine(Context context, int effectId) {
        release();
        engine = new SoundEffectEngine(context, effectId);
        engine.init();
    }


    public synchronized void release() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }
}
