/*
 * Applies a new search radius from the radius control to CouseActivity and, when a location is
 * known, recomputes the course view for it.
 */
package kr.cyvavan.Camino;

import kr.cyvavan.Camino.View.RadiusListener;

/*******************************************************************************
 * Couse search radius change listener
 ******************************************************************************/
final class CouseSeekListener implements RadiusListener {

	final CouseActivity activity;		/** Couse activity */
	
	CouseSeekListener(CouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRadiusChanged(float newRadius) {
		activity.vibrator.vibrate(50);
		activity.searchRadius = newRadius;
		// Without a location the radius is only stored, and nothing is recomputed now.
		if(activity.courseData.location != null) {
			activity.updateCourseLocation(activity.courseData.location);
		}
	}
	
}
