/*
 * Builds the ad request body as one JSON object. Each nested part adds its own toJson output under
 * its key, and the location key bytes go out as Base64 text.
 */
package com.tencent.mobwin.data;

import com.tencent.mobwin.utils.EncodeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetAdRequest {
	public DeviceData userInfo = null;
	public AppData appInfo = null;
	public TimeInfo timeInfo = null;
	public DeviceData deviceInfo = null;
	public JSONObject networkInfo = null;
	public byte[] lbsKeyData = null;
	public String uuid = "";
	public String[] crashInfo = null;
	public int requestId = 0;

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", uuid);
			jsonObject.put("request_id", requestId);
			// A null lbsKeyData goes out as "", since EncodeUtil.encode maps null to the empty
			// string.
			jsonObject.put("vLBSKeyData", EncodeUtil.encode(lbsKeyData));
			jsonObject.put("network_info", networkInfo);
			jsonObject.put("crash_info", crashInfo == null ? null : new JSONArray(crashInfo));
			// userInfo, appInfo, deviceInfo and timeInfo must all be set. A null one throws here,
			// the catch prints it, and the returned object lacks that key and those after it.
			jsonObject.put("user_info", userInfo.toJson());
			jsonObject.put("app_info", appInfo.toJson());
			jsonObject.put("device_info", deviceInfo.toJson());
			jsonObject.put("time_info", timeInfo.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
