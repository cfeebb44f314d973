/*
 * Performs one HTTP exchange with Apache HttpClient on its own thread and reports through
 * ResponseCallback from that thread. The volatile stopped flag and current request are shared with
 * whichever thread calls stopDownload. run checks the flag before sending and after the status
 * arrives, and abort breaks a request in flight. Each run makes, and finally shuts down, its own
 * client.
 */
package com.tencent.mobwin.core.link;

import android.content.Context;
import android.os.Handler;

import com.tencent.mobwin.core.Logger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * One request on its own thread: POSTs data, or GETs the url when post is false. Status 200 goes
 * to onResponse, anything else to onError with the status, or -1 when the request failed. Once
 * stopDownload is called no callback follows.
 */
public class DownloadTask extends Thread {
	private static final String TAG = "DownloadTask";

	public final String url;
	public final int cmdType;
	final int reqId;
	private final boolean post;
	private final byte[] data;
	private final ResponseCallback callback;
	/**
	 * Published once built so stopDownload can abort it; null until then, in which case
	 * stopDownload only sets the flag.
	 */
	private volatile HttpUriRequest request = null;
	private volatile boolean stopped = false;

	public DownloadTask(String url, boolean post, int cmdType, byte[] data,
			ResponseCallback callback, Handler handler) {
		this(url, post, cmdType, data, callback, handler, 0);
	}

	public DownloadTask(String url, boolean post, int cmdType, byte[] data,
			ResponseCallback callback, Handler handler, int reqId) {
		this.url = url;
		this.post = post;
		this.cmdType = cmdType;
		this.data = data;
		this.callback = callback;
		this.reqId = reqId;
	}

	public static void submit(DownloadTask task, Context context) {
		task.start();
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		try {
			if (post) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new ByteArrayEntity(data));
				request = httpPost;
			} else {
				request = new HttpGet(url);
			}
			// Checked after request is assigned: a stop that came earlier returns here without
			// sending, and a later one finds request set and aborts it, so no stop falls between
			// the two.
			if (stopped) {
				return;
			}
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (stopped) {
				return;
			}
			if (status == HttpStatus.SC_OK) {
				// onResponse may throw IOException or LinkException; both land in the catch below
				// and become onError(-1), so one task can see onResponse followed by onError.
				callback.onResponse(response, this);
			} else {
				callback.onError(status, this);
			}
		} catch (IOException | LinkException e) {
			Logger.info(TAG, "cmd " + cmdType + " failed: " + e);
			// An abort from stopDownload surfaces here as an IOException; this check keeps it from
			// reaching onError.
			if (!stopped) {
				callback.onError(-1, this);
			}
		} finally {
			// Runs on every path, the early returns included, releasing the connections of the
			// client made for this run.
			client.getConnectionManager().shutdown();
		}
	}

	public void stopDownload() {
		stopped = true;
		HttpUriRequest current = request;
		if (current != null) {
			current.abort();
		}
	}
}
