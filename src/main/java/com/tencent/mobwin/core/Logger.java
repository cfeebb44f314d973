/*
 * Static wrappers over android.util.Log: log, d and debug all write at debug level, info at info
 * level and verbose at verbose level.
 */
package com.tencent.mobwin.core;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}
}
