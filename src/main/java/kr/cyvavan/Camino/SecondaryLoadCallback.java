package kr.cyvavan.Camino;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import kr.cyvavan.Util.JsonParser;

final class SecondaryLoadCallback
  extends AsyncHttpResponseHandler
{
  final CouseActivity activity;
  
  SecondaryLoadCallback(CouseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onSuccess(String content)
  {
    JsonParser parser = new JsonParser();
    // Parsed with 1 as in the list callback, then stored as contents before the AR items are
    // built.
    ArrayList contents = parser.parseResults(content, 1);
    this.activity.courseData.contents = contents;
    this.activity.showArItems(contents);
    // Dismisses the dialog without clearing web data.
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismiss();
    }
  }
}
