package com.tencent.mobwin.core;

import android.content.Context;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;

import com.tencent.mobwin.core.device.DeviceProfile;
import com.tencent.mobwin.core.device.SdkSettings;
import com.tencent.mobwin.core.link.DownloadTask;
import com.tencent.mobwin.data.ApiResponse;
import com.tencent.mobwin.data.AppSettings;
import com.tencent.mobwin.data.SysSettings;

import org.json.JSONObject;

/**
 * The SDK's configuration. The app calls init once before anything else.
 */
public final class SdkConfig {
	private static final String TAG = "SdkConfig";
	private static final String SDK_VERSION = "1.0.0";
	private static final SdkConfig INSTANCE = new SdkConfig();

	private static Context context;
	private static String appId = "";
	private static String appKey = "";
	private static String channel = "";
	private static String serverUrl = "";
	private static String appName = "";
	private static String uuid = "";
	private static final SdkSettings settings = new SdkSettings();

	private int screenWidth;
	private int screenHeight;
	private int screenDensity;
	private DeviceProfile baseInfo = null;
	private boolean safeLevelChanged = false;

	private SdkConfig() {
	}

	/**
	 * serverUrl is the ad server's address, ending in '/': the request paths are appended to it.
	 */
	public static void init(Context c, String appId, String appKey, String channel, String serverUrl) {
		context = c.getApplicationContext();
		SdkConfig.appId = appId;
		SdkConfig.appKey = appKey;
		SdkConfig.channel = channel;
		SdkConfig.serverUrl = serverUrl;
		appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		synchronized (INSTANCE) {
			INSTANCE.screenWidth = metrics.widthPixels;
			INSTANCE.screenHeight = metrics.heightPixels;
			INSTANCE.screenDensity = metrics.densityDpi;
			INSTANCE.baseInfo = null;
		}
		settings.load(context);
	}

	public static SdkConfig getInstance() {
		return INSTANCE;
	}

	public static String get() {
		return serverUrl;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getAppName() {
		return appName;
	}

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	/**
	 * The device's ANDROID_ID, or "-" when it has none.
	 */
	public static String getClientId() {
		String id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		return (id == null || "".equals(id)) ? "-" : id;
	}

	/**
	 * The id the server sent last, "" before its first answer.
	 */
	public static String getUuid() {
		return uuid;
	}

	/**
	 * The SDK has no location source.
	 */
	public static byte[] getLbsKeyData() {
		return null;
	}

	public static boolean isReportDisabled() {
		return settings.isStopCurrentSdk();
	}

	public static boolean isOver() {
		return false;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenDensity() {
		return screenDensity;
	}

	/**
	 * Built on first use, and again after the safe level changed.
	 */
	public synchronized DeviceProfile getBaseInfo() {
		if (baseInfo == null || safeLevelChanged) {
			safeLevelChanged = false;
			baseInfo = new DeviceProfile(context);
		}
		return baseInfo;
	}

	public synchronized void setSafeLevelChanged(boolean changed) {
		safeLevelChanged = changed;
	}

	/**
	 * Keeps the uuid and the settings of a server answer. A null answer or an error code is only
	 * logged.
	 */
	public void handleResponse(JSONObject json, DownloadTask task, int errCode) {
		if (json == null || errCode != 0) {
			Logger.info(TAG, "cmd " + task.cmdType + " failed, code " + errCode);
			return;
		}
		ApiResponse response = ApiResponse.parse(json);
		if (response.uuidInfo != null) {
			uuid = response.uuidInfo.uuid;
		}
		settings.save(context, AppSettings.parse(json.optJSONObject("app_settings")),
				SysSettings.parse(json.optJSONObject("sys_settings")));
	}
}
