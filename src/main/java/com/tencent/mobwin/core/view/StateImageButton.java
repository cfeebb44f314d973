package com.tencent.mobwin.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.mobwin.core.ResourceManager;

/**
 * An image button that shows a normal image, swaps in a pressed image while it is pressed, and can
 * show a separate bitmap while it is disabled. setStateImages gives it a pressed highlight
 * background from ResourceManager, while setOverlayImages builds its background without bitmaps.
 * setEnabled chooses between the state drawable and the disabled bitmap, so one of the two setters
 * should run first.
 */
public class StateImageButton extends ImageButton {
	/**
	 * Last foreground drawable built; setEnabled puts it back when the button is re-enabled.
	 */
	private StateListDrawable pressedStateDrawable;
	private Bitmap disabledBitmap = null;
	private Context context ;
	private StateListDrawable backgroundStateDrawable;

	public StateImageButton(Context context) {
		super(context);
		this.context = context;
		// Zero padding lets the images fill the button's bounds.
		setPadding(0, 0, 0, 0);
	}

	private StateListDrawable buildStateDrawable(Bitmap normalBitmap,
			Bitmap pressedBitmap) {
		StateListDrawable drawable = new StateListDrawable();
		BitmapDrawable normalDrawable = new BitmapDrawable(getResources(), normalBitmap);
		BitmapDrawable pressedDrawable = new BitmapDrawable(getResources(), pressedBitmap);
		// StateListDrawable uses the first entry that matches, so pressed comes first and
		// EMPTY_STATE_SET, which matches any state, is the last fallback.
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		drawable.addState(View.ENABLED_FOCUSED_STATE_SET, normalDrawable);
		drawable.addState(View.ENABLED_STATE_SET, normalDrawable);
		drawable.addState(View.EMPTY_STATE_SET, normalDrawable);
		return drawable;
	}

	private StateListDrawable buildSecondaryStateDrawable(Bitmap normalBitmap,
			Bitmap pressedBitmap) {
		StateListDrawable drawable = new StateListDrawable();
		BitmapDrawable normalDrawable = new BitmapDrawable(getResources(), normalBitmap);
		BitmapDrawable pressedDrawable = new BitmapDrawable(getResources(), pressedBitmap);
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		drawable.addState(View.ENABLED_FOCUSED_STATE_SET, normalDrawable);
		drawable.addState(View.ENABLED_STATE_SET, normalDrawable);
		drawable.addState(View.EMPTY_STATE_SET, normalDrawable);
		return drawable;
	}

	public void setStateImages(Bitmap normalBitmap, Bitmap pressedBitmap,
			Bitmap disabledBitmap) {
		pressedStateDrawable = buildStateDrawable(normalBitmap, pressedBitmap);
		this.disabledBitmap = disabledBitmap;
		setImageDrawable(pressedStateDrawable);
		// The normal background is built from a null bitmap, so only the pressed state carries the
		// highlight bitmap.
		backgroundStateDrawable = buildSecondaryStateDrawable(
				null,
				ResourceManager.getInstance().getBitmap(
						"toolbar_body_pressed"));
		setBackgroundDrawable(backgroundStateDrawable);
	}
	
	public void setOverlayImages(Bitmap normalBitmap, Bitmap pressedBitmap,
			Bitmap disabledBitmap) {
		pressedStateDrawable = buildStateDrawable(normalBitmap, pressedBitmap);
		this.disabledBitmap = disabledBitmap;
		setImageDrawable(pressedStateDrawable);
		// Both bitmaps are null here, so this background draws no highlight in any state.
		backgroundStateDrawable = buildSecondaryStateDrawable(null, null);
		setBackgroundDrawable(backgroundStateDrawable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the stored context when the view leaves its window.
		context = null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// With no disabled bitmap the state drawable stays; when disabled, none of the enabled
		// entries match, so EMPTY_STATE_SET shows the normal image.
		if (disabledBitmap != null) {
			if (enabled) {
				setImageDrawable(pressedStateDrawable);
			} else {
				setImageBitmap(disabledBitmap);
			}
		}
	}
}
