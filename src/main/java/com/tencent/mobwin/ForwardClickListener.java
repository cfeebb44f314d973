/*
 * Forward button handler: moves the WebView one page forward in its history; without a later entry
 * the click does nothing.
 */
package com.tencent.mobwin;

import android.view.View;
import android.view.View.OnClickListener;

class ForwardClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	ForwardClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onClick(View v) {
		if (mobwinActivity.webView.canGoForward()) {
			mobwinActivity.webView.goForward();
		}
	}
}
