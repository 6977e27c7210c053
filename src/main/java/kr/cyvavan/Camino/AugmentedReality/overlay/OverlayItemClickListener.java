package kr.cyvavan.Camino.AugmentedReality.overlay;

import android.view.View;

final class OverlayItemClickListener
  implements View.OnClickListener
{
  final MarkerOverlay overlay;
  
  OverlayItemClickListener(MarkerOverlay paramLocationOverlay)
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
