/*
 * Robolectric tests of the browser screen HostActivity shows for a URL extra. Robolectric's
 * WebView loads nothing, so setUp finds the ConfigurableWebView and its WebViewClient in the view
 * tree, and the tests act as the engine: loaded() adds a history entry and reports a page start
 * and finish. The tests cover the toolbar's back, forward, reload, open and close buttons, the
 * back key, tel, sms and download links, the float bar a touch brings up, and restoring saved
 * state.
 */
package com.tencent.mobwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mobwin.core.view.ConfigurableWebView;
import com.tencent.mobwin.core.view.StateImageButton;
import com.tencent.mobwin.data.AdInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {
	/**
	 * A is the start page from the intent; B is the page the tests navigate to.
	 */
	private static final String A = "http://ad.test/a";
	private static final String B = "http://ad.test/b";
	private ActivityController<HostActivity> controller;
	private HostActivity activity;
	private WebView web;
	private WebViewClient client;

	@Before
	public void setUp() {
		AdInfo info = new AdInfo();
		info.packageName = "com.ad.app";
		show(Robolectric.buildActivity(HostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				HostActivity.class).putExtra("URL", A).putExtra("SID", "s-1").putExtra("ADID", "42")
				.putExtra("BANNERINFO", info)).setup());
	}

	/**
	 * A rebuilt activity has a new web view, so show must run again, or web and client would still
	 * point at the old screen.
	 */
	private void show(ActivityController<HostActivity> c) {
		controller = c;
		activity = c.get();
		web = views(ConfigurableWebView.class).get(0);
		client = shadowOf(web).getWebViewClient();
	}

	private <T extends View> List<T> views(Class<T> type) {
		List<T> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), type, out);
		return out;
	}

	/**
	 * Depth first in child order, so list indexes follow layout order. The children of a matching
	 * view are not searched.
	 */
	private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	// What the engine does when the view's current url has loaded.
	private void loaded(boolean isNew) {
		String url = web.getUrl();
		// loaded(false) is for back and forward, which move within existing entries instead of
		// adding one.
		if (isNew) {
			shadowOf(web).pushEntryToHistory(url);
		}
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
	}

	private void visitB() {
		loaded(true);
		// True means the client took the link itself and loaded B into the view, which the last
		// loaded URL confirms.
		assertTrue(client.shouldOverrideUrlLoading(web, B));
		assertEquals(B, shadowOf(web).getLastLoadedUrl());
		loaded(true);
	}

	/**
	 * Index 1 is back and index 2 is forward, each enabled only while the view has history in that
	 * direction.
	 */
	private static void assertNav(List<StateImageButton> b, boolean back, boolean forward) {
		assertEquals(back, b.get(1).isEnabled());
		assertEquals(forward, b.get(2).isEnabled());
	}

	private static void assertIntent(Intent i, String action, String data) {
		assertEquals(action, i.getAction());
		assertEquals(data, i.getDataString());
	}

	private void assertChooser(String url) {
		// getNextStartedActivity pops the started intent, so each call checks the next start. The
		// chooser wraps an ACTION_VIEW intent for the URL.
		Intent c = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		assertIntent(c.getParcelableExtra(Intent.EXTRA_INTENT), Intent.ACTION_VIEW, url);
	}

	private void backKey() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void touch() {
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void loadsTheUrlAndTheToolbarStepsReloadsAndOpens() {
		List<StateImageButton> b = views(StateImageButton.class);
		assertEquals(A, shadowOf(web).getLastLoadedUrl());
		// Six toolbar buttons. A positive icon width shows that the back drawable's state
		// resolved.
		assertEquals(6, b.size());
		assertTrue(b.get(1).isShown());
		assertTrue(b.get(1).getDrawable().getCurrent().getIntrinsicWidth() > 0);
		loaded(true);
		assertNav(b, false, false);
		assertTrue(client.shouldOverrideUrlLoading(web, B));
		loaded(true);
		assertNav(b, true, false);
		b.get(1).performClick();
		loaded(false);
		assertEquals(A, web.getUrl());
		assertNav(b, false, true);
		b.get(2).performClick();
		loaded(false);
		assertEquals(B, web.getUrl());
		assertNav(b, true, false);
		b.get(3).performClick();
		// Index 3 reloads the current page once instead of loading a URL.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		b.get(5).performClick();
		assertChooser(B);
		// The back key steps back while there is history and finishes the activity only on the
		// first page.
		backKey();
		assertEquals(A, web.getUrl());
		assertFalse(activity.isFinishing());
		backKey();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void telSmsAndDownloadsLeaveThePageAndCloseFinishes() {
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
		assertTrue(client.shouldOverrideUrlLoading(web, "sms:10010"));
		// Neither link loads anything or starts an activity at once. Both start after the main
		// looper runs, sms first, as ACTION_SENDTO to smsto:10010 with an empty body.
		assertEquals(A, shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertIntent(sms, Intent.ACTION_SENDTO, "smsto:10010");
		assertEquals("", sms.getStringExtra("sms_body"));
		assertIntent(shadowOf(activity).getNextStartedActivity(), Intent.ACTION_DIAL, "tel:10086");
		// A download is not fetched in the page; it goes through the same chooser as an open.
		shadowOf(web).getDownloadListener().onDownloadStart(B + ".apk", "ua", "", "application/octet-stream", 1);
		assertChooser(B + ".apk");
		// Index 0 is close: one click finishes whatever the history.
		views(StateImageButton.class).get(0).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTouchShowsTheFloatBarWhoseBackStepsThenFinishes() {
		visitB();
		touch();
		List<StateImageButton> f = views(StateImageButton.class);
		// A touch swaps the toolbar for a two-button float bar: back at 0, and at 1 a button that
		// brings the six-button toolbar back.
		assertEquals(2, f.size());
		f.get(1).performClick();
		assertEquals(6, views(StateImageButton.class).size());
		touch();
		// A second touch shows the same two button objects, so the float bar is reused, not
		// rebuilt.
		assertEquals(f, views(StateImageButton.class));
		f.get(0).performClick();
		assertEquals(A, web.getUrl());
		assertFalse(activity.isFinishing());
		f.get(0).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedStateReopensTheSamePageAndAd() {
		visitB();
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		// Built from the saved bundle with no intent extras, the activity must load B, the last
		// page shown, not A.
		show(Robolectric.buildActivity(HostActivity.class).setup(saved));
		assertEquals(B, shadowOf(web).getLastLoadedUrl());
		Bundle again = new Bundle();
		controller.saveInstanceState(again);
		// The restored activity saves the ad extras again unchanged.
		assertEquals("s-1 42 com.ad.app", again.getString("SID") + " " + again.getString("ADID") + " "
				+ ((AdInfo) again.getSerializable("BANNERINFO")).packageName);
	}
}
