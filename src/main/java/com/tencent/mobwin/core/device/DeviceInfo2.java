package com.tencent.mobwin.core.device;

import android.content.Context;

import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.data.DeviceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and network details a get_ad request carries.
 */
public class DeviceInfo2 {

	/**
	 * The device data at the current safe level.
	 */
	public static DeviceData getDeviceInfo(Context context) {
		return SdkConfig.getInstance().getBaseInfo().getUserInfo();
	}

	/**
	 * The network now: APN type, network type name and IP.
	 */
	public static JSONObject getNetworkInfo(Context context) {
		DeviceInfo.updateNetworkType(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("apn_type", DeviceInfo.apnType);
			jsonObject.put("network_type", DeviceInfo.networkTypeName);
			jsonObject.put("ip", DeviceInfo.getLocalIpAddress());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
