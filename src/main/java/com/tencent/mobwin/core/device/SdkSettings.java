/*
 * Keeps the SDK's cached settings and mirrors them in a private SharedPreferences file. load
 * copies stored values into the fields, and save writes whichever of the app and system settings
 * objects is non-null back to the file and to the fields. The getters return the fields, so they
 * reflect the last load or save. safeLevel and urlParaType are static, so every instance sees the
 * last value loaded or saved by any instance.
 */
package com.tencent.mobwin.core.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.data.AppSettings;
import com.tencent.mobwin.data.SysSettings;

public class SdkSettings {

	/**
	 * Static: a load or save on any instance changes what getSafeLevel reports for all of them.
	 */
	private static int safeLevel = 0;
	private long appTimeStamp = 0;
	private int refreshInterval = 20;
	private int appMode = 1;

	private long sysTimeStamp = 0;
	/**
	 * Kept as a long so day counts multiplied by it are computed in long arithmetic.
	 */
	private static long dayMillis = 86400000l;

	private long timeFileDeletePeriodic = 30 * dayMillis;
	private boolean stopCurrentSdk = false;

	private String sdkVersion = "";

	/**
	 * Stays 0 until load runs, which then defaults it to 2 when nothing is stored.
	 */
	private int playStatusOption;

	private static int urlParaType = 0;

	public void load(Context c) {
		final String SETTINGS = "mobwin";
		SharedPreferences pref = c.getSharedPreferences(SETTINGS,
				Context.MODE_PRIVATE);
		appTimeStamp = pref.getLong("appTimeStamp", 0);
		sysTimeStamp = pref.getLong("sysTimeStamp", 0);

		stopCurrentSdk = pref.getBoolean("stopCurrentSdk", false);
		sdkVersion = pref.getString("sdkVersion", "");
		safeLevel = pref.getInt("safeLevel", 0);

		// a different SDK version invalidates the stored system settings
		if (!sdkVersion.equals(SdkConfig.getSdkVersion())) {
			// Only the in-memory value is cleared; the stored timestamp stays until the next save
			// writes one.
			sysTimeStamp = 0;
		}
		timeFileDeletePeriodic = pref.getLong("timeFileDeletePeriodic",
				30 * dayMillis);

		refreshInterval = pref.getInt("AppSettings.refreshInterval", 20);
		appMode = pref.getInt("AppSettings.appMode", 1);
		playStatusOption = pref.getInt("APP_PLAY_STATUS_OPTION", 2);
		urlParaType = pref.getInt("urlParaType", 0);
	}

	public void save(Context c, AppSettings appSetting, SysSettings sysSettings) {
		// With both arguments null nothing is opened or written, and the stored SDK version is not
		// refreshed.
		if (appSetting == null && sysSettings == null) {
			return;
		}
		final String SETTINGS = "mobwin";
		SharedPreferences pref = c.getSharedPreferences(SETTINGS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// Written on every save that gets this far, so the next load sees a matching version and
		// keeps sysTimeStamp.
		editor.putString("sdkVersion", SdkConfig.getSdkVersion());

		Logger.log("SDK", "appSetting" + appSetting);
		Logger.log("SDK", "sysSettings" + sysSettings);

		if (appSetting != null) {
			appTimeStamp = appSetting.timeStamp;
			editor.putLong("appTimeStamp", appTimeStamp);

			playStatusOption = appSetting.playStatusOption;
			editor.putInt("APP_PLAY_STATUS_OPTION", playStatusOption);

			// 0 keeps the current interval, other values are kept within 20..180
			if (appSetting.refreshInterval == 0) {
			} else if (appSetting.refreshInterval < 20) {
				refreshInterval = 20;
			} else if (appSetting.refreshInterval > 180) {
				refreshInterval = 180;
			} else {
				refreshInterval = appSetting.refreshInterval;
			}

			// With a refresh interval of 0 the value already held, from load or an earlier save,
			// is written back unchanged.
			editor.putInt("AppSettings.refreshInterval", refreshInterval);

			appMode = appSetting.appMode;
			editor.putInt("AppSettings.appMode", appMode);
		}

		if (sysSettings != null) {
			if (sysSettings.fileDeletePeriodDays > 0) {
				// For example 7 days gives 7 * 86400000 = 604800000 ms; zero or negative day
				// counts keep the previous period and leave the stored value alone.
				timeFileDeletePeriodic = sysSettings.fileDeletePeriodDays * dayMillis;
				editor
						.putLong("timeFileDeletePeriodic",
								timeFileDeletePeriodic);
			}
			stopCurrentSdk = sysSettings.stopCurrentSdk;

			editor.putBoolean("stopCurrentSdk", stopCurrentSdk);

			// Must be set before the safe-level check below, so that a level change can override
			// it with 0.
			sysTimeStamp = sysSettings.timeStamp;
			editor.putLong("sysTimeStamp", sysTimeStamp);

			// A negative level means no level was sent; the stored level and timestamp are then
			// left as received.
			if (sysSettings.safeLevel >= 0) {
				if (safeLevel != sysSettings.safeLevel) {
					// Clearing the timestamp overrides the one just put, so the next load reports
					// 0 for the system settings.
					sysTimeStamp = 0;
					editor.putLong("sysTimeStamp", sysTimeStamp);

					safeLevel = sysSettings.safeLevel;
					SdkConfig.getInstance().setSafeLevelChanged(true);
				}
				editor.putInt("safeLevel", safeLevel);
			}

			SdkSettings.urlParaType = sysSettings.urlParaType;
			editor.putInt("urlParaType", SdkSettings.urlParaType);
		}
		// commit writes synchronously; its success flag is not checked, so the fields may be ahead
		// of the file if the write fails.
		editor.commit();
	}

	public long getAppTimeStamp() {
		return appTimeStamp;
	}

	public long getSysTimeStamp() {
		return sysTimeStamp;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public int getAppMode() {
		return appMode;
	}

	public long getTimeFileDeletePeriodic() {
		return timeFileDeletePeriodic;
	}

	public boolean isStopCurrentSdk() {
		return stopCurrentSdk;
	}

	public int getPlayStatusOption() {
		return this.playStatusOption;
	}

	public static int getSafeLevel() {
		return safeLevel;
	}

	public static int getUrlParaType() {
		return urlParaType;
	}
}
