/*
 * Drives each InstallCallback call against an in-process AdServerStub and checks the decoded
 * request JSON the stub holds for each path. setUp starts a fresh stub and points the SDK at it;
 * tearDown stops it. take blocks until its timeout and returns null if nothing arrived, so short
 * waits paired with assertNull prove a call sent nothing. The settings tests first have the stub
 * return sys settings and wait for the SDK to apply them. They then reinitialize the SDK before
 * making the call under test.
 */
package com.tencent.mobwin.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.mobwin.TestSupport;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.core.device.AdvertisementInfo;
import com.tencent.mobwin.core.device.SdkSettings;
import com.tencent.mobwin.core.link.InstallCallback;
import com.tencent.mobwin.data.AdInfo;
import com.tencent.mobwin.data.AdRequest;
import com.tencent.mobwin.data.TimeInfo;
import com.tencent.mobwin.utils.AdBitmapStorage;
import com.tencent.mobwin.utils.NetworkUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
	private AdServerStub stub;
	private Application app;
	private final InstallCallback link = new InstallCallback();

	@Before
	public void setUp() throws Exception {
		stub = new AdServerStub();
		// applySettings replaces app again, so tests read the field rather than keeping their own
		// copy.
		app = TestSupport.initSdk(stub);
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void appStartReachesAppLaunchAndKeepsTheUuid() throws Exception {
		link.appStart(app, SdkConfig.get(), 10, 20);
		JSONObject request = stub.take("appLaunch", 5000);
		assertEquals("app-1", request.getJSONObject("app_info").getString("app_id"));
		// total carries the second number passed to appStart, 20.
		assertEquals(20, request.getJSONObject("time_info").getLong("total"));
		assertTrue(request.getJSONObject("user_info").has("brand"));
		// The uuid comes back asynchronously in the stub's reply, so the test polls until
		// SdkConfig holds the one the stub assigned to this client id.
		assertTrue(TestSupport.await(() -> SdkConfig.getUuid().equals(stub.uuidOf(SdkConfig.getClientId()))));
		String uuid = SdkConfig.getUuid();

		link.activateApp(app, SdkConfig.get());
		// activateApp must reuse the stored uuid rather than obtain a new one.
		assertEquals(uuid, stub.take("activateApp", 5000).getString("uuid"));
	}

	@Test
	public void getAdSendsDeviceNetworkCrashInfoAndRequestId() throws Exception {
		// The trace array should become crash_info and 42 the request_id; the TimeInfo values are
		// not asserted.
		link.getAd(app, SdkConfig.get(), new TimeInfo(5, 1), new String[] { "trace" }, 42);
		JSONObject request = stub.take("get_ad", 5000);
		assertTrue(request.getJSONObject("device_info").has("brand"));
		assertTrue(request.getJSONObject("network_info").has("apn_type"));
		assertEquals("trace", request.getJSONArray("crash_info").getString(0));
		assertEquals(42, request.getInt("request_id"));
	}

	@Test
	public void reportClickSendsClickInfoAndBanner() throws Exception {
		// click() supplies action type 3 and ad id 7, and banner() the package name; they land
		// under click_info and bannerInfo, with sid s1 at top level.
		link.reportClick(app, SdkConfig.get(), click(), banner(), "s1");
		JSONObject request = stub.take("click", 5000);
		assertEquals(3, request.getJSONObject("click_info").getInt("action_type"));
		assertEquals(7, request.getJSONObject("click_info").getInt("ad_id"));
		assertEquals("com.example.game", request.getJSONObject("bannerInfo").getString("package_name"));
		assertEquals("s1", request.getString("sid"));
	}

	@Test
	public void reportAdPlaySendsOnlyForAnAd() throws Exception {
		link.reportAdPlay(app, SdkConfig.get(), new AdvertisementInfo(7, 2, 1), 1, banner());
		JSONObject request = stub.take("reportAdPlayInfo", 5000);
		assertEquals(7, request.getInt("ad_id"));
		assertEquals(2, request.getInt("ad_sequence"));

		// Neither a null ad nor an ad with id 0 may send a report; the wait is only 500 ms because
		// nothing is expected.
		link.reportAdPlay(app, SdkConfig.get(), null, 1, banner());
		link.reportAdPlay(app, SdkConfig.get(), new AdvertisementInfo(0, 2, 1), 1, banner());
		assertNull(stub.take("reportAdPlayInfo", 500));
	}

	@Test
	public void reportGetAdSendsTheAdOrAFreshOne() throws Exception {
		// The report's sequence of 4 comes from the ad.
		link.reportGetAd(app, SdkConfig.get(), new AdvertisementInfo(7, 4, 2), 2, 1);
		JSONObject request = stub.take("reportGetAd", 5000);
		assertEquals(4, request.getInt("ad_sequence"));
		assertEquals(2, request.getInt("ad_platform"));

		// With no ad a report is still sent, with type 5 from the argument and sequence and
		// platform both 0.
		link.reportGetAd(app, SdkConfig.get(), null, 5, 1);
		request = stub.take("reportGetAd", 5000);
		assertEquals(5, request.getInt("ad_type"));
		assertEquals(0, request.getInt("ad_sequence"));
		assertEquals(0, request.getInt("ad_platform"));
	}

	@Test
	public void fetchLinkSavesTheBytesOrReportsTheCode() throws Exception {
		BlockingQueue<Message> got = new LinkedBlockingQueue<>();
		HandlerThread thread = new HandlerThread("fetch");
		thread.start();
		// Message.obtain copies each message, because the looper recycles the original once the
		// callback returns.
		Handler handler = new Handler(thread.getLooper(), m -> got.add(Message.obtain(m)));
		byte[] bytes = { 1, 2, 3 };
		// A delay of 0 makes the stub answer at once.
		stub.serve("logo.png", bytes, 0);
		link.fetchLink(app, stub.url() + "logo.png", handler);
		Message message = got.poll(5, TimeUnit.SECONDS);
		// what 0 means success with the bytes in obj; the same bytes must also be stored under the
		// file name NetworkUtil derives from the URL.
		assertEquals(0, message.what);
		assertArrayEquals(bytes, (byte[]) message.obj);
		assertArrayEquals(bytes, AdBitmapStorage.readBitmap(NetworkUtil.toFileName(stub.url() + "logo.png"), app));

		link.fetchLink(app, stub.url() + "missing.png", handler);
		message = got.poll(5, TimeUnit.SECONDS);
		// A path the stub doesn't serve yields what 1, with the HTTP status in arg1.
		assertEquals(1, message.what);
		assertEquals(404, message.arg1);
		thread.quit();
	}

	@Test
	public void aNewSafeLevelShapesTheNextDeviceData() throws Exception {
		// Safe level 3 is expected to drop brand and imei from the next user_info.
		applySettings("{\"safe_level\":3}", () -> SdkSettings.getSafeLevel() == 3);
		link.activateApp(app, SdkConfig.get());
		JSONObject user = stub.take("activateApp", 5000).getJSONObject("user_info");
		assertFalse(user.has("brand"));
		assertFalse(user.has("imei"));
	}

	@Test
	public void stopCurrentSdkStopsTheReports() throws Exception {
		// stop_current_sdk should make SdkConfig report disabled, after which a click sends
		// nothing.
		applySettings("{\"stop_current_sdk\":true}", SdkConfig::isReportDisabled);
		link.reportClick(app, SdkConfig.get(), click(), banner(), "s1");
		assertNull(stub.take("click", 500));
	}

	@Test
	public void urlParaTypeOneAddsKeyAndIdToTheUrl() throws Exception {
		applySettings("{\"url_para_type\":1}", () -> SdkSettings.getUrlParaType() == 1);
		link.reportClick(app, SdkConfig.get(), click(), banner(), "s1");
		// URL parameter type 1 puts akey and the uuid in the query, which the stub keeps as part
		// of the path key.
		assertNotNull(stub.take("click?akey=key-1&id=" + SdkConfig.getUuid(), 5000));
	}

	/** One answer carries the sys settings; a new init loads what was saved. */
	private void applySettings(String sys, BooleanSupplier handled) throws Exception {
		stub.sendSettings(null, new JSONObject(sys));
		link.activateApp(app, SdkConfig.get());
		// Draining this request leaves the activateApp queue empty for the call the test makes
		// next.
		stub.take("activateApp", 5000);
		assertTrue(TestSupport.await(handled));
		// The new init loads the saved settings and replaces app for the rest of the test.
		app = TestSupport.initSdk(stub);
	}

	/**
	 * Only action type and ad id are set, the two fields the click test asserts.
	 */
	private static AdRequest click() {
		AdRequest click = new AdRequest();
		click.actionType = 3;
		click.adId = 7;
		return click;
	}

	private static AdInfo banner() {
		AdInfo banner = new AdInfo();
		banner.packageName = "com.example.game";
		return banner;
	}
}
