/*
 * Holds a reference to the activity and overrides no AddressUpdateListener methods.
 */
package kr.cyvavan.Camino;

import kr.cyvavan.Camino.View.AddressUpdateListener;

final class EmptyViewCallback
  implements AddressUpdateListener
{
  final CouseActivity activity;
  
  EmptyViewCallback(CouseActivity activity)
  {
    this.activity = activity;
  }
}
