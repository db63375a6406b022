/*
 * Integer constants for the sound-effect package: backend type codes matched against a config's
 * type, and effect ids that SoundEffectEngine compares with its current id to pick a processing
 * branch.
 */
package com.cydelor.stickersdk.soundeffect;

interface EffectTypes {

    //effect type
    public static final int EFFECT_TYPE_SOUND_TOUCH = 1;
    public static final int EFFECT_TYPE_SOX = 2;

    //effect types
    public static final int EFFECT_ID_RAPE = 1;
    public static final int EFFECT_ID_MAN = 2;
    public static final int EFFECT_ID_MORE = 3;
    public static final int EFFECT_ID_MOST = 4;
    public static final int EFFECT_ID_PITCHSHIFT = 5;
    public static final int EFFECT_ID_STERO = 6;
    public static final int EFFECT_ID_CHORUS = 7;
    public static final int EFFECT_ID_ECHO = 8;
    public static final int EFFECT_ID_REVERB = 9;

}
