/*
 * Hides the tab bar of CouseDetailsActivity while the visible window area is much shorter than the
 * root view, as it is when a soft keyboard is open, and shows the bar otherwise.
 */
package kr.cyvavan.Camino;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/*******************************************************************************
 * 화면 표시 영역이 줄어들면(키보드 표시) 탭 바를 숨기는 GlobalLayoutListener
 ******************************************************************************/
final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CouseDetailsActivity activity;		/** Couse details activity */
	
	KeyboardVisibilityListener(CouseDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		Rect r = new Rect();
		activity.detailView.getWindowVisibleDisplayFrame(r);
		int heightDiff = activity.detailView.getRootView().getHeight()-(r.bottom - r.top);
		// The threshold is in pixels: a 1920-pixel root with a 1100-pixel visible frame gives a
		// difference of 820, which hides the bar.
		if (heightDiff > 100) {
			activity.tabBar.setVisibility(View.GONE);
		} else {
			activity.tabBar.setVisibility(View.VISIBLE);
		}
	}
	
}
