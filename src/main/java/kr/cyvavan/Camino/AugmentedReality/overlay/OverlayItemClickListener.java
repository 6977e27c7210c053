package kr.cyvavan.Camino.AugmentedReality.overlay;

import android.view.View;

final class OverlayItemClickListener
  implements View.OnClickListener
{
  final MarkerOverlay overlay;
  final int index;
  
  OverlayItemClickListener(MarkerOverlay paramLocationOverlay, int paramInt)
  {
    this.overlay = paramLocationOverlay;
    this.index = paramInt;
  }
  
  /**
   * Reports the index of the entry whose label button was clicked.
   */
  public final void onClick(View paramView)
  {
    this.overlay.onTap(this.index);
  }
}
