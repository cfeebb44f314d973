/*
 * When the WebView meets a download, only its url is used, handed to openInBrowserChooser; user
 * agent, disposition, MIME type and length are ignored.
 */
package com.tencent.mobwin;

import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
	final MobwinActivity mobwinActivity;

	WebDownloadListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		MobwinActivity.openInBrowserChooser(url, mobwinActivity.activity);
	}
}
