/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding. The key is rebuilt on
 * every call from the ints InstallCallback.getKeys() returns.
 */
package com.tencent.mobwin.utils;

import com.tencent.mobwin.core.link.InstallCallback;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the 128-bit key of InstallCallback.getKeys(). Null in, or a failure, gives null.
 */
public final class CryptoUtil {

	private CryptoUtil() {
	}

	public static byte[] encrypt(byte[] data) {
		return doFinal(Cipher.ENCRYPT_MODE, data);
	}

	public static byte[] decrypt(byte[] data) {
		return doFinal(Cipher.DECRYPT_MODE, data);
	}

	private static byte[] doFinal(int mode, byte[] data) {
		if (data == null) {
			return null;
		}
		// putInt writes each word as four big-endian bytes, so four words fill the 16 bytes of the
		// key.
		ByteBuffer key = ByteBuffer.allocate(16);
		for (int word : InstallCallback.getKeys()) {
			key.putInt(word);
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key.array(), "AES"));
			// Data whose length is not a multiple of 16, or whose padding is bad, makes decryption
			// throw a GeneralSecurityException, and the result is null.
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
}
