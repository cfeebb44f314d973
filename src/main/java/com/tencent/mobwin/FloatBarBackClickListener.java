package com.tencent.mobwin;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

class FloatBarBackClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	FloatBarBackClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	/**
	 * Acts as the Back key: back in history, or finish when there is none.
	 */
	@Override
	public void onClick(View v) {
		mobwinActivity.onKeyUp(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
