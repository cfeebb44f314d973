package com.tencent.mobwin.utils;

import android.util.Base64;

public final class EncodeUtil {

	private EncodeUtil() {
	}

	/**
	 * Base64 text on one line, or "" for null.
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
