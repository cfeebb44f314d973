/*
 * Refresh button handler: asks the browser screen's WebView to reload the page it is currently
 * showing.
 */
package com.tencent.mobwin;

import android.view.View;
import android.view.View.OnClickListener;

class RefreshClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	RefreshClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onClick(View v) {
		mobwinActivity.webView.reload();
	}
}
