/*
 * Hosts an in-app web browser for an ad's landing page, driven by lifecycle calls forwarded from a
 * host Activity. setParams supplies the URL, ad data and a Handler. onCreate then builds the web
 * view, a toolbar, a float bar and the content frame in that order, since the frame embeds the web
 * view and attaches whichever bar currentMode selects. SMS and dial requests are not started here
 * but posted to the host's Handler as messages with codes 3 and 4. Saved state carries the ad, ad
 * id, URL and session id under the same keys setParams reads.
 */
package com.tencent.mobwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.mobwin.core.AdEngine;
import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.ResourceManager;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.core.link.InstallCallback;
import com.tencent.mobwin.core.view.ConfigurableWebView;
import com.tencent.mobwin.core.view.StateImageButton;
import com.tencent.mobwin.data.AdInfo;
import com.tencent.mobwin.data.AdRequest;
import com.tencent.mobwin.utils.NetworkUtil;

public class MobwinActivity {

	/**
	 * Message.what codes the host Handler receives for SMS and dial requests; the Intent itself
	 * travels in Message.obj.
	 */
	private static final int SMS_MESSAGE = 3;

	private static final int DIAL_MESSAGE = 4;

	private static final String TAG = "MobwinActivity";

	static final int MODE_TOOLBAR = 0;

	static final int MODE_FLOATBAR = 1;

	public static final String SYSTEM_BROWSER_ACTIVITY = "com.android.browser.BrowserActivity";

	public static final String SYSTEM_BROWSER_PACKAGENAME = "com.android.browser";

	static boolean isFullscreen = false;

	static boolean isAnimated = true;

	private FrameLayout rootLayout;

	private LinearLayout contentLayout;

	private FrameLayout floatBarLayout;

	private FrameLayout toolBarLayout;

	private LinearLayout toolBarBody;

	Activity activity;

	ProgressBar progressBar;

	ConfigurableWebView webView;

	StateImageButton backButton;

	StateImageButton forwardButton;

	private StateImageButton refreshButton;

	private StateImageButton jumpOutButton;

	private StateImageButton shareButton;

	private StateImageButton closeButton;

	private StateImageButton floatBarBackButton;

	private StateImageButton floatBarExpandButton;

	final int bannerCode = 65;

	private final int typeWeb = 0;

	private final int typeVideo = 1;

	private final int typeImage = 2;

	private final int minSdkVersion = 21;

	/**
	 * In each image-name array, index 0 is the normal image, 1 the pressed image and 2, where
	 * present, the disabled image. This matches the argument order of setStateImages and
	 * setOverlayImages.
	 */
	private String[] backImageNames = { "back", "back_pressed", "back_disable" };

	private String[] forwardImageNames = { "forward", "forward_pressed",
			"forward_disable" };

	private String[] jumpOutImageNames = { "jumpout", "jumpout_pressed" };

	private String[] shareImageNames = { "share_menu", "share_menu_pressed" };

	private String[] refreshImageNames = { "refresh", "refresh_pressed" };

	private String[] closeImageNames = { "close", "close_pressed" };

	private String[] floatBarBackImageNames = { "floatbar_back",
			"floatbar_back_pressed" };

	private String[] floatBarExpandImageNames = { "floatbar_expand",
			"floatbar_expand_pressed" };

	/**
	 * Page loaded by onCreate; it is also saved and restored under the URL key.
	 */
	String currentUrl = null;

	private RequestListener listener = new RequestListener(this);

	private String sid = "";

	String adId = "";

	private AdInfo bannerInfo = null;

	private Handler handler = null;

	/**
	 * Read by showCurrentLayout and playEntryAnimation to pick which bar is shown; set it before
	 * calling showCurrentLayout.
	 */
	int currentMode = MODE_TOOLBAR;

	/**
	 * Each listener holds this instance and is created with the object, so all are ready before
	 * initToolbar and initFloatBar attach them.
	 */
	private OnClickListener backClickListener = new BackClickListener(this);

	private OnClickListener forwardClickListener = new ForwardClickListener(this);

	private OnClickListener refreshClickListener = new RefreshClickListener(this);

	private OnClickListener jumpOutClickListener = new JumpOutClickListener(this);

	private OnClickListener shareClickListener = new ShareClickListener(this);

	private OnClickListener closeClickListener = new CloseClickListener(this);

	private OnClickListener floatBarBackClickListener = new FloatBarBackClickListener(this);

	private OnClickListener floatBarExpandClickListener = new FloatBarExpandClickListener(this);

