/*
 * Changes the owner's distanceStep by 0.001 per tap, keeping it between 0.001 and 0.02, then
 * updates the label and both listeners.
 */
package kr.cyvavan.Camino.View;

import android.util.Log;
import android.view.View;

final class DistanceClickListener implements View.OnClickListener 
{
	final ARmod_subView owner;
	
	DistanceClickListener(ARmod_subView subview)
	{
		owner = subview;
	}
	
	public final void onClick(View view) 
	{
		// Compared by identity with the owner's buttons; a click from any other view does nothing.
		if(view == owner.distanceDownButton)
		{
			if(owner.distanceStep > 0.001)	{
				owner.distanceStep -= 0.001;
			}
			// Pulls any float-rounding undershoot back up to the minimum, so the step never drops
			// below 0.001.
			if(owner.distanceStep < 0.001) 	{
				owner.distanceStep = 0.001f;
			}
			// Scaled by 100000 and truncated, so a step of 0.009 shows roughly 900 and the range
			// is about 100 to 2000.
			owner.distanceText.setText(String.valueOf((int) (owner.distanceStep * 100.0F * 1000.0f)));
			int value =  (int) (owner.distanceStep * 100.0f * 1000.0f);
			owner.distanceListener.onDistanceChanged(value);
			owner.radiusListener.onRadiusChanged(owner.distanceStep);
			
		}
		else if(view == owner.distanceUpButton)
		{
			if(owner.distanceStep < 0.02)	{
				owner.distanceStep += 0.001;
			}
			// The same clamp at the top end keeps the step at 0.02 or less.
			if(owner.distanceStep > 0.02) 	{
				owner.distanceStep = 0.02f;
			}
			owner.distanceText.setText(String.valueOf((int) (owner.distanceStep* 100.0F  * 1000.0f)));
			int value =  (int) (owner.distanceStep* 100.0f * 1000.0f);
			
			Log.e("123" ,String.valueOf(value));
			owner.distanceListener.onDistanceChanged(value);
			owner.radiusListener.onRadiusChanged(owner.distanceStep);
		}
	}
}
