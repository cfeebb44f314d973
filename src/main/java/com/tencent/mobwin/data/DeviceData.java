/*
 * Device description sent as user_info inside the activate, ad-play, app-launch and get-ad bodies.
 * It only holds values and converts them; DeviceProfile decides which get filled. Strings left
 * null are dropped, while every numeric field is always written.
 */
package com.tencent.mobwin.data;

import org.json.JSONObject;

/**
 * The device's details as DeviceProfile fills them for the safe level; unset ones stay out.
 */
public final class DeviceData {
	public String brand = null;
	public String manufacturer = null;
	public String model = null;
	public String osVersion = null;
	public String imei = null;
	public String meid = null;
	public String imsi = null;
	public String mac = null;
	public String lang = null;
	public String tablet = null;
	public String physicalSize = null;
	/**
	 * -1 stands for no number; unlike a null String it is still written, giving phone_number -1.
	 */
	public long phoneNumber = -1L;
	/**
	 * The short fields widen to int in put, so the JSON holds plain numbers; a value above 32767
	 * would already have wrapped when stored here.
	 */
	public short screenWidth = 0;
	public short screenHeight = 0;
	public short screenDensity = 0;
	public String androidId = null;
	public String cpuAbi = null;
	public String device = null;
	public String serialNumber = null;
	public InterfaceData interfaceData = null;
	public int telSupport = 0;
	public int wifiSupport = 0;
	public int lwpSupport = 0;
	/**
	 * Written even at its -1 default, since only null Object values are dropped.
	 */
	public int apnType = -1;
	public String networkType = null;
	public String ip = null;

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// put drops a key whose value is null, so fields the safe level leaves unset are absent.
			jsonObject.put("brand", brand);
			jsonObject.put("manufacturer", manufacturer);
			jsonObject.put("model", model);
			jsonObject.put("os_version", osVersion);
			jsonObject.put("imei", imei);
			jsonObject.put("meid", meid);
			jsonObject.put("imsi", imsi);
			jsonObject.put("mac", mac);
			jsonObject.put("lang", lang);
			jsonObject.put("tablet", tablet);
			jsonObject.put("physical_size", physicalSize);
			jsonObject.put("phone_number", phoneNumber);
			jsonObject.put("screen_width", screenWidth);
			jsonObject.put("screen_height", screenHeight);
			jsonObject.put("screen_density", screenDensity);
			jsonObject.put("android_id", androidId);
			jsonObject.put("cpu_abi", cpuAbi);
			jsonObject.put("device", device);
			jsonObject.put("serial_number", serialNumber);
			// A null interfaceData becomes a null value, so interface_data is left out like the
			// unset strings; otherwise its own toJson is nested.
			jsonObject.put("interface_data", interfaceData == null ? null : interfaceData.toJson());
			jsonObject.put("tel_support", telSupport);
			jsonObject.put("wifi_support", wifiSupport);
			jsonObject.put("lwp_support", lwpSupport);
			jsonObject.put("apn_type", apnType);
			jsonObject.put("network_type", networkType);
			jsonObject.put("ip", ip);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
