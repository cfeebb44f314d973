/*
 * Robolectric tests for three custom views, all built on one activity. The state image button
 * should show its disabled image only while disabled, and only when one was given. The rotating
 * image view should hold an endlessly repeating animation only while visible. The web view's mode
 * should decide zoom support and the wide viewport.
 */
package com.tencent.mobwin.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
	/**
	 * JUnit makes a new instance per test, so each test gets a fresh activity; setup() takes it
	 * through create, start and resume so views can be attached.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void stateImageButtonShowsItsDisabledImageOnlyWhileDisabled() {
		Bitmap image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		Bitmap disabled = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		StateImageButton button = new StateImageButton(activity);
		// Attaching, swapping out and reattaching the button means the later checks run on a
		// button that has been detached from the window once.
		activity.setContentView(button);
		activity.setContentView(new View(activity));
		activity.setContentView(button);
		button.setStateImages(image, image, disabled);
		// Kept to check that re-enabling restores this very drawable object, not an equal copy.
		Drawable states = button.getDrawable();
		button.setEnabled(false);
		assertSame(disabled, ((BitmapDrawable) button.getDrawable()).getBitmap());
		button.setEnabled(true);
		assertSame(states, button.getDrawable());

		// With no disabled image, disabling must leave the enabled drawable in place.
		button.setStateImages(image, image, null);
		states = button.getDrawable();
		button.setEnabled(false);
		assertSame(states, button.getDrawable());
	}

	@Test
	public void rotatingImageViewSpinsOnlyWhileVisible() {
		RotatingImageView view = new RotatingImageView(activity);
		// Visible should start an animation that repeats forever; GONE must clear it entirely, not
		// just pause it.
		view.setVisibility(View.VISIBLE);
		assertEquals(Animation.INFINITE, view.getAnimation().getRepeatCount());
		view.setVisibility(View.GONE);
		assertNull(view.getAnimation());
	}

	@Test
	public void webViewBuildsFixedWithoutZoomAndWideWithZoom() {
		// Both modes keep JavaScript on and a medium default zoom; only zoom support and the wide
		// viewport differ.
		WebSettings fixed = new ConfigurableWebView(activity, ConfigurableWebView.MODE_FIXED).getSettings();
		assertFalse(fixed.supportZoom());
		assertFalse(fixed.getUseWideViewPort());
		assertTrue(fixed.getJavaScriptEnabled());
		assertEquals(WebSettings.ZoomDensity.MEDIUM, fixed.getDefaultZoom());
		WebSettings wide = new ConfigurableWebView(activity, ConfigurableWebView.MODE_WIDE).getSettings();
		assertTrue(wide.supportZoom());
		assertTrue(wide.getUseWideViewPort());
		assertTrue(wide.getJavaScriptEnabled());
		assertEquals(WebSettings.ZoomDensity.MEDIUM, wide.getDefaultZoom());
	}
}
