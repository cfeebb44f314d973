package com.tencent.mobwin.data;

import org.json.JSONObject;

/**
 * The system settings the server sends; SdkSettings.save keeps them. A missing safe level is -1,
 * which save leaves alone. A null object gives null.
 */
public final class SysSettings {
	public int fileDeletePeriodDays = 0;
	public boolean stopCurrentSdk = false;
	public long timeStamp = 0;
	public int safeLevel = -1;
	public int urlParaType = 0;

	public static SysSettings parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		SysSettings inst = new SysSettings();
		inst.fileDeletePeriodDays = jsonObject.optInt("file_delete_period_days", 0);
		inst.stopCurrentSdk = jsonObject.optBoolean("stop_current_sdk", false);
		inst.timeStamp = jsonObject.optLong("time_stamp", 0);
		inst.safeLevel = jsonObject.optInt("safe_level", -1);
		inst.urlParaType = jsonObject.optInt("url_para_type", 0);
		return inst;
	}
}
