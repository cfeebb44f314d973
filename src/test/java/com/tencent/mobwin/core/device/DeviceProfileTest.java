/*
 * Robolectric test of how the saved safe level, 0 to 3, trims the user data DeviceProfile reports
 * while the app data stays the same. It fakes a wifi network, SIM, phone number, subscriber id,
 * Android id and serial. For each level it saves system settings, builds a new profile and keeps
 * the user info as JSON. Each step up drops a named set of keys, and level 3 matches an empty
 * DeviceData.
 */
package com.tencent.mobwin.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.mobwin.TestSupport;
import com.tencent.mobwin.data.AppData;
import com.tencent.mobwin.data.DeviceData;
import com.tencent.mobwin.data.SysSettings;
import com.tencent.mobwin.utils.NetworkUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class DeviceProfileTest {
	@Test
	public void eachSafeLevelFillsItsFieldsBesideTheAppData() throws Exception {
		AdServerStub stub = new AdServerStub();
		// Stopped before init: only the stub's URL is used, and no request is answered.
		stub.stop();
		Application app = TestSupport.initSdk(stub);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(wifi).setExtraInfo("\"HomeNet\"");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
		tm.setSimOperator("46000");
		tm.setLine1Number("13800138000");
		tm.setSubscriberId("460001234567890");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		ShadowSystemProperties.override("ro.serialno", "SN1");
		// apnType is static in DeviceInfo, so it is set to -1 here to keep another test's value
		// out of these profiles.
		DeviceInfo.apnType = -1;

		JSONObject[] levels = new JSONObject[4];
		for (int n = 0; n < 4; n++) {
			// Saves only system settings with safe_level n; the profile built next reads that
			// level.
			new SdkSettings().save(app, null, SysSettings.parse(new JSONObject().put("safe_level", n)));
			DeviceProfile profile = new DeviceProfile(app);
			levels[n] = profile.getUserInfo().toJson();
			AppData appData = profile.getAppInfo();
			assertEquals("app-1", appData.appId);
			assertEquals(app.getPackageName(), appData.packageName);
			// The app signature is the MD5 hex of the signature's char string.
			assertEquals(NetworkUtil.hash(new Signature("0102030405").toCharsString()), appData.signature);
			assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode,
					appData.versionCode);
		}
		// Level 0 sends everything: the phone number as a long, apn type 1 for the wifi network,
		// and the IMSI.
		assertEquals(13800138000L, levels[0].getLong("phone_number"));
		assertEquals(1, levels[0].getInt("apn_type"));
		assertEquals("460001234567890", levels[0].getString("imsi"));
		// Level 1 drops these five keys. The phone number key stays, with the value -1.
		assertDrops(levels[0], levels[1], "imsi", "android_id", "cpu_abi", "device", "serial_number");
		assertEquals(-1, levels[1].getLong("phone_number"));
		assertEquals(1, levels[1].getInt("apn_type"));
		// Level 2 also drops the network details, and apn type becomes -1.
		assertDrops(levels[1], levels[2], "mac", "interface_data", "network_type", "ip");
		assertEquals(-1, levels[2].getInt("apn_type"));
		assertEquals(new DeviceData().toJson().toString(), levels[3].toString());
	}

	/**
	 * Passes only if from had every dropped key and to has exactly the rest. TreeSet makes the
	 * comparison ignore key order.
	 */
	private static void assertDrops(JSONObject from, JSONObject to, String... dropped) {
		List<String> drop = Arrays.asList(dropped);
		Set<String> kept = new TreeSet<>();
		from.keys().forEachRemaining(kept::add);
		assertTrue(kept.containsAll(drop));
		kept.removeAll(drop);
		Set<String> left = new TreeSet<>();
		to.keys().forEachRemaining(left::add);
		assertEquals(kept, left);
	}
}
