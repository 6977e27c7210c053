package kr.cyvavan.Camino;

import android.view.animation.Animation;

import com.google.android.gcm.GCMRegistrar;

import kr.cyvavan.Object.CourseItem;

/*******************************************************************************
 * Couse details prev slide show listener
 ******************************************************************************/
final class PrevSlideListener implements Animation.AnimationListener {

	final CouseDetailsActivity activity;		/** Couse details activity */
	
	PrevSlideListener(CouseDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) { }
	
	@Override
	public final void onAnimationRepeat(Animation animation) { }
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.pointIndex -= 1;
		// An index below 0 wraps to the last item; with 3 points, stepping back from 2 gives 1,
		// then 0, then wraps to 2.
		if(activity.pointIndex<0) {
			activity.pointIndex = activity.points.size()-1;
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
