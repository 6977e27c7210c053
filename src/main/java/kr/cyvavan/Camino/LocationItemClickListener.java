/*
 * Handles a tap in the list popup of nearby locations: the tapped row's LocationView opens in the
 * single-location popup, and the list is hidden.
 */
package kr.cyvavan.Camino;

import android.view.View;
import android.widget.AdapterView;

import kr.cyvavan.Camino.AugmentedReality.customviews.LocationView;

/*******************************************************************************
 * Tag location item click listener
 ******************************************************************************/
final class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final CouseActivity activity;		/** Couse activity */
	
	LocationItemClickListener(CouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each row carries its LocationView in the view tag; the cast relies on the list adapter
		// having set it.
		LocationView selected = (LocationView) view.getTag();
		activity.locationPopupList.getLocationItemList().getLocation();
		activity.updateLocationPopup(selected);
		// Hiding the list afterwards leaves only the single-location popup visible.
		activity.locationPopupList.setVisibility(View.GONE);
	}
	
}
