/*
 * Flat record of the host app, written by toJson as snake_case keys in field order. Every String
 * field has a non-null default, so each key appears unless a caller stores null, which put then
 * drops.
 */
package com.tencent.mobwin.data;

import org.json.JSONObject;

/**
 * The host app: its ids, package, signature and versions.
 */
public final class AppData {
	public String appId = "";
	public String channel = "";
	public String packageName = "";
	public String signature = "";
	public String sdkVersion = "";
	public String versionName = "";
	public int versionCode = 0;
	public String appName = "";
	public int over = 1;

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("app_id", appId);
			jsonObject.put("channel", channel);
			jsonObject.put("package_name", packageName);
			jsonObject.put("signature", signature);
			jsonObject.put("sdk_version", sdkVersion);
			jsonObject.put("version_name", versionName);
			// versionCode and over are ints, so they are always written; over goes out as 1 unless
			// a caller changes it.
			jsonObject.put("version_code", versionCode);
			jsonObject.put("app_name", appName);
			jsonObject.put("over", over);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
