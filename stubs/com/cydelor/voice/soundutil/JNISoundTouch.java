// Stand-in for the native voice library's SoundTouch/Speex binding (JNISoundTouch, a .so): keeps
// its settings and hands the samples put in back unchanged.
package com.cydelor.voice.soundutil;

import java.util.HashMap;
import java.util.Map;

public class JNISoundTouch {
    private static final JNISoundTouch INSTANCE = new JNISoundTouch();
    public int sampleRate;
    public int channels;
    public float pitchSemiTones;
    public final Map<Integer, Integer> settings = new HashMap<>();
    private short[] samples = new short[0];

    public static JNISoundTouch getInstance() {
        return INSTANCE;
    }

    public void initSpeex() {
    }

    public void releaseSpeex() {
        samples = new short[0];
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setPitchSemiTones(float pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    public void setSetting(int key, int value) {
        settings.put(key, value);
    }

    public void speexDenose(short[] data) {
    }

    public void putSamples(short[] data, int count) {
        samples = java.util.Arrays.copyOf(data, count);
    }

    public short[] receiveSamples() {
        short[] out = samples;
        samples = new short[0];
        return out;
    }
}
