// Stand-in for the voice library's PCM helpers: 16-bit little-endian bytes to samples and back.
package com.cydelor.voice.soundutil;

public class AudioDataUtils {
    public static short[] toShortArray(byte[] data) {
        if (data == null) return null;
        short[] out = new short[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return out;
    }

    public static byte[] toByteArray(short[] data) {
        if (data == null) return null;
        byte[] out = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = (byte) data[i];
            out[2 * i + 1] = (byte) (data[i] >> 8);
        }
        return out;
    }
}
