package com.tencent.mobwin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

public final class NetworkUtil {

	private NetworkUtil() {
	}

	/**
	 * An sms: or smsto: link keeps only what can be dialled, as a tel: link does.
	 */
	public static String formatSmsNumber(String number) {
		return formatPhoneNumber(number);
	}

	/**
	 * Keeps digits, '+', '*' and '#', which also drops a leading tel:, sms: or smsto:.
	 */
	public static String formatPhoneNumber(String number) {
		return number.replaceAll("[^0-9+*#]", "");
	}

	public static int dipToPx(int dip, Context context) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The file a fetched URL is kept under: the MD5 of the URL, safe for any file system.
	 */
	public static String toFileName(String url) {
		return hash(url);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The default for null or text that is not a number.
	 */
	public static long parseLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * MD5 as 32 lowercase hex digits.
	 */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
