package com.tencent.mobwin.core.link;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * What a DownloadTask tells when its request ends: the answer of status 200, or the error code.
 */
public interface ResponseCallback {
	void onError(int errCode, DownloadTask task);

	void onResponse(HttpResponse response, DownloadTask task) throws IOException, LinkException;
}
