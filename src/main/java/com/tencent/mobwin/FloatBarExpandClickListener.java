/*
 * Expand button on the float bar: sets toolbar mode first, then asks the browser screen to show
 * the layout for that mode.
 */
package com.tencent.mobwin;

import android.view.View;
import android.view.View.OnClickListener;

class FloatBarExpandClickListener implements OnClickListener {
	final MobwinActivity mobwinActivity;

	FloatBarExpandClickListener(MobwinActivity mobwinActivity) {
		this.mobwinActivity = mobwinActivity;
	}

	@Override
	public void onClick(View v) {
		mobwinActivity.currentMode = MobwinActivity.MODE_TOOLBAR;
		mobwinActivity.showCurrentLayout();
	}
}
