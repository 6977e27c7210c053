/*
 * On every global layout pass, estimates the soft keyboard height as the root view height minus
 * the visible window frame height. It hides the content screen's tab bar while that height exceeds
 * 100 px and shows it otherwise.
 */
package kr.cyvavan.Camino;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/* --------------------------------------------------------------------------------
 * KeyboardVisibilityListener2 : 가상 키보드 Visibility 처리 리스너
 * ------------------------------------------------------------------------------*/
final class KeyboardVisibilityListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
	final ContentDetailActivity activity;
	KeyboardVisibilityListener2(final ContentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onGlobalLayout() {
		Rect r = new Rect();
		activity.detailView.getWindowVisibleDisplayFrame(r);
           
        //r will be populated with the coordinates of your view that area still visible.
        int kbHeight = activity.detailView.getRootView().getHeight() - (r.bottom - r.top);
           
        // Example: a 1920 px root with a visible frame from 0 to 1100 gives 820, so the bar is
        // hidden; a small gap left by system bars stays under 100 and keeps it visible.
        if (100<kbHeight) {
        	activity.tabBar.setVisibility(RelativeLayout.GONE);
        } else {
        	activity.tabBar.setVisibility(RelativeLayout.VISIBLE);
        }
	}
}
