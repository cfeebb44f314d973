package com.tencent.mobwin;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class WebTouchListener implements OnTouchListener {
	final MobwinActivity mobwinActivity;

	WebTouchListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	/**
	 * A touch in toolbar mode switches to float-bar mode once. false lets the page still
	 * scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mobwinActivity.currentMode == MobwinActivity.MODE_TOOLBAR) {
			mobwinActivity.currentMode = MobwinActivity.MODE_FLOATBAR;
			mobwinActivity.showCurrentLayout();
		}
		return false;
	}
}
