package com.tencent.mobwin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.tencent.mobwin.core.SdkConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import adserver.AdServerStub;

/**
 * What the device gives an installed app (a signature, the granted permissions), then the SDK's
 * start against the stand-in server.
 */
public final class TestSupport {
	private TestSupport() {
	}

	public static Application initSdk(AdServerStub stub) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0102030405") };
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE");
		SdkConfig.init(app, "app-1", "key-1", "channel-1", stub.url());
		return app;
	}

	/** Waits up to 5 s for a condition another thread makes true. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}
}
