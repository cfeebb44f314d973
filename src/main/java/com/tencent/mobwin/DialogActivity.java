/*
 * Shows a yes/no prompt about cancelling an app download. It is driven by lifecycle calls
 * forwarded from a host Activity. setParams must run before onCreate, because onCreate and
 * cancelDownload do nothing while the activity reference is null. The thread id, notification id
 * and names arrive under the same four Bundle keys used for saved state. cancelDownload uses them
 * to stop the thread, clear the notification and reset the engine's downloading flag.
 */
package com.tencent.mobwin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.tencent.mobwin.core.AdEngine;
import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.link.DownloadTask;

public class DialogActivity {

	private static final String TAG = "DialogActivity";
	private AlertDialog dialog = null;
	private String appName = "";
	private String apkName = "";
	private int notificationId = 0;

	private DownloadTask downloadTask = null;

	private long threadId = 0;

	Activity activity;
	private Handler handler = null;

	// Searches the current thread group and its parent groups for the thread with the given id.
	private Thread findThreadById(long threadId) {
		for (ThreadGroup threadGroup = Thread.currentThread().getThreadGroup(); threadGroup != null; threadGroup = threadGroup
				.getParent()) {
			// activeCount is only an estimate, so the array gets 20% headroom. The int cast
			// truncates: 3 threads give 3.6 and a length of 3. enumerate silently drops threads
			// that do not fit.
			Thread[] threads = new Thread[(int) (threadGroup.activeCount() * 1.2)];
			int count = threadGroup.enumerate(threads, true);
			for (int i = 0; i < count; i++) {
				if (threadId == threads[i].getId()) {
					return threads[i];
				}
			}
		}

		return null;
	}

	final void cancelDownload() {
		if (activity != null) {
			try {
				Logger.d(TAG, "tid: " + threadId);
				// A thread that is not a DownloadTask makes the cast throw, and the catch below
				// absorbs it, so the notification and flag are still cleared.
				downloadTask = (DownloadTask) findThreadById(threadId);
				if (downloadTask != null) {
					downloadTask.stopDownload();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			NotificationManager notificationManager = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationId);
			AdEngine.getInstance().setDownloading(apkName, false);
		}

	}

	public void onConfigurationChanged(Configuration newConfig) {
		Logger.d(TAG, "onConfigurationChanged");
	}

	public void onCreate(Bundle savedInstanceState) {
		if (activity != null) {
			
			// Only fields left empty by setParams are restored, so launch values win over saved
			// state.
			if ("".equals(apkName) || apkName == null) {
				if (savedInstanceState != null) {
					apkName = savedInstanceState.getString("APK_NAME");
				}
			}

			if ("".equals(appName) || appName == null) {
				if (savedInstanceState != null) {
					appName = savedInstanceState.getString("APP_NAME");
				}
			}
			// Zero means "not set" for both ids, so an id of 0 is replaced from saved state.
			if (threadId == 0) {
				if (savedInstanceState != null) {
					threadId = savedInstanceState.getLong("THREAD_ID");
				}
			}
			if (notificationId == 0) {
				if (savedInstanceState != null) {
					notificationId = savedInstanceState
							.getInt("NOTIFICATION_ID");
				}
			}

			// The dialog is built once and reused by later onCreate calls. Its title names the app
			// only when an app name is known.
			if (dialog == null) {
				
				String msg = "是否取消下载 ?";
				if (appName != null && !"".equals(appName)) {
					msg = "是否取消下载 " + appName + "?";
				}
				
				dialog = new AlertDialog.Builder(activity)
						.setIcon(null)
						.setTitle(msg)
						.setPositiveButton("是", new ConfirmCancelListener(this))
						.setNegativeButton("否", new KeepDownloadListener(this))
						.setOnCancelListener(new DialogCancelListener(this)).create();
			}
			
			dialog.show();
		}
	}

	/**
	 * The activity reference is cleared only when a dialog existed.
	 */
	public void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
			activity = null;
		}
		Logger.d(TAG, "onDestroy");
	}

	/**
	 * Consumes every key press; the release then finishes the host in onKeyUp, whatever the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.d(TAG, "onKeyDown");
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.d(TAG, "onKeyUp");
		
		if (activity != null) {
			activity.finish();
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
	 * Writes the four keys onCreate reads back when the host is recreated.
	 */
	public void onSaveInstanceState(Bundle outState) {
		Logger.d(TAG, "onSaveInstanceState");

		outState.putString("APP_NAME", appName);
		outState.putString("APK_NAME", apkName);
		outState.putLong("THREAD_ID", threadId);
		outState.putInt("NOTIFICATION_ID", notificationId);
	}

	public void onStart() {
		Logger.d(TAG, "onStart");
	}

	public void onStop() {
		Logger.d(TAG, "onStop");
	}

	public void setParams(Bundle bundle, Activity activity, Handler handler,
			String effectiveType) {
		appName = bundle.getString("APP_NAME");
		apkName = bundle.getString("APK_NAME");
		notificationId = bundle.getInt("NOTIFICATION_ID");
		threadId = bundle.getLong("THREAD_ID");
		this.activity = activity;
		this.handler = handler;
	}

}
