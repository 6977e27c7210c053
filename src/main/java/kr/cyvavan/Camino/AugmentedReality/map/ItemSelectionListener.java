package kr.cyvavan.Camino.AugmentedReality.map;

public abstract interface ItemSelectionListener
{
  /**
   * Called from LocationOverlay.onTap with the entry at the tapped index.
   */
  public abstract void onItemSelected(LocationItem paramLocationItem);
}
