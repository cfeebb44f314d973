/*
 * Runs one screen object per launch and passes it every lifecycle, configuration-change and key
 * callback Android delivers. onCreate sets exactly one of the two fields, and each forwarder tests
 * dialog first and otherwise calls browser. The Handler made on this Activity lets a screen send
 * an Intent back so it is started from here.
 */
package com.tencent.mobwin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * The Activity Android starts for the SDK's screens. The extra SCREEN chooses one: "dialog" runs
 * DialogActivity, anything else MobwinActivity. The other extras go to the screen's setParams.
 * Intents the screen sends as messages (SMS, dial) are started here.
 */
public class HostActivity extends Activity implements Handler.Callback {
	public static final String EXTRA_SCREEN = "SCREEN";
	public static final String SCREEN_DIALOG = "dialog";

	private MobwinActivity browser = null;
	private DialogActivity dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String type = getIntent().getStringExtra(EXTRA_SCREEN);
		// Handler(Callback) binds to the looper of the thread running onCreate, the main thread,
		// so handleMessage runs there.
		Handler handler = new Handler(this);
		// Calling equals on the constant tolerates a null extra, so a launch with no SCREEN extra,
		// or any other value, opens the browser screen.
		if (SCREEN_DIALOG.equals(type)) {
			dialog = new DialogActivity();
			// The screen gets its extras, this Activity and the handler before its own onCreate
			// runs.
			dialog.setParams(extras, this, handler, type);
			dialog.onCreate(savedInstanceState);
		} else {
			browser = new MobwinActivity();
			browser.setParams(extras, this, handler, type);
			browser.onCreate(savedInstanceState);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// obj is cast without a check, so a message whose obj is not an Intent throws
		// ClassCastException; returning true marks the message handled.
		startActivity((Intent) msg.obj);
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (dialog != null) {
			dialog.onStart();
		} else {
			browser.onStart();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (dialog != null) {
			dialog.onRestart();
		} else {
			browser.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dialog != null) {
			dialog.onResume();
		} else {
			browser.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.onPause();
		} else {
			browser.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (dialog != null) {
			dialog.onStop();
		} else {
			browser.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		// The screen is torn down before super.onDestroy, the reverse of the other forwarders,
		// which call super first.
		if (dialog != null) {
			dialog.onDestroy();
		} else {
			browser.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (dialog != null) {
			dialog.onSaveInstanceState(outState);
		} else {
			browser.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (dialog != null) {
			dialog.onConfigurationChanged(newConfig);
		} else {
			browser.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is never called, so Android's own key handling, such as Back finishing the
		// Activity, happens only if the screen does it.
		return (dialog != null) ? dialog.onKeyDown(keyCode, event) : browser.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return (dialog != null) ? dialog.onKeyUp(keyCode, event) : browser.onKeyUp(keyCode, event);
	}
}
