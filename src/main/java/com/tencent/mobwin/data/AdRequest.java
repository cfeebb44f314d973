package com.tencent.mobwin.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * What the user did with an ad: the action, the ad, its index and the report mode.
 */
public final class AdRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	public int actionType = 0;
	public int adId = 0;
	public int index = 0;
	public int mode = 0;

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action_type", actionType);
			jsonObject.put("ad_id", adId);
			jsonObject.put("index", index);
			jsonObject.put("mode", mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
