/*
 * Back button handler for the browser screen: steps the WebView one page back, and does nothing
 * when its history has no earlier entry.
 */
package com.tencent.mobwin;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	BackClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onClick(View v) {
		if (mobwinActivity.webView.canGoBack()) {
			mobwinActivity.webView.goBack();
		}
	}
}
