/*
 * Get-ad request body: uuid, four int ad parameters, then nested user_info and app_info. The ints
 * always appear; because user_info is put first, a null userInfo leaves both nested keys out,
 * while a null appInfo drops only app_info.
 */
package com.tencent.mobwin.data;

import org.json.JSONObject;

public final class GetAdReport {
	public DeviceData userInfo = null;
	public AppData appInfo = null;
	public int adType = 0;
	public int adSequence = 0;
	public int adPreference = 0;
	public int adPlatform = 0;
	public String uuid = "";

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", uuid);
			jsonObject.put("ad_type", adType);
			jsonObject.put("ad_sequence", adSequence);
			jsonObject.put("ad_preference", adPreference);
			jsonObject.put("ad_platform", adPlatform);
			jsonObject.put("user_info", userInfo.toJson());
			jsonObject.put("app_info", appInfo.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
