package com.tencent.mobwin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Told by AdEngine.handleClick once a share is kept: offers the current page to other apps.
 */
class RequestListener extends Handler {
	final MobwinActivity mobwinActivity;

	RequestListener(MobwinActivity mobwinActivity) {
		super(Looper.getMainLooper());
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, mobwinActivity.currentUrl);
		mobwinActivity.activity.startActivity(Intent.createChooser(sendIntent, null));
	}
}
