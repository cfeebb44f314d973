/*
 * Handles package-added broadcasts for one ad record, looked up by key in AdEngine.adRecords, and
 * reports them through an InstallCallback. It sets the record's request mode to 1001, then passes
 * the request, ad info and package name to the callback. A null or empty key makes the receiver
 * ignore every broadcast. Exceptions, such as a missing record for the key, are printed and
 * swallowed.
 */
package com.tencent.mobwin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobwin.core.AdEngine;
import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.core.link.InstallCallback;
import com.tencent.mobwin.data.AdInfo;
import com.tencent.mobwin.data.AdRequest;

/**
 * Receiver of APK installing.<br>
 */
public class ApkInstallReceiver extends BroadcastReceiver {
	private String key = "";
	private InstallCallback callback = null;
	public ApkInstallReceiver(String key, InstallCallback callback){
		this.key = key;
		this.callback = callback;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a key no record can be looked up, so the receiver returns before touching the
		// intent.
		if ((key == null) || "".equals(key)){
			return;
		}
		try {
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				Logger.d("level3", "package added. linkData= "+callback);
				AdRequest adRequest = AdEngine.adRecords.get(key).getAdRequest();
				AdInfo adInfo = AdEngine.adRecords.get(key).getAdInfo();
				// The mode is set before the callback runs, so the reported request carries 1001.
				adRequest.mode = 1001;
				String packageName = AdEngine.adRecords.get(key).getPackageName();
				if (callback != null) {
					callback.reportClick(context, SdkConfig.get(), adRequest, adInfo, packageName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
