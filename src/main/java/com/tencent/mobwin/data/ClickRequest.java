/*
 * Holds the parts of a click report and serializes them under fixed JSON keys, with lbsKeyData run
 * through EncodeUtil and nested objects through their own toJson.
 */
package com.tencent.mobwin.data;

import com.tencent.mobwin.utils.EncodeUtil;

import org.json.JSONObject;

public final class ClickRequest {
	public DeviceData userInfo = null;
	public AppData appInfo = null;
	
	public AdRequest clickInfo = null;
	public byte[] lbsKeyData = null;
	public AdInfo bannerInfo = null;

	public int costMillis = 0;
	public String sid = "" ;
	public String uuid = "";

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_info", userInfo.toJson());
			jsonObject.put("app_info", appInfo.toJson());
			jsonObject.put("click_info", clickInfo.toJson());
			jsonObject.put("vLBSKeyData", EncodeUtil.encode(lbsKeyData));
			jsonObject.put("costmillseconds",costMillis);
			jsonObject.put("bannerInfo", bannerInfo.toJson()) ;
			jsonObject.put("sid", sid) ;
			jsonObject.put("uuid", uuid) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}

}
