/*
 * Opens the page last recorded in currentUrl, which the view client sets when a page starts,
 * through the static chooser helper.
 */
package com.tencent.mobwin;

import android.view.View;
import android.view.View.OnClickListener;

class JumpOutClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	JumpOutClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onClick(View v) {
		MobwinActivity.openInBrowserChooser(mobwinActivity.currentUrl, mobwinActivity.activity);
	}
}
