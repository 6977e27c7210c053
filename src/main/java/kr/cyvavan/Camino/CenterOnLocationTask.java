/*
 * When run, animates the activity's map to the position reported by its my-location overlay.
 */
package kr.cyvavan.Camino;

import com.google.android.maps.MapController;

final class CenterOnLocationTask
  implements Runnable
{
  final CouseActivity activity;
  
  CenterOnLocationTask(CouseActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    MapController mapController = this.activity.mapView.getController();
    mapController.animateTo(this.activity.myLocationOverlay.getMyLocation());
  }
}
