package com.tencent.mobwin.data;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outer envelope of an answer. body and extraData arrive as Base64 text.
 */
public final class ResponsePacket {
	public int code = 0;
	public String extraText = "";
	public byte[] extraData = null;
	public byte[] body = null;

	/**
	 * Missing or null keys keep their defaults and a null input gives all defaults, as in
	 * ApiResponse.
	 */
	public static ResponsePacket parse(JSONObject jsonObject) {
		ResponsePacket inst = new ResponsePacket();
		try {
			if (jsonObject != null) {
				inst.code = jsonObject.optInt("code", 0);
				inst.extraText = jsonObject.optString("extra_text", "");
				if (!jsonObject.isNull("extra_data")) {
					inst.extraData = Base64.decode(jsonObject.getString("extra_data"), Base64.DEFAULT);
				}
				if (!jsonObject.isNull("body")) {
					inst.body = Base64.decode(jsonObject.getString("body"), Base64.DEFAULT);
				}
			}
		} catch (JSONException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return inst;
	}
}
