package kr.cyvavan.Camino;

import android.view.animation.Animation;

import com.google.android.gcm.GCMRegistrar;

import kr.cyvavan.Object.CourseItem;

/*******************************************************************************
 * Couse details next slide show listener
 ******************************************************************************/
final class NextSlideListener implements Animation.AnimationListener {

	final CouseDetailsActivity activity;		/** Couse details activity */
		
	NextSlideListener(CouseDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) { }
	
	@Override
	public final void onAnimationRepeat(Animation animation) { }
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.pointIndex += 1;
		// The index resets to 0 once it passes the last point; with 3 points, stepping forward
		// from 0 gives 1, then 2, then wraps to 0.
		if(activity.points.size() <= activity.pointIndex) {
			activity.pointIndex = 0;
		}		
		
		CourseItem model = (CourseItem) activity.points.get(activity.pointIndex);
		activity.pointButton.setText(model.contentTitle);
		// The page URL carries the item's content id, the activity's coordinates, the course
		// number and a device value.
		activity.webView.loadUrl("http://road.example/index.do?contentUid=ff80808138bf00650138c27d6d77000b&inineContentUid="
				+ model.contentUid + "&latitude=" + activity.latitude + "&longitude=" + activity.longitude + 
				"&Course=" + activity.courseNumber + "&Device=" + GCMRegistrar.getRegistrationId(activity));
	}

}
