/*
 * Ad-play report body: uuid and the three ad numbers, then the nested user, app and banner
 * objects. The banner key is the camel-case bannerInfo, unlike the snake_case keys; a null nested
 * part ends the filling at its key.
 */
package com.tencent.mobwin.data;

import org.json.JSONObject;

public final class AdPlayRequest {
	public DeviceData userInfo = null;
	public AppData appInfo = null;
	public int adId = 0;
	public int displayMode = 0;
	public int adSequence = 0;
	public AdInfo bannerInfo = null;
	public String uuid = "";

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", uuid);
			jsonObject.put("ad_id", adId);
			jsonObject.put("display_mode", displayMode);
			jsonObject.put("ad_sequence", adSequence);
			jsonObject.put("user_info", userInfo.toJson());
			jsonObject.put("app_info", appInfo.toJson());
			jsonObject.put("bannerInfo", bannerInfo.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
