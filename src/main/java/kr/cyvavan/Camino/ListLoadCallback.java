package kr.cyvavan.Camino;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import kr.cyvavan.Util.JsonParser;

final class ListLoadCallback
  extends AsyncHttpResponseHandler
{
  final CouseActivity activity;
  
  ListLoadCallback(CouseActivity paramCouseActivity)
  {
    this.activity = paramCouseActivity;
  }
  
  @Override
  public final void onSuccess(String paramString)
  {
    JsonParser localJsonParser = new JsonParser();
    ArrayList localArrayList = new ArrayList();
    localArrayList = localJsonParser.parseResults(paramString, 1);
    // A null result keeps the previous places and skips the refresh, but the dialog is still
    // dismissed.
    if (localArrayList != null)
    {
      this.activity.courseData.places = localArrayList;
      CouseActivity localCouseActivity = this.activity;
      // Reads back the stored field, so the shown list is the one kept on courseData.
      ArrayList localArrayList1 = localCouseActivity.courseData.places;
      CouseActivity.updateMapMarkers(localCouseActivity, localArrayList1);
    }
    CouseActivity localCouseActivity = this.activity;
    if (localCouseActivity.loadingDialog != null) {
      localCouseActivity.loadingDialog.dismiss();
    }
  }
}
