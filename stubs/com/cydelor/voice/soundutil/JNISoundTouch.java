// Stands in for the app's JNI bridge to the native SoundTouch (pitch) and Speex (denoise)
// libraries: samples pass through unchanged.
package com.cydelor.voice.soundutil;

public class JNISoundTouch {

    private static final JNISoundTouch instance = new JNISoundTouch();

    private short[] pending = new short[0];

    public static JNISoundTouch getInstance() {
        return instance;
    }

    public void initSpeex() {
    }

    public void releaseSpeex() {
        pending = new short[0];
    }

    public void setSampleRate(int sampleRate) {
    }

    public void setChannels(int channels) {
    }

    public void setPitchSemiTones(float semiTones) {
    }

    public void setSetting(int settingId, int value) {
    }

    public void speexDenose(short[] samples) {
    }

    public void putSamples(short[] samples, int count) {
        short[] all = new short[pending.length + count];
        System.arraycopy(pending, 0, all, 0, pending.length);
        System.arraycopy(samples, 0, all, pending.length, count);
        pending = all;
    }

    public short[] receiveSamples() {
        short[] out = pending;
        pending = new short[0];
        return out;
    }
}
