package com.tencent.mobwin;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final DialogActivity dialogActivity;

	ConfirmCancelListener(DialogActivity dialogActivity) {
		this.dialogActivity = dialogActivity;
	}

	/**
	 * "是": the download is cancelled and the screen closes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogActivity.cancelDownload();
		dialogActivity.activity.finish();
	}
}
