/*
 * Robolectric tests of HostActivity's dialog screen, which asks whether to stop a running
 * download. setUp starts a real download thread against a stub entry named slow, so the thread is
 * still running while the dialog is in use. It finds that thread by URL among all live threads and
 * passes its id to the dialog. Each test answers or dismisses the dialog, then checks the thread,
 * notification, engine state and activity.
 */
package com.tencent.mobwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.tencent.mobwin.core.AdEngine;
import com.tencent.mobwin.core.link.DownloadTask;
import com.tencent.mobwin.core.link.InstallCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
	private AdServerStub stub;
	private Application app;
	/**
	 * Counts messages the download posts. The lambda always returns true, so each message is
	 * consumed.
	 */
	private int messages = 0;
	private DownloadTask task;

	@Before
	public void setUp() throws Exception {
		stub = new AdServerStub();
		app = TestSupport.initSdk(stub);
		stub.serve("slow", new byte[] { 1 }, 10000);
		String url = stub.url() + "slow";
		new InstallCallback().fetchLink(app, url, new Handler(Looper.getMainLooper(), m -> ++messages > 0));
		// Scans every live thread for the DownloadTask fetching this URL.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof DownloadTask && url.equals(((DownloadTask) t).url)) {
				task = (DownloadTask) t;
			}
		}
	}

	@After
	public void tearDown() {
		task.stopDownload();
		stub.stop();
	}

	private HostActivity open() {
		// THREAD_ID names the thread to stop, and NOTIFICATION_ID and APK_NAME name the traces
		// that yes clears.
		return Robolectric.buildActivity(HostActivity.class, new Intent(app, HostActivity.class)
				.putExtra("SCREEN", "dialog").putExtra("APP_NAME", "Game").putExtra("APK_NAME", "game.apk")
				.putExtra("NOTIFICATION_ID", 7).putExtra("THREAD_ID", task.getId())).setup().get();
	}

	private static void click(int which, String text) {
		Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
		assertEquals(text, button.getText());
		button.performClick();
		// Runs what the click posted before the test checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void yesStopsTheDownloadAndClearsItsTraces() throws Exception {
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// Sets up the traces of a running download: notification 7 and game.apk marked as
		// downloading.
		nm.notify(7, new Notification.Builder(app, "dl").setSmallIcon(android.R.drawable.stat_sys_download).build());
		AdEngine.getInstance().setDownloading("game.apk", true);
		HostActivity activity = open();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("Game"));
		click(AlertDialog.BUTTON_POSITIVE, "是");
		// Waits up to 2 s for the stopped thread to end.
		task.join(2000);
		assertFalse(task.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		// A stopped download posts nothing, so the count stays 0 even after the looper runs.
		assertEquals(0, messages);
		assertNull(shadowOf(nm).getNotification(7));
		assertFalse(AdEngine.downloadingApks.contains("game.apk"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noFinishesAndTheDownloadGoesOn() throws Exception {
		HostActivity activity = open();
		click(AlertDialog.BUTTON_NEGATIVE, "否");
		assertTrue(activity.isFinishing());
		// No leaves the download running: after half a second the thread is still alive.
		task.join(500);
		assertTrue(task.isAlive());
	}

	@Test
	public void cancellingOrReleasingAKeyFinishes() {
		HostActivity activity = open();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		activity = open();
		// Releasing any key, here menu, also finishes the screen.
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(activity.isFinishing());
	}
}
