/*
 * When the dialog is cancelled rather than answered, the hosting Activity finishes and nothing is
 * done about the download.
 */
package com.tencent.mobwin;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final DialogActivity dialogActivity;

	DialogCancelListener(DialogActivity dialogActivity) {
		this.dialogActivity = dialogActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialogActivity.activity.finish();
	}
}
