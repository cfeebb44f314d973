/*
 * Activation request body: uuid, then the device and app objects nested as user_info and app_info;
 * a null part stops the filling there, keeping the keys already put.
 */
package com.tencent.mobwin.data;

import org.json.JSONObject;

public final class ActivateRequest {
	public DeviceData userInfo = null;
	public AppData appInfo = null;
	public String uuid = "";

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", uuid);
			jsonObject.put("user_info", userInfo.toJson());
			jsonObject.put("app_info", appInfo.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
