/*
 * Parses a JSON object into code, error_code and uuid, keeping the defaults 0, 0 and null for
 * absent or null keys and for a null object. A JSONException stops parsing at that key, so fields
 * read before it keep their values.
 */
package com.tencent.mobwin.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse {
	public int code = 0;
	public UuidInfo uuidInfo = null;
	public int[] ids = null;
	public int errorCode = 0 ;

	public static ApiResponse parse(JSONObject jsonObject) {
		ApiResponse inst = new ApiResponse();
		try {
			if (jsonObject != null) {
				if (!jsonObject.isNull("code")) {
					inst.code = jsonObject.getInt("code");
				}
				if (!jsonObject.isNull("error_code")){
					inst.errorCode = jsonObject.getInt("error_code") ;
				}
				if (!jsonObject.isNull("uuid")) {
					inst.uuidInfo = UuidInfo.parse(jsonObject
							.getJSONObject("uuid"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inst;
	}
}
