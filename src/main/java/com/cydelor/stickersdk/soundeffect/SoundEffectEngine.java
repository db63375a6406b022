/*
 * Applies one configured voice effect to PCM buffers, using a config entry that SoundEffectUtils
 * looks up by effect id. The entry's type picks the native backend: a SoundTouch path with Speex
 * denoising, or a SoX path for delay and reverb. Callers set an effect id, call init() once, pass
 * each buffer through processAudioPCMData, and finally call release(). While no config is loaded,
 * init and release do nothing and processing returns the input array unchanged. After release the
 * config is cleared, so setEffectId must run again before the engine is reused.
 */
package com.cydelor.stickersdk.soundeffect;

import android.content.Context;

import com.cydelor.common.utils.Log2;
import com.cydelor.voice.soundutil.AudioDataUtils;
import com.cydelor.voice.soundutil.AudioEffect;
import com.cydelor.voice.soundutil.JNISoundTouch;

import java.util.Map;

public class SoundEffectEngine {

    public final static String TAG = "SoundEffectEngine";

    private Context mContext;
    /**
     * Zero means no effect; setEffectId resets it to zero when lookup fails, but the two-argument
     * constructor keeps the given id even if no config matches.
     */
    private int mEffectId = 0;
    /**
     * Loaded config; a null value makes every other method a no-op or pass-through.
     */
    private SoundEffectBean mEffectBean = null;

    public SoundEffectEngine(Context context) {
        mContext = context;
    }

    public SoundEffectEngine(Context context, int effectId) {
        mContext = context;
        mEffectId = effectId;
        // Each lookup re-reads and re-parses the whole config asset.
        mEffectBean = SoundEffectUtils.getEffectInfo(context, effectId);
    }

    public void setEffectId(int id) {
        mEffectBean = null;
        mEffectId = id;
        mEffectBean = SoundEffectUtils.getEffectInfo(mContext, mEffectId);
        // A failed lookup leaves both the config and the id cleared.
        if (null == mEffectBean) {
            mEffectId = 0;
        }
    }

    public int getEffectId() {
        return mEffectId;
    }

    /**
     * Reports false before any successful lookup, after a failed one, and after release().
     */
    public boolean checkEfectValid() {
        if (null != mEffectBean) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must precede processAudioPCMData. For SoundTouch it starts the denoiser, fixes the format at
     * 44100 Hz mono, then applies pitch and any extra settings; SoX only initializes the delay
     * state; any other type configures nothing.
     */
    public void init() {
        if (null != mEffectBean) {
            Log2.d(TAG, "SoundEffectEngine::init");
            if (mEffectBean.getType() == EffectTypes.EFFECT_TYPE_SOUND_TOUCH) {
                JNISoundTouch.getInstance().initSpeex();

                //set sample rate & channels
                JNISoundTouch.getInstance().setSampleRate(44100);
                JNISoundTouch.getInstance().setChannels(1);

                // A pitch of exactly 0.0 is not sent, so the backend's current pitch is left in
                // place.
                if (0.0f != mEffectBean.getType1PitchSemiTones()) {
                    JNISoundTouch.getInstance().setPitchSemiTones(mEffectBean.getType1PitchSemiTones());
                }

                //set sound effect args
                if (true == mEffectBean.hasSettingsArgs()) {
                    // Each parsed pair is sent as a setting key and its integer value.
                    Map<Integer, Integer> map = mEffectBean.parseSettingArgs();
                    for (Integer key : map.keySet()) {
                        JNISoundTouch.getInstance().setSetting(key.intValue(), map.get(key));
                    }
                }
            } else if (mEffectBean.getType() == EffectTypes.EFFECT_TYPE_SOX) {
                AudioEffect.initdelay();
            }
        }
    }

    /**
     * Frees the native state that matches the config type, then drops the config so later init and
     * process calls do nothing.
     */
    public void release() {
        if (null != mEffectBean) {
            Log2.d(TAG, "SoundEffectEngine::release");
            if (mEffectBean.getType() == EffectTypes.EFFECT_TYPE_SOUND_TOUCH) {
                JNISoundTouch.getInstance().releaseSpeex();
            } else if (mEffectBean.getType() == EffectTypes.EFFECT_TYPE_SOX) {
                AudioEffect.releaseSox();
            }
            mEffectBean = null;
        }
    }

    /**
     * Bytes are converted to short samples and back by AudioDataUtils; with no config, or a type
     * or id no branch handles, the same array is returned.
     */
    public byte[] processAudioPCMData(byte[] pcmdata) {
        byte[] outputData = pcmdata;

        if (null != mEffectBean) {
            if (mEffectBean.getType() == EffectTypes.EFFECT_TYPE_SOUND_TOUCH) {
                Log2.d(TAG, "SoundEffectEngine::processAudioPCMData 1");

                // The stereo effect expands mono to stereo before denoising, so its output length
                // can differ from the input.
                if (mEffectId == EffectTypes.EFFECT_ID_STERO) {
                    short[] inputData = AudioDataUtils.toShortArray(pcmdata);

                    short[] stereo = AudioEffect.mono2stero(inputData);
                    JNISoundTouch.getInstance().speexDenose(stereo);
                    outputData = AudioDataUtils.toByteArray(stereo);

                } else {
                    short[] samples = AudioDataUtils.toShortArray(pcmdata);

                    JNISoundTouch.getInstance().speexDenose(samples);
                    if (samples != null) {
                        JNISoundTouch.getInstance().putSamples(samples, samples.length);

                        short[] receivesample = JNISoundTouch.getInstance().receiveSamples();
                        Log2.d(TAG, "onRecordPCM: aShort size=" + samples.length + "receivesample size=" + receivesample.length);
                        // SoundTouch buffers internally and can return a different count than was
                        // put in; then the converted input is used instead, so 1024 samples in and
                        // 512 back still gives the 1024-sample input, keeping the buffer length
                        // stable.
                        if (receivesample.length == samples.length) {
                            outputData = AudioDataUtils.toByteArray(receivesample);
                        } else {
                            outputData = AudioDataUtils.toByteArray(samples);
                        }
                    }
                }
            } else if (mEffectBean.getType() == EffectTypes.EFFECT_TYPE_SOX) {
                Log2.d(TAG, "SoundEffectEngine::processAudioPCMData 2");

                String[] effectArgs = mEffectBean.getEffectArgs();
                // SoX effects need non-empty args; chorus and echo share the delay routine, reverb
                // has its own, and any other id in this branch passes the input through.
                if (null != effectArgs && effectArgs.length != 0) {

                    //process audio PCM data
                    short[] outputPcm = null;

                    if (mEffectId == EffectTypes.EFFECT_ID_CHORUS || mEffectId == EffectTypes.EFFECT_ID_ECHO) {
                        outputPcm = AudioEffect.delay(AudioDataUtils.toShortArray(pcmdata), effectArgs);

                    } else if (mEffectId == EffectTypes.EFFECT_ID_REVERB) {
                        outputPcm = AudioEffect.reverb(AudioDataUtils.toShortArray(pcmdata), effectArgs);
                    }

                    //generate output data
                    if (null != outputPcm) {
                        outputData = AudioDataUtils.toByteArray(outputPcm);
                    }
                }
            }

        }

        return outputData;
    }
}
