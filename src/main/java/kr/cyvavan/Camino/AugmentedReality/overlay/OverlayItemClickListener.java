package kr.cyvavan.Camino.AugmentedReality.overlay;

import android.view.View;

final class OverlayItemClickListener
  implements View.OnClickListener
{
  final MarkerOverlay overlay;
  final int index;
  
  OverlayItemClickListener(MarkerOverlay overlay, int index)
  {
    this.overlay = overlay;
    this.index = index;
  }
  
  /**
   * Reports the index of the entry whose label button was clicked.
   */
  public final void onClick(View view)
  {
    this.overlay.onTap(this.index);
  }
}
