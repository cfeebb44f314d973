/*
 * Holds the advertised package name, which AdEngine matches against the package-added broadcast,
 * and writes it as package_name.
 */
package com.tencent.mobwin.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The banner of an ad: the advertised app.
 */
public final class AdInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String packageName = "";

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("package_name", packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
