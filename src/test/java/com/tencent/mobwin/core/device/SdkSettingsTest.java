/*
 * Robolectric tests of SdkSettings: how save clamps the refresh interval, how a changed safe level
 * resets the stored system time stamp and makes SdkConfig build a new DeviceProfile, and how load
 * drops a time stamp that another SDK version stored.
 */
package com.tencent.mobwin.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobwin.TestSupport;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.data.AppSettings;
import com.tencent.mobwin.data.SysSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {
	private AdServerStub stub;
	private Application app;
	private final SdkSettings settings = new SdkSettings();

	@Before
	public void setUp() throws Exception {
		stub = new AdServerStub();
		app = TestSupport.initSdk(stub);
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void saveClampsRefreshIntervalAndKeepsItOnZero() throws Exception {
		// Sent and stored values: 5 rises to 20, 500 falls to 180, 0 leaves the previous 180 in
		// place, and 60 stays.
		int[][] cases = { { 5, 20 }, { 500, 180 }, { 0, 180 }, { 60, 60 } };
		for (int[] c : cases) {
			settings.save(app, AppSettings.parse(new JSONObject().put("refresh_interval", c[0])), null);
			assertEquals(c[1], settings.getRefreshInterval());
		}
	}

	@Test
	public void newSafeLevelResetsSysTimeStampAndRenewsTheProfile() throws Exception {
		SdkConfig conf = SdkConfig.getInstance();
		DeviceProfile profile = conf.getBaseInfo();
		int level = SdkSettings.getSafeLevel();
		// The same level keeps the sent time stamp 7 and the same profile object.
		settings.save(app, null, sys(level));
		assertEquals(7, settings.getSysTimeStamp());
		assertSame(profile, conf.getBaseInfo());
		// A different level stores 0 instead of the sent 7 and replaces the profile.
		settings.save(app, null, sys(level + 1));
		assertEquals(0, settings.getSysTimeStamp());
		assertNotSame(profile, conf.getBaseInfo());
	}

	private static SysSettings sys(int level) throws Exception {
		return SysSettings.parse(new JSONObject().put("safe_level", level).put("time_stamp", 7));
	}

	@Test
	public void loadDropsSysTimeStampOfAnotherSdkVersion() {
		SharedPreferences pref = app.getSharedPreferences("mobwin", Context.MODE_PRIVATE);
		// Writes straight to the preferences that load reads, with a version other than the SDK's.
		pref.edit().putString("sdkVersion", "0.9").putLong("sysTimeStamp", 5).commit();
		settings.load(app);
		assertEquals(0, settings.getSysTimeStamp());
		// Once the stored version matches, the same stored 5 is loaded.
		pref.edit().putString("sdkVersion", SdkConfig.getSdkVersion()).commit();
		settings.load(app);
		assertEquals(5, settings.getSysTimeStamp());
	}
}
