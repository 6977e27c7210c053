package kr.cyvavan.Camino;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import kr.cyvavan.Util.JsonParser;

final class SecondaryLoadCallback
  extends AsyncHttpResponseHandler
{
  final CouseActivity activity;
  
  SecondaryLoadCallback(CouseActivity paramCouseActivity)
  {
    this.activity = paramCouseActivity;
  }
  
  @Override
  public final void onSuccess(String paramString)
  {
    JsonParser localJsonParser = new JsonParser();
    ArrayList localArrayList = new ArrayList();
    // Parsed with 1 as in the list callback, then stored as contents before the AR items are
    // built.
    localArrayList = localJsonParser.parseResults(paramString, 1);
    this.activity.courseData.contents = localArrayList;
    this.activity.showArItems(localArrayList);
    CouseActivity localCouseActivity = this.activity;
    // Dismisses the dialog without clearing web data.
    if (localCouseActivity.loadingDialog != null) {
      localCouseActivity.loadingDialog.dismiss();
    }
  }
}
