// Stand-in for the native voice library's SoX effects (AudioEffect, a .so): mono to stereo
// duplicates each sample; delay and reverb hand the samples back unchanged.
package com.cydelor.voice.soundutil;

public class AudioEffect {
    public static void initdelay() {
    }

    public static void releaseSox() {
    }

    public static short[] delay(short[] data, String[] args) {
        return data;
    }

    public static short[] reverb(short[] data, String[] args) {
        return data;
    }

    public static short[] mono2stero(short[] data) {
        short[] stereo = new short[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            stereo[2 * i] = data[i];
            stereo[2 * i + 1] = data[i];
        }
        return stereo;
    }
}
