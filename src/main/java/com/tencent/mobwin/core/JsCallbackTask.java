package com.tencent.mobwin.core;

import android.os.Message;

import org.json.JSONObject;

/**
 * Runs on the script handler's thread: the parsed params go to that handler as a Message's obj.
 * Params that don't parse are logged and dropped.
 */
public class JsCallbackTask implements Runnable {
	private final MobWINAndroidScript script;
	private final String jsonParams;

	public JsCallbackTask(MobWINAndroidScript script, String jsonParams) {
		this.script = script;
		this.jsonParams = jsonParams;
	}

	@Override
	public void run() {
		try {
			Message message = script.handler.obtainMessage();
			message.obj = new JSONObject(jsonParams);
			script.handler.sendMessage(message);
		} catch (Exception e) {
			Logger.info("JsBridge", "Bad params dropped: " + jsonParams);
		}
	}
}
