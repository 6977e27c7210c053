/*
 * Forwards a marker selection from the augmented-reality overlay to CouseActivity, which opens the
 * course detail for the selected LocationItem.
 */
package kr.cyvavan.Camino;

import kr.cyvavan.Camino.AugmentedReality.overlay.ItemSelectionListener;
import kr.cyvavan.Camino.AugmentedReality.overlay.LocationItem;

/*******************************************************************************
 * Tag item selection listener
 ******************************************************************************/
final class ARCallbackListener implements ItemSelectionListener {

	final CouseActivity activity;		/** Couse activity */
	
	ARCallbackListener(CouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(LocationItem selected) {
		// The static helper receives the stored activity explicitly, so this listener holds no
		// state beyond that one reference.
		CouseActivity.openCourseDetailFromMarker(activity, selected);
	}
	
}
