/*
 * Holds two long timings, total and duration, and writes them as the two-key object GetAdRequest
 * sends under time_info.
 */
package com.tencent.mobwin.data;

import org.json.JSONObject;

public final class TimeInfo {
	public long total = 0;
	public long duration = 0;

	public TimeInfo(long total, long duration) {
		this.total = total;
		this.duration = duration;
	}

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("total", total);
			jsonObject.put("duration", duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
