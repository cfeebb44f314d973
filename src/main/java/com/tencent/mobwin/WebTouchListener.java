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
	 * A touch in toolbar mode (0) switches to float-bar mode (1) once. false lets the page still
	 * scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mobwinActivity.currentMode == 0) {
			mobwinActivity.currentMode = 1;
			mobwinActivity.showCurrentLayout();
		}
		return false;
	}
}
