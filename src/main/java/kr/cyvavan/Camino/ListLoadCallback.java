package kr.cyvavan.Camino;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import kr.cyvavan.Util.JsonParser;

final class ListLoadCallback
  extends AsyncHttpResponseHandler
{
  final CouseActivity activity;
  
  ListLoadCallback(CouseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onSuccess(String content)
  {
    JsonParser parser = new JsonParser();
    ArrayList places = parser.parseResults(content, 1);
    // A null result keeps the previous places and skips the refresh, but the dialog is still
    // dismissed.
    if (places != null)
    {
      this.activity.courseData.places = places;
      // Reads back the stored field, so the shown list is the one kept on courseData.
      CouseActivity.updateMapMarkers(this.activity, this.activity.courseData.places);
    }
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismiss();
    }
  }
}
