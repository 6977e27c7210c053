package kr.cyvavan.Camino;

import android.view.View;

final class HideViewOnClickListener
  implements View.OnClickListener
{
  final CouseActivity activity;
  
  HideViewOnClickListener(CouseActivity paramCouseActivity)
  {
    this.activity = paramCouseActivity;
  }
  
  public final void onClick(View paramView)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so a click only hides the list while it shows.
    if (this.activity.locationPopupList.getVisibility() == 0) {
      this.activity.locationPopupList.setVisibility(8);
    }
  }
}
