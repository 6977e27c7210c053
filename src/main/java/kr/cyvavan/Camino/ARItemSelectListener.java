/*
 * Relays a detail request from the augmented-reality detail view to
 * CouseActivity.selectCourseItem, passing the ContentItem through unchanged.
 */
package kr.cyvavan.Camino;

import kr.cyvavan.Camino.AugmentedReality.customviews.DetailViewListener;
import kr.cyvavan.Object.ContentItem;

/*******************************************************************************
 * Tag item click listener
 ******************************************************************************/
final class ARItemSelectListener implements DetailViewListener {

	final CouseActivity activity;		/** Couse activity */
	
	ARItemSelectListener(CouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDetailRequested(ContentItem selectedItem) {
		// All selection handling happens in the activity; this method just hands the item to the
		// stored reference.
		activity.selectCourseItem(selectedItem);
	}
	
}
