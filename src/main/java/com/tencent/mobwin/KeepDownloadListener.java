package com.tencent.mobwin;

import android.content.DialogInterface;

class KeepDownloadListener implements DialogInterface.OnClickListener {
	final DialogActivity dialogActivity;

	KeepDownloadListener(DialogActivity dialogActivity) {
		this.dialogActivity = dialogActivity;
	}

	/**
	 * "否": the screen closes and the download goes on.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogActivity.activity.finish();
	}
}
