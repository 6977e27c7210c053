/*
 * When the page-turn animation ends, advances the content screen's position to the next item,
 * wrapping to 0 past the end. It then shows that item's title and loads its content page into the
 * WebView, passing the activity's coordinates and the GCM registration id as query parameters.
 */
package kr.cyvavan.Camino;

import android.util.Log;
import android.view.animation.Animation;

import com.google.android.gcm.GCMRegistrar;

import kr.cyvavan.Object.ContentItem;

final class NextPageAnimationListener implements Animation.AnimationListener {
	final ContentDetailActivity activity;
	NextPageAnimationListener(final ContentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onAnimationEnd(final Animation animation) {
        this.activity.position++;
        // Example: with 5 items, position 4 becomes 5, which is not less than the size, so it
        // wraps to 0.
        if (this.activity.items.size() <= this.activity.position)
        	this.activity.position = 0;
        Log.e("POS2", this.activity.position+"");
        final ContentItem item = (ContentItem) this.activity.items.get(this.activity.position);
        this.activity.titleButton.setText(item.contentTitle);
        this.activity.webView.loadUrl("http://content.example/index.do?contentUid=ff80808138bf00650138c27d6d77000b&inineContentUid="+item.contentUid+"&latitude="+this.activity.latitude+"&longitude="+this.activity.longitude+"&Course=AR&Device="+GCMRegistrar.getRegistrationId(this.activity));
    }
    
	@Override
    public final void onAnimationRepeat(final Animation animation) {}
    
	@Override
    public final void onAnimationStart(final Animation animation) {}
}
