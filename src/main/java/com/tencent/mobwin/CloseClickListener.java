/*
 * Close button handler: finishes the Android Activity held by the browser screen, which ends the
 * screen and its page.
 */
package com.tencent.mobwin;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	CloseClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onClick(View v) {
		mobwinActivity.activity.finish();
	}
}
