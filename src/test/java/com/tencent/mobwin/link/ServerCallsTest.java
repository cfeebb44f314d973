package com.tencent.mobwin.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mobwin.TestSupport;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.core.link.InstallCallback;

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
	public void appStartReachesAppLaunchAndKeepsTheUuid() throws Exception {
		new InstallCallback().appStart(app, SdkConfig.get(), 10, 20);
		JSONObject request = stub.take("appLaunch", 5000);
		assertEquals("app-1", request.getJSONObject("app_info").getString("app_id"));
		assertEquals(20, request.getJSONObject("time_info").getLong("total"));
		assertTrue(request.getJSONObject("user_info").has("brand"));
		String uuid = stub.uuidOf(SdkConfig.getClientId());
		assertTrue(TestSupport.await(() -> uuid.equals(SdkConfig.getUuid())));

		new InstallCallback().activateApp(app, SdkConfig.get());
		assertEquals(uuid, stub.take("activateApp", 5000).getString("uuid"));
	}
}
