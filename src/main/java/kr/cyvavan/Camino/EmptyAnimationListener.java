/*
 * Animation listener with all three callbacks empty, so attaching it adds no action at an
 * animation's start, repeat or end.
 */
package kr.cyvavan.Camino;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
	final CaminoActivity activity;
	EmptyAnimationListener(final CaminoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {}
}
