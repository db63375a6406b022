// Stand-in for BZMedia's native texture/YUV utility: the NV21 crop is done by the BZMedia stand-in.
package com.cydelor.bzmedia;

public class TextureUtil {
    public static int cropYUV(byte[] src, byte[] dst, int srcWidth, int srcHeight, int x, int y, int w, int h) {
        return BZMedia.cropYUV(src, dst, srcWidth, srcHeight, x, y, w, h);
    }
}
