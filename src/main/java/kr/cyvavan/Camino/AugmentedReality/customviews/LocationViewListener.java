package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.location.Location;

import java.util.ArrayList;

/**
 * Receives the view list with each new location, and the LocationView the user picked.
 */
public interface LocationViewListener {
    void onLocationUpdated(ArrayList views, Location location);

    void onLocationSelected(LocationView view);
}
