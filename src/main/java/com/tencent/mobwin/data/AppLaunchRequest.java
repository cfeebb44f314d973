/*
 * App-launch report body: uuid plus nested user_info, app_info and time_info; a null part ends
 * toJson there, keeping only the earlier keys.
 */
package com.tencent.mobwin.data;

import org.json.JSONObject;

public final class AppLaunchRequest {
	public DeviceData userInfo = null;
	public AppData appInfo = null;
	public TimeInfo timeInfo = null;
	public String uuid = "";

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", uuid);
			jsonObject.put("user_info", userInfo.toJson());
			jsonObject.put("app_info", appInfo.toJson());
			jsonObject.put("time_info", timeInfo.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
