/*
 * Checks that MobWINAndroidScript.jsCallBack parses its JSON text and posts the object to the
 * given handler, so it is handled on that handler's thread. Text that does not parse posts
 * nothing.
 */
package com.tencent.mobwin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
	@Test
	public void parsedJsonReachesTheHandlerOnItsThreadAndBadJsonNothing() throws Exception {
		HandlerThread thread = new HandlerThread("js");
		thread.start();
		BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
		// Each handled message records its object and the thread it ran on.
		Handler handler = new Handler(thread.getLooper(),
				msg -> got.add(new Object[] { msg.obj, Thread.currentThread() }));
		MobWINAndroidScript script = new MobWINAndroidScript(handler);
		script.jsCallBack("http://a/", "{bad");
		script.jsCallBack("http://a/", "{\"k\":1}");

		Object[] first = got.poll(5, TimeUnit.SECONDS);
		assertEquals(1, ((JSONObject) first[0]).getInt("k"));
		assertEquals(thread, first[1]);
		// A 200 ms wait with nothing shows that the bad JSON, sent first, posted no message.
		assertNull(got.poll(200, TimeUnit.MILLISECONDS));
		thread.quit();
	}
}
