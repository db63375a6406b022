/*
 * Copies a stream while inverting every bit of each byte. Applying transfer twice restores the
 * original bytes, since the complement of a complement is the input.
 */
package com.cydelor.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XorStreamCopier {
    private static void xorTransfer(InputStream in, OutputStream out) throws IOException {
        // The buffer size is taken from the code point of a char literal.
        byte[] buff = new byte['Ѐ'];
        int read;
        while ((read = in.read(buff)) != -1) {
            for (int i = 0; i < read; ++i) {
                buff[i] = (byte) ~((int) buff[i]);
            }
            // Only the count read in this pass is written, so a short final read leaves no stale
            // bytes in the output.
            out.write(buff, 0, read);
        }
    }
    public void transfer(InputStream in, OutputStream os) throws IOException {
        xorTransfer(in, os);
    }
}
