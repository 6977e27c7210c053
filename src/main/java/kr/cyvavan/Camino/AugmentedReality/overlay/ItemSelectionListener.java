package kr.cyvavan.Camino.AugmentedReality.overlay;

public abstract interface ItemSelectionListener
{
  /**
   * Called from MarkerOverlay.onTap with the entry at the tapped index.
   */
  public abstract void onItemSelected(LocationItem item);
}
