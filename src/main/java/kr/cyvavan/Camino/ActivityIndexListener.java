package kr.cyvavan.Camino;

import kr.cyvavan.Camino.View.DistanceListener;

final class ActivityIndexListener
  implements DistanceListener
{
  final CouseActivity activity;
  
  ActivityIndexListener(CouseActivity paramCouseActivity)
  {
    this.activity = paramCouseActivity;
  }
  
  /**
   * Only stores the new distance on the activity; nothing is redrawn here.
   */
  public final void onDistanceChanged(int paramInt)
  {
    this.activity.distanceLimit = paramInt;
  }
}
