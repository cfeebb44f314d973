/*
 * Delivers fetched bytes to a Handler: on success the body is saved through AdBitmapStorage under
 * a file name derived from the task URL, then sent as message what 0 with the bytes as obj; on
 * error, message what 1 carries the error code in arg1.
 */
package com.tencent.mobwin.core.link;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobwin.utils.AdBitmapStorage;
import com.tencent.mobwin.utils.NetworkUtil;

import org.apache.http.HttpResponse;

class HandlerCallback implements ResponseCallback {
	final InstallCallback installCallback;

	
	private final Context context;
	private final Handler handler;
	
	
	HandlerCallback(InstallCallback installCallback, Context context, Handler handler) {
		this.installCallback = installCallback;
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void onError(int errCode, DownloadTask task) {
		Message message = handler.obtainMessage(1);
		message.arg1 = errCode;
		handler.sendMessage(message);
		
	}

	@Override
	public void onResponse(HttpResponse response, DownloadTask task) throws LinkException {

		try {
			final byte[] data = InstallCallback.readStream(response
					.getEntity().getContent());
			if(data == null) {
				throw new LinkException();
			}
			AdBitmapStorage.saveBitmap(NetworkUtil.toFileName(task.url), data, context);
			Message message = Message.obtain();
			message.what = 0; //success
			message.obj = data;
			handler.sendMessage(message);
		} catch (Exception e) {
			throw new LinkException();
		}
	}

}
