/*
 * Reads each file through the base class, passes its bytes through XorStreamCopier into memory,
 * and hands readers a byte-array stream over the result. Every bitmap and text loader inherited
 * from CollageResource therefore sees the transformed bytes.
 */
package com.melnetor.collage;

import android.content.Context;

import com.cydelor.support.MiscUtils;
import com.cydelor.app.XorStreamCopier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every stream is run through XorStreamCopier and buffered fully in memory, so readers get the
 * decoded bytes.
 */
public class BufferedResource extends CollageResource {

	private XorStreamCopier decoder = null;

	public BufferedResource(Context context, String folder) {
		super(context, folder);
		decoder = new XorStreamCopier();
	}

	@Override
	protected InputStream openStream(String file) {
		InputStream in = super.openStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// An IOException is only printed; the bytes copied before it, possibly none, are still
			// returned, so a normal return always yields a non-null stream.
			decoder.transfer(in, bos);
		} catch (IOException e) { e.printStackTrace(); }
		MiscUtils.closeQuietly(bos);
		MiscUtils.closeQuietly(in);
		return new ByteArrayInputStream(bos.toByteArray());
	}
}
