/*
 * Receives replies to the encoded requests sent through InstallCallback: onResponse stamps the
 * owner's endTime, reads and decodes the body and passes the JSON with code 0 to
 * SdkConfig.handleResponse, while onError passes null data with the error code and prints any
 * exception that call throws.
 */
package com.tencent.mobwin.core.link;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

class DefaultCallback implements ResponseCallback {
	final InstallCallback installCallback;

	DefaultCallback(InstallCallback installCallback) {
		this.installCallback = installCallback;
	}
	
	
	@Override
	public void onError(int errCode, DownloadTask task) {
		try {
			SdkConfig.getInstance().handleResponse(null, task, errCode) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(HttpResponse response, DownloadTask task) throws IOException, LinkException {

		installCallback.endTime = System.currentTimeMillis();
		long totalTime = installCallback.endTime - installCallback.startTime;
		byte[] data = InstallCallback.readStream(response.getEntity().getContent());

		// A null body, from a null stream or a failed read, becomes a LinkException; a null
		// decoded result is still forwarded.
		if(data == null) {
			throw new LinkException();
		}

		Logger.debug("LinkData", "CmdType: " + task.cmdType +
				" The total time : " + totalTime + " ms the length of response: " + data.length);

		final JSONObject jsData = installCallback.parseResponse(data);

		SdkConfig.getInstance().handleResponse(jsData, task, 0) ;
	}

	
}
