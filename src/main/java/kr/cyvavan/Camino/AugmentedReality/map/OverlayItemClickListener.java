package kr.cyvavan.Camino.AugmentedReality.map;

import android.view.View;

final class OverlayItemClickListener
  implements View.OnClickListener
{
  final LocationOverlay overlay;
  
  OverlayItemClickListener(LocationOverlay paramLocationOverlay)
  {
    this.overlay = paramLocationOverlay;
  }
  
  /**
   * Every label button reports index 0, whichever label was clicked.
   */
  public final void onClick(View paramView)
  {
    this.overlay.onTap(0);
  }
}
