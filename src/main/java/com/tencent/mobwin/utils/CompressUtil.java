/*
 * Turns a whole byte array into a zlib stream and back, all in memory, through Deflater and
 * Inflater streams that write into a growing ByteArrayOutputStream.
 */
package com.tencent.mobwin.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Type 1, the only one in use, is zlib. Null in, or a failure, gives null.
 */
public final class CompressUtil {

	private CompressUtil() {
	}

	public static byte[] compress(byte[] data, int type) {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Closing the stream in try-with-resources finishes the deflater and writes its last block
		// and checksum, so bout is read only after the try.
		try (DeflaterOutputStream out = new DeflaterOutputStream(bout)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bout.toByteArray();
	}

	public static byte[] decompress(byte[] data, int type) {
		if (data == null) {
			return null;
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data))) {
			// Copies 1024-byte chunks until end of stream. Input that is not zlib raises a
			// ZipException, which is an IOException, so the result is null.
			for (int n; (n = in.read(buffer)) != -1;) {
				bout.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bout.toByteArray();
	}
}
