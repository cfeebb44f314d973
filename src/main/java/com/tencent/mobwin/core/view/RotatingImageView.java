/*
 * An ImageView that spins about its own centre whenever it is made visible and stops when it is
 * hidden. The animation is driven entirely by setVisibility, so spinning begins only once that
 * method is called with VISIBLE.
 */
package com.tencent.mobwin.core.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tencent.mobwin.core.Logger;

public class RotatingImageView extends ImageView {

	/**
	 * Null while stopped; set by startSpin and cleared by stopSpin, it tells setVisibility whether
	 * a spin is already running.
	 */
	private RotateAnimation animation;
	
	public RotatingImageView(Context context) {
		super(context);
	}
	
	private void startSpin() {
		// Pivots at 0.5 of the view's own width and height, so it turns about its centre.
		animation = new RotateAnimation( 
		           0, 360, RotateAnimation.RELATIVE_TO_SELF,
		           0.5f, RotateAnimation.RELATIVE_TO_SELF, 
		           0.5f 
		           ); 
		
		// One full turn every 2000 ms at a constant rate, repeating until the animation is
		// cleared.
		animation.setDuration(2000); 
		Interpolator interpolator = new LinearInterpolator(); 
		animation.setInterpolator(interpolator);
		animation.setRepeatCount(Animation.INFINITE);
		
		startAnimation(animation);
	}
	
	private void stopSpin() {
	    clearAnimation(); 
	    animation = null;
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		Logger.log("SDK2","setVisibility:"+visibility);
		
		if (visibility ==  View.VISIBLE) {
			Logger.log("SDK2","ra:"+animation);
			if (animation != null) {
				Logger.log("SDK2","ra:"+animation.hasStarted());
			}
			
			// This skips a restart when the view is already spinning, so calling VISIBLE twice
			// does not reset the rotation; after a hide, the field is null and the spin starts
			// over.
			if (animation == null || !animation.hasStarted()) {
			    startSpin();
			}
		} else {
			stopSpin();
		}
	}
}
