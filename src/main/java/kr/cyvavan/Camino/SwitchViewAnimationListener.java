/*
 * When the animation ends, shows the CaminoActivity main view and makes the map view invisible;
 * start and repeat do nothing.
 */
package kr.cyvavan.Camino;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/* --------------------------------------------------------------------------------
 * 애니메이션이 끝나면 메인 화면을 보이고 지도 화면을 숨기는 리스너
 * ------------------------------------------------------------------------------*/
final class SwitchViewAnimationListener implements Animation.AnimationListener {
	final CaminoActivity activity;
	
	SwitchViewAnimationListener(final CaminoActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onAnimationEnd(final Animation animation) {
		this.activity.mainView.setVisibility(RelativeLayout.VISIBLE);
        // INVISIBLE rather than GONE keeps the map view's space in the layout while it is hidden.
        this.activity.mapView.setVisibility(RelativeLayout.INVISIBLE);
    }
    
	@Override
    public final void onAnimationRepeat(final Animation animation) {}
    
	@Override
    public final void onAnimationStart(final Animation animation) {}
}
