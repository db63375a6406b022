package com.melnetor.collage;

import android.content.Context;

import com.cydelor.support.MiscUtils;
import com.cydelor.support.XorStreamCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every stream is run through XorStreamCipher and buffered fully in memory, so readers get the
 * decoded bytes.
 */
public class BufferedResource extends CollageResource {

	private XorStreamCipher decoder = null;

	public BufferedResource(Context context, String folder) {
		super(context, folder);
		decoder = new XorStreamCipher();
	}

	@Override
	protected InputStream openStream(String file) {
		InputStream in = super.openStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// If decoding fails, the bytes written so far are still returned.
			decoder.process(in, bos);
		} catch (IOException e) { e.printStackTrace(); }
		MiscUtils.closeQuietly(bos);
		MiscUtils.closeQuietly(in);
		InputStream result = new ByteArrayInputStream(bos.toByteArray());
		return result;
	}
}
