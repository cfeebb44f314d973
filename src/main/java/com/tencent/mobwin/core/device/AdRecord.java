/*
 * Holder with final fields tying one click id to the request, ad and package name it was made for;
 * AdEngine.handleClick builds one per click and keys adRecords by that id.
 */
package com.tencent.mobwin.core.device;

import com.tencent.mobwin.data.AdInfo;
import com.tencent.mobwin.data.AdRequest;

/**
 * A clicked ad kept until its app is installed.
 */
public class AdRecord {
	private final AdRequest adRequest;
	private final AdInfo adInfo;
	private final String packageName;
	private final String recId;

	public AdRecord(AdRequest adRequest, AdInfo adInfo, String packageName, String recId) {
		this.adRequest = adRequest;
		this.adInfo = adInfo;
		this.packageName = packageName;
		this.recId = recId;
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getRecId() {
		return recId;
	}
}
