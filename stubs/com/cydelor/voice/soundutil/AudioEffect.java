// Stands in for the app's JNI bridge to the native SoX effects (delay, reverb): effects leave the
// samples unchanged; mono to stereo doubles each sample.
package com.cydelor.voice.soundutil;

public class AudioEffect {

    public static void initdelay() {
    }

    public static void releaseSox() {
    }

    public static short[] mono2stero(short[] mono) {
        short[] stereo = new short[mono.length * 2];
        for (int i = 0; i < mono.length; i++) {
            stereo[2 * i] = mono[i];
            stereo[2 * i + 1] = mono[i];
        }
        return stereo;
    }

    public static short[] delay(short[] samples, String[] args) {
        return samples;
    }

    public static short[] reverb(short[] samples, String[] args) {
        return samples;
    }
}
