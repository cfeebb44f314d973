/*
 * Receives JavaScript bridge callbacks and posts each JSON parameter string as a JsCallbackTask
 * onto the given Handler's thread.
 */
package com.tencent.mobwin.core;

import android.os.Handler;

public class MobWINAndroidScript {
	Handler handler = null;
	public MobWINAndroidScript(Handler handler){
		this.handler = handler;
	}
	public void jsCallBack(String url, String jsonParams){
		Logger.verbose("JsBridge", "JsCallBack:"+jsonParams);
		handler.post(new JsCallbackTask(this, jsonParams)) ;
	}
}
