package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.location.Location;

import java.util.ArrayList;

/**
 * Receives the LocationViews the user picked: several at once with the current location, or one.
 */
public interface LocationViewListener {
    void onLocationsSelected(ArrayList views, Location location);

    void onLocationSelected(LocationView view);
}
