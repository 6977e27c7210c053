/*
 * Coordinates a page-change animation in MyStampActivity. The stamp summary begins loading when
 * the animation starts. When the animation ends, the second stamp tab is the only one of the three
 * left visible.
 */
package kr.cyvavan.Camino;

import android.view.View;
import android.view.animation.Animation;

/*******************************************************************************
 * MyStamp page change animation listener
 ******************************************************************************/
final class StampAnimationListener implements Animation.AnimationListener {

	final MyStampActivity activity;			/** MyStamp activity */
	
	StampAnimationListener(MyStampActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		// Starting the load here lets it run while the animation plays.
		activity.loadStampSummary(); 
	}
	@Override
	public final void onAnimationRepeat(Animation animation) { }
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.stampTab01.setVisibility(View.GONE);
		activity.stampTab02.setVisibility(View.VISIBLE);
		activity.stampTab03.setVisibility(View.GONE);
	}

}
