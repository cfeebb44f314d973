package com.tencent.mobwin.data;

import org.json.JSONObject;

/**
 * The app settings the server sends; SdkSettings.save keeps them. A null object gives null.
 */
public final class AppSettings {
	public long timeStamp = 0;
	public int playStatusOption = 2;
	public int refreshInterval = 0;
	public int appMode = 1;

	public static AppSettings parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		AppSettings inst = new AppSettings();
		inst.timeStamp = jsonObject.optLong("time_stamp", 0);
		inst.playStatusOption = jsonObject.optInt("play_status_option", 2);
		inst.refreshInterval = jsonObject.optInt("refresh_interval", 0);
		inst.appMode = jsonObject.optInt("app_mode", 1);
		return inst;
	}
}
