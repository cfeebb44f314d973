package com.tencent.mobwin.data;

import org.json.JSONObject;

/**
 * What DeviceInfo.getTunnelInterfaces read of each interface: its MAC, or the command's output.
 */
public final class InterfaceData {
	public String dummy0 = null;
	public String ifb0 = null;
	public String rmnet0 = null;
	public String usb0 = null;

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("dummy0", dummy0);
			jsonObject.put("ifb0", ifb0);
			jsonObject.put("rmnet0", rmnet0);
			jsonObject.put("usb0", usb0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
