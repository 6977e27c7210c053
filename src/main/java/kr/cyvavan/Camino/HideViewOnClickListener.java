package kr.cyvavan.Camino;

import android.view.View;

final class HideViewOnClickListener
  implements View.OnClickListener
{
  final CouseActivity activity;
  
  HideViewOnClickListener(CouseActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // A click only hides the list while it shows.
    if (this.activity.locationPopupList.getVisibility() == View.VISIBLE) {
      this.activity.locationPopupList.setVisibility(View.GONE);
    }
  }
}
