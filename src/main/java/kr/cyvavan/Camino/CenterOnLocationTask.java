package kr.cyvavan.Camino;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;

final class CenterOnLocationTask
  implements Runnable
{
  final CouseActivity activity;
  
  CenterOnLocationTask(CouseActivity paramCouseActivity)
  {
    this.activity = paramCouseActivity;
  }
  
  public final void run()
  {
    // Fetches the controller on each run, so it follows the activity's current map view.
    MapController localMapController = this.activity.mapView.getController();
    GeoPoint localGeoPoint = this.activity.myLocationOverlay.getMyLocation();
    // Pans with animation rather than jumping straight to the point.
    localMapController.animateTo(localGeoPoint);
  }
}
