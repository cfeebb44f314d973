/*
 * Share button handler: reports a share for the browser screen under a new random UUID string, so
 * each click gets its own id.
 */
package com.tencent.mobwin;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.UUID;

class ShareClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	ShareClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onClick(View v) {
		mobwinActivity.reportShare(UUID.randomUUID().toString(), mobwinActivity.activity);
	}
}
