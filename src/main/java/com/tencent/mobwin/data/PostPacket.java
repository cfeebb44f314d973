package com.tencent.mobwin.data;

import com.tencent.mobwin.utils.EncodeUtil;

import org.json.JSONObject;

/**
 * The outer envelope of a request: who sends it and the encrypted request as Base64 text.
 */
public final class PostPacket {
	public String platform = "";
	public String clientId = "";
	public byte[] payload = null;
	public String version = "";

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("platform", platform);
			jsonObject.put("client_id", clientId);
			jsonObject.put("payload", EncodeUtil.encode(payload));
			jsonObject.put("version", version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
