package com.tencent.mobwin.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PatternMatcher;

import com.tencent.mobwin.core.device.AdRecord;
import com.tencent.mobwin.core.link.InstallCallback;
import com.tencent.mobwin.data.AdInfo;
import com.tencent.mobwin.data.AdRequest;
import com.tencent.mobwin.utils.ApkInstallReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the clicked ads and the APKs downloading, and tracks the install of a clicked ad's app.
 */
public final class AdEngine {
	private static final AdEngine INSTANCE = new AdEngine();

	/**
	 * Click id to AdRecord.
	 */
	public static Map<String, AdRecord> adRecords = new HashMap<String, AdRecord>();

	public static Set<String> downloadingApks = new HashSet<String>();

	private AdEngine() {
	}

	public static AdEngine getInstance() {
		return INSTANCE;
	}

	public void setDownloading(String apkName, boolean downloading) {
		synchronized (downloadingApks) {
			if (downloading) {
				downloadingApks.add(apkName);
			} else {
				downloadingApks.remove(apkName);
			}
		}
	}

	/**
	 * Keeps the click under clickId, reports the install of the ad's app when it comes, and then
	 * tells the listener.
	 */
	public void handleClick(Context context, Handler listener, String sid, AdInfo adInfo,
			AdRequest request, String clickId) {
		adRecords.put(clickId, new AdRecord(request, adInfo, adInfo.packageName, clickId));

		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		filter.addDataSchemeSpecificPart(adInfo.packageName, PatternMatcher.PATTERN_LITERAL);
		context.getApplicationContext().registerReceiver(
				new ApkInstallReceiver(clickId, new InstallCallback()), filter);

		listener.sendEmptyMessage(0);
	}
}
