package kr.cyvavan.Camino;

import android.location.Location;
import android.view.View;

import java.util.ArrayList;

import kr.cyvavan.Camino.AugmentedReality.customviews.LocationView;
import kr.cyvavan.Camino.AugmentedReality.customviews.LocationViewListener;

/*******************************************************************************
 * Tag item visible listener
 ******************************************************************************/
final class ARVisibilityListener implements LocationViewListener {

	final CouseActivity activity;		/** Couse activity */
	
	ARVisibilityListener(CouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationsSelected(ArrayList views, Location newLocation) {
		// The list popup is filled and shown only while neither popup is open, so a selection never
		// replaces what is on screen.
		if(!(activity.locationPopup.getVisibility()==View.VISIBLE | activity.locationPopupList.getVisibility() == View.VISIBLE)) {
			activity.locationPopupList.getLocationItemList().setLocation(newLocation);
			activity.locationPopupList.getLocationItemList().setList(views);
			activity.locationPopupList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onLocationSelected(LocationView selected) {
		// Selection is likewise ignored while either popup is visible.
		if(!(activity.locationPopup.getVisibility()==View.VISIBLE | activity.locationPopupList.getVisibility() == View.VISIBLE)) {
			activity.updateLocationPopup(selected);
		}
	}
	
}
