/*
 * Pushes location fixes into the AR layout. On the first fix, or when both coordinates change, it
 * requests a redraw, stores the fix as currentLocation and passes it to ARLayout.readLocation.
 * Provider status callbacks are ignored.
 */
package kr.cyvavan.Camino.AugmentedReality.customviews;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class ARLayoutLocationListener implements LocationListener {

    /**
     * The stored currentLocation is also read by ARLayoutSensorListener, which passes it to each
     * ARLayout.updateLayout call.
     */
    final ARLayout layout;

    ARLayoutLocationListener(ARLayout layout) {
        this.layout = layout;
    }

    public final void onLocationChanged(Location location) {


        // Both latitude and longitude must differ; a move along only one axis is ignored.
        if (layout.currentLocation == null || layout.currentLocation.getLatitude() != location.getLatitude() && layout.currentLocation.getLongitude() != location.getLongitude()) {
            // postInvalidate only schedules a redraw; no drawing happens during this call.
            layout.postInvalidate();
            layout.currentLocation = location;
            ARLayout.readLocation(location);
        }
    }

    public final void onProviderDisabled(String provider) {
    }

    public final void onProviderEnabled(String provider) {
    }

    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
