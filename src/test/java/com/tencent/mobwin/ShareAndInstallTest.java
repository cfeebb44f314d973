/*
 * Robolectric test of the share button on HostActivity and the install report after it. A click
 * sends a report with action type 3 to the stub server, keeps an AdRecord for the banner's package
 * in AdEngine.adRecords, and opens a chooser over an ACTION_SEND intent with the page URL. A
 * package-added broadcast for that package, and only that one, then sends a report with mode 1001
 * and the same ad id.
 */
package com.tencent.mobwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobwin.core.AdEngine;
import com.tencent.mobwin.core.device.AdRecord;
import com.tencent.mobwin.data.AdInfo;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class ShareAndInstallTest {
	private static final String URL = "http://127.0.0.1/page";
	private final AdServerStub stub;

	/**
	 * Made in the constructor, so each test instance gets its own server, which tearDown stops.
	 */
	public ShareAndInstallTest() throws Exception {
		stub = new AdServerStub();
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void shareIsReportedKeptAndOfferedThenTheInstallIsReported() throws Exception {
		Application app = TestSupport.initSdk(stub);
		AdInfo banner = new AdInfo();
		banner.packageName = "com.example.game";
		Intent start = new Intent(app, HostActivity.class).putExtra("URL", URL).putExtra("SID", "s1")
				.putExtra("ADID", "42").putExtra("BANNERINFO", banner);
		HostActivity host = Robolectric.buildActivity(HostActivity.class, start).setup().get();
		// Clears any records already kept, so the size check below counts only this share.
		AdEngine.adRecords.clear();
		shareButton(host.getWindow().getDecorView()).performClick();

		// take waits up to 5 s for a request on the click path. The ADID extra arrives as the int
		// 42.
		JSONObject click = stub.take("click", 5000).getJSONObject("click_info");
		assertEquals(3, click.getInt("action_type"));
		assertEquals(42, click.getInt("ad_id"));
		assertEquals(1, AdEngine.adRecords.size());
		Map.Entry<?, ?> kept = (Map.Entry<?, ?>) AdEngine.adRecords.entrySet().iterator().next();
		// Each record is keyed by its own rec id.
		assertEquals(kept.getKey(), ((AdRecord) kept.getValue()).getRecId());
		assertEquals("com.example.game", ((AdRecord) kept.getValue()).getPackageName());
		// The report has already arrived, but the chooser starts only when posted work on the main
		// looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));

		// An install of another package must send nothing; take gives null after 500 ms.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(stub.take("click", 500));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		shadowOf(Looper.getMainLooper()).idle();
		JSONObject installed = stub.take("click", 5000);
		assertEquals(1001, installed.getJSONObject("click_info").getInt("mode"));
		assertEquals(42, installed.getJSONObject("click_info").getInt("ad_id"));
	}

	/**
	 * Finds the share button by its click listener's type, depth first, and gives null if no view
	 * has one.
	 */
	private static View shareButton(View view) {
		if (shadowOf(view).getOnClickListener() instanceof ShareClickListener) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shareButton(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
