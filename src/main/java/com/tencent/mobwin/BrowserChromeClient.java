/*
 * Copies each load-progress value the WebView reports, 0 to 100, onto the browser screen's
 * progress bar as it arrives.
 */
package com.tencent.mobwin;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
	final MobwinActivity mobwinActivity;

	BrowserChromeClient(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		mobwinActivity.progressBar.setProgress(newProgress);
	}
}
