package com.tencent.mobwin.data;

import org.json.JSONObject;

/**
 * The id the server gives this client; it goes out with every later request.
 */
public final class UuidInfo {
	public String uuid = "";

	public static UuidInfo parse(JSONObject jsonObject) {
		UuidInfo inst = new UuidInfo();
		inst.uuid = jsonObject.optString("uuid", "");
		return inst;
	}
}
