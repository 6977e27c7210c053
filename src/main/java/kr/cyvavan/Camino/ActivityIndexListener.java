/*
 * Copies each distance a DistanceListener reports into the activity's distanceLimit field,
 * replacing the previous value.
 */
package kr.cyvavan.Camino;

import kr.cyvavan.Camino.View.DistanceListener;

final class ActivityIndexListener
  implements DistanceListener
{
  final CouseActivity activity;
  
  ActivityIndexListener(CouseActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onDistanceChanged(int distance)
  {
    this.activity.distanceLimit = distance;
  }
}