	private DownloadListener downloadListener = new WebDownloadListener(this);

	/**
	 * Must run before initContentLayout, which adds webView to the layout. It also registers the
	 * download and touch listeners.
	 */
	private void initWebView() {
		webView = new ConfigurableWebView(activity, ConfigurableWebView.MODE_WIDE);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));

		webView.setDownloadListener(downloadListener);
		webView.setOnTouchListener(new WebTouchListener(this));
	}

	final void sendSms(String smsNumber) {
		if (handler != null) {
			// The request goes through the handler, so a null handler (before setParams or after
			// onDestroy) makes the call do nothing. The SENDTO intent opens a composer for the
			// number with an empty body.
			smsNumber = NetworkUtil.formatSmsNumber(smsNumber);

			Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri
					.parse("smsto:" + smsNumber));
			sendIntent.putExtra("sms_body", "");
			Message message = Message.obtain();
			message.what = SMS_MESSAGE;
			message.obj = sendIntent;

			handler.sendMessage(message);
		}
	}

	private void initContentLayout() {
		rootLayout = new FrameLayout(activity);

		contentLayout = new LinearLayout(activity);
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// Hidden 5-pixel horizontal bar above the page; it takes no space while GONE.
		progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 5));
		progressBar.setVisibility(View.GONE);
		contentLayout.addView(progressBar);

		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Weight 1 lets the web view take all the height the progress bar leaves.
		webParams.weight = 1;
		contentLayout.addView(webView, webParams);

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.addView(contentLayout, frameParams);

		// The web view and both bars must already exist. showCurrentLayout then stacks the
		// selected bar over the content frame.
		showCurrentLayout();
	}

	final void dialNumber(String dialNumber) {
		if (handler != null) {
			dialNumber = NetworkUtil.formatPhoneNumber(dialNumber);

			// Uri.encode escapes reserved characters, such as # becoming %23, so the whole number
			// survives inside the tel: URI.
			Intent dialIntent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + Uri.encode(dialNumber)));

			Message message = Message.obtain();
			message.what = DIAL_MESSAGE;
			message.obj = dialIntent;

			handler.sendMessage(message);
		}
	}

	/**
	 * Does nothing for a null URL or context. Otherwise it opens the URL through a titled chooser
	 * rather than a direct VIEW intent.
	 */
	static void openInBrowserChooser(String url, Context context) {
		if ((url == null) || (context == null)) {
			return;
		}
		Uri uri = Uri.parse(url);
		Intent chooserIntent = Intent.createChooser(new Intent(
				"android.intent.action.VIEW", uri), "请选择浏览器");

		if (chooserIntent != null) {
			context.startActivity(chooserIntent);
		}
	}

	private void initToolbar() {
		toolBarLayout = new FrameLayout(activity);

		closeButton = new StateImageButton(activity);
		Bitmap closeImage = ResourceManager.getInstance()
				.getBitmap(closeImageNames[0]);
		Bitmap closePressedImage = ResourceManager.getInstance()
				.getBitmap(closeImageNames[1]);
		closeButton.setOverlayImages(closeImage, closePressedImage, null);
		closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		closeButton.setOnClickListener(closeClickListener);

		// The close button is an 82-dip square pinned to the top right of the toolbar frame, above
		// the body strip.
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				NetworkUtil.dipToPx(82, activity), NetworkUtil.dipToPx(82,
						activity));
		frameParams.gravity = Gravity.TOP | Gravity.RIGHT;
		toolBarLayout.addView(closeButton, frameParams);

		toolBarBody = new LinearLayout(activity);
		toolBarBody.setOrientation(LinearLayout.HORIZONTAL);
		toolBarBody.setGravity(Gravity.CENTER_VERTICAL);

		Bitmap toolBarBitmap = ResourceManager.getInstance().getBitmap(
				"toolbar_body");
		toolBarBody.setBackgroundDrawable(new BitmapDrawable(toolBarBitmap));

		// The body strip spans the full width at the bottom, 86 dip tall, with a bitmap
		// background.
		frameParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				NetworkUtil.dipToPx(86, activity));
		frameParams.gravity = Gravity.BOTTOM;
		toolBarLayout.addView(toolBarBody, frameParams);

		backButton = new StateImageButton(activity);
		Bitmap backPressedImage = ResourceManager.getInstance()
				.getBitmap(backImageNames[1]);
		Bitmap backImage = ResourceManager.getInstance().getBitmap(
				backImageNames[0]);
		Bitmap backDisabledImage = ResourceManager.getInstance()
				.getBitmap(backImageNames[2]);
		backButton.setStateImages(backImage, backPressedImage, backDisabledImage);
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton.setOnClickListener(backClickListener);

		// Each of the five buttons is 82 dip square with weight 1, so spare width is split evenly
		// among them. Only back and forward get a disabled image.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				NetworkUtil.dipToPx(82, activity), NetworkUtil.dipToPx(82, activity));

		linearParams.weight = 1.0F;
		toolBarBody.addView(backButton, linearParams);

		forwardButton = new StateImageButton(activity);
		Bitmap forwardPressedImage = ResourceManager.getInstance().getBitmap(
				forwardImageNames[1]);
		Bitmap forwardImage = ResourceManager.getInstance().getBitmap(
				forwardImageNames[0]);
		Bitmap forwardDisabledImage = ResourceManager.getInstance().getBitmap(
				forwardImageNames[2]);
		forwardButton.setStateImages(forwardImage, forwardPressedImage,
				forwardDisabledImage);
		forwardButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		forwardButton.setOnClickListener(forwardClickListener);
		linearParams = new LinearLayout.LayoutParams(NetworkUtil.dipToPx(82,
				activity), NetworkUtil.dipToPx(82, activity));

		linearParams.weight = 1.0F;
		toolBarBody.addView(forwardButton, linearParams);

		refreshButton = new StateImageButton(activity);
		Bitmap refreshPressedImage = ResourceManager.getInstance().getBitmap(
				refreshImageNames[1]);
		Bitmap refreshImage = ResourceManager.getInstance().getBitmap(
				refreshImageNames[0]);
		refreshButton.setStateImages(refreshImage, refreshPressedImage, null);
		refreshButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		refreshButton.setOnClickListener(refreshClickListener);
		linearParams = new LinearLayout.LayoutParams(NetworkUtil.dipToPx(82,
				activity), NetworkUtil.dipToPx(82, activity));

		linearParams.weight = 1.0F;
		toolBarBody.addView(refreshButton, linearParams);

		shareButton = new StateImageButton(activity);
		Bitmap sharePressedImage = ResourceManager.getInstance().getBitmap(
				shareImageNames[1]);
		Bitmap shareImage = ResourceManager.getInstance().getBitmap(shareImageNames[0]);
		shareButton.setStateImages(shareImage, sharePressedImage, null);
		shareButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		shareButton.setOnClickListener(shareClickListener);
		linearParams = new LinearLayout.LayoutParams(NetworkUtil.dipToPx(82,
				activity), NetworkUtil.dipToPx(82, activity));

		linearParams.weight = 1.0F;
		toolBarBody.addView(shareButton, linearParams);

		jumpOutButton = new StateImageButton(activity);
		Bitmap jumpOutPressedImage = ResourceManager.getInstance().getBitmap(
				jumpOutImageNames[1]);
		Bitmap jumpOutImage = ResourceManager.getInstance().getBitmap(
				jumpOutImageNames[0]);
		jumpOutButton.setStateImages(jumpOutImage, jumpOutPressedImage, null);
		jumpOutButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		jumpOutButton.setOnClickListener(jumpOutClickListener);
		linearParams = new LinearLayout.LayoutParams(NetworkUtil.dipToPx(82,
				activity), NetworkUtil.dipToPx(82, activity));

		linearParams.weight = 1.0F;
		toolBarBody.addView(jumpOutButton, linearParams);
	}

	private void loadPage(String url) {
		webView.loadUrl(url);
		Logger.info(TAG, " currentUrl: " + currentUrl);
	}

	/**
	 * Builds a share action (actionType 3) for the current ad, reports it through InstallCallback,
	 * then hands it to the engine with the click id. adId must hold a decimal integer, since
	 * Integer.valueOf throws NumberFormatException on an empty or non-numeric string.
	 */
	final void reportShare(String clickId, Context context) {
		AdRequest adRequest = new AdRequest();
		adRequest.actionType = 3;

		adRequest.adId = Integer.valueOf(adId);

		InstallCallback installCallback = new InstallCallback();

		installCallback.reportClick(context, SdkConfig.get(), adRequest, bannerInfo, sid);

		AdEngine.getInstance().handleClick(context, listener, sid, bannerInfo, adRequest, clickId);
	}

	private void initFloatBar() {
		floatBarLayout = new FrameLayout(activity);

		floatBarBackButton = new StateImageButton(activity);
		Bitmap backImage = ResourceManager.getInstance().getBitmap(
				floatBarBackImageNames[0]);
		Bitmap backPressedImage = ResourceManager.getInstance()
				.getBitmap(floatBarBackImageNames[1]);
		floatBarBackButton.setOverlayImages(backImage, backPressedImage, null);
		floatBarBackButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		floatBarBackButton.setOnClickListener(floatBarBackClickListener);

		// Two 96-dip buttons sit in the bottom-left and bottom-right corners of a full-size frame,
		// leaving the page visible between them.
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				NetworkUtil.dipToPx(96, activity), NetworkUtil.dipToPx(96,
						activity));
		frameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		floatBarLayout.addView(floatBarBackButton, frameParams);

		floatBarExpandButton = new StateImageButton(activity);
		Bitmap expandImage = ResourceManager.getInstance().getBitmap(
				floatBarExpandImageNames[0]);
		Bitmap expandPressedImage = ResourceManager.getInstance().getBitmap(
				floatBarExpandImageNames[1]);
		floatBarExpandButton.setOverlayImages(expandImage, expandPressedImage, null);
		floatBarExpandButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		floatBarExpandButton.setOnClickListener(floatBarExpandClickListener);
		frameParams = new FrameLayout.LayoutParams(NetworkUtil.dipToPx(96,
				activity), NetworkUtil.dipToPx(96, activity));

		frameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		floatBarLayout.addView(floatBarExpandButton, frameParams);
	}

	// Swaps the toolbar and the float bar according to the current mode.
	final void showCurrentLayout() {
		// The bar being added must not already be attached to rootLayout, since addView throws for
		// a view that already has a parent. Switching works because the other bar is removed
		// first. Animations are set before the swap, so they run when the new bar is first drawn.
		switch (currentMode) {
		case MODE_FLOATBAR:
			if (rootLayout != null) {
				playEntryAnimation();

				if (toolBarLayout != null) {
					rootLayout.removeView(toolBarLayout);
				}
				if (floatBarLayout != null) {
					FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

					rootLayout.addView(floatBarLayout, frameParams);
				}

			}
			break;
		case MODE_TOOLBAR:
			if (rootLayout != null) {
				playEntryAnimation();

				if (floatBarLayout != null) {
					rootLayout.removeView(floatBarLayout);
				}
				if (toolBarLayout != null) {
					FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

					rootLayout.addView(toolBarLayout, frameParams);
				}
			}
			break;
		}
	}

	/**
	 * Slides each button in from just past its own edge over 700 ms, with an overshoot. For
	 * example, a back button measured at 120 px wide starts at x = -120 and ends at 0, while the
	 * expand button starts at +120. Sizes come from the last layout pass, so before any layout
	 * they are 0 and nothing visibly moves.
	 */
	private void playEntryAnimation() {
		Animation moveAnim = null;
		switch (currentMode) {
		case MODE_FLOATBAR:
			if (floatBarBackButton != null) {
				moveAnim = new TranslateAnimation(
						Animation.ABSOLUTE,
						-floatBarBackButton.getWidth(), Animation.ABSOLUTE,
						0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
				moveAnim.setDuration(700L);

				moveAnim.setInterpolator(new OvershootInterpolator());
				// setFillEnabled with setFillAfter keeps the final zero-offset position after the
				// animation ends.
				moveAnim.setFillEnabled(true);
				moveAnim.setFillAfter(true);

				floatBarBackButton.setAnimation(moveAnim);
			}

			if (floatBarExpandButton != null) {
				moveAnim = new TranslateAnimation(
						Animation.ABSOLUTE,
						floatBarExpandButton.getWidth(), Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
				moveAnim.setDuration(700L);

				moveAnim.setInterpolator(new OvershootInterpolator());
				moveAnim.setFillEnabled(true);
				moveAnim.setFillAfter(true);

				floatBarExpandButton.setAnimation(moveAnim);
			}
			break;
		// On the toolbar, the close button drops from above by its height and the body rises from
		// below by its height.
		case MODE_TOOLBAR:
			if (closeButton != null) {
				moveAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
						-closeButton.getHeight(), Animation.ABSOLUTE, 0);
				moveAnim.setDuration(700L);

				moveAnim.setInterpolator(new OvershootInterpolator());
				moveAnim.setFillAfter(true);
				moveAnim.setFillEnabled(true);
				closeButton.setAnimation(moveAnim);
			}

			if (toolBarBody != null) {
				moveAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
						toolBarBody.getHeight(), Animation.ABSOLUTE, 0);
				moveAnim.setDuration(700L);

				moveAnim.setInterpolator(new OvershootInterpolator());
				moveAnim.setFillAfter(true);
				moveAnim.setFillEnabled(true);
				toolBarBody.setAnimation(moveAnim);
			}
			break;
		}
	}

	/**
	 * Hides and stops the page before clearCache(true), which also removes disk cache files.
	 * destroy then releases the web view, which must not be used afterwards.
	 */
	private void destroyWebView() {
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.stopLoading();

			webView.clearCache(true);
			webView.destroy();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Logger.d(TAG, "onConfigurationChanged");
	}

	public void onCreate(Bundle savedInstanceState) {
		Logger.d(TAG, "onCreate");

		if (savedInstanceState == null) {
			Logger.info(TAG, "savedInstanceState is null");
		} else {
			Logger.info(TAG,
					"savedInstanceState url : "
							+ savedInstanceState.getString("URL"));
		}

		// Saved values fill only fields still empty after setParams, so launch parameters win over
		// restored state.
		if (activity != null) {
			if (bannerInfo == null) {
				if (savedInstanceState != null) {
					bannerInfo = ((AdInfo) savedInstanceState
							.getSerializable("BANNERINFO"));
				}
			}
			if ((sid == null) || ("".equals(sid))) {
				if (savedInstanceState != null) {
					sid = (savedInstanceState.getString("SID"));
				}
			}
			if ((adId == null) || ("".equals(adId))) {
				if (savedInstanceState != null) {
					adId = savedInstanceState.getString("ADID");
				}
			}
			if ((currentUrl == null) || ("".equals(currentUrl))) {
				if (savedInstanceState != null) {
					currentUrl = savedInstanceState.getString("URL");
				}
			}
			// Order matters: the web view and both bars must exist before initContentLayout
			// assembles them and attaches the current bar.
			initWebView();
			initToolbar();
			initFloatBar();
			initContentLayout();
			activity.setContentView(rootLayout);

			// currentUrl comes from setParams or saved state and is loaded after the content view
			// is set.
			loadPage(currentUrl);
		} else {
			Logger.d(TAG, "browserActivity is null");
		}
	}

	public void onDestroy() {
		Logger.d(TAG, "onDestroy~~~");

		// Teardown errors are printed rather than thrown, so the view references below are still
		// released.
		try {
			destroyWebView();
		} catch (Exception e) {
			e.printStackTrace();
		}

		backButton = null;
		forwardButton = null;
		refreshButton = null;
		shareButton = null;
		jumpOutButton = null;
		closeButton = null;
		floatBarBackButton = null;
		floatBarExpandButton = null;
		toolBarLayout = null;
		floatBarLayout = null;
		toolBarBody = null;
		contentLayout = null;
		rootLayout = null;
		// Clearing the handler turns sendSms and dialNumber into no-ops from here on.
		handler = null;
	}

	/**
	 * Consumes every key press; actions happen on release in onKeyUp.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.d(TAG, "onKeyUp");
		// A back release walks web history first and finishes the host only when there is no
		// earlier page. Other keys are consumed with no action.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			if ((webView != null) && (webView.canGoBack()))
				webView.goBack();
			else {
				activity.finish();
			}
		}

		return true;
	}

	public void onPause() {
		Logger.d(TAG, "onPause");
	}

	public void onRestart() {
		Logger.d(TAG, "onRestart");
	}

	public void onResume() {
		Logger.d(TAG, "onResume");
	}

	/**
	 * These keys match what onCreate restores and what setParams reads from the launch Bundle.
	 */
	public void onSaveInstanceState(Bundle outState) {
		Logger.d(TAG, "onSaveInstanceState in browser~");

		outState.putSerializable("BANNERINFO", bannerInfo);
		outState.putString("ADID", adId);
		outState.putString("URL", currentUrl);
		outState.putString("SID", sid);
	}

	public void onStart() {
		Logger.d(TAG, "onStart");
	}

	public void onStop() {
		Logger.d(TAG, "onStop");
	}

	/**
	 * A null bundle leaves the previous field values; effectiveType is only logged.
	 */
	public void setParams(Bundle bundle, Activity activity, Handler handler,
			String effectiveType) {
		Logger.info(TAG, " effectiveType: " + effectiveType);
		if (bundle != null) {
			sid = bundle.getString("SID");
			bannerInfo = ((AdInfo) bundle.getSerializable("BANNERINFO"));
			adId = bundle.getString("ADID");
			currentUrl = bundle.getString("URL");
		}
		this.activity = activity;

		this.handler = handler;
	}
}
