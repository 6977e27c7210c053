package kr.cyvavan.Camino;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import kr.cyvavan.Util.JsonParser;

final class ContentLoadCallback
  extends AsyncHttpResponseHandler
{
  final CouseActivity activity;
  
  ContentLoadCallback(CouseActivity paramCouseActivity)
  {
    this.activity = paramCouseActivity;
  }
  
  @Override
  public final void onSuccess(String paramString)
  {
    JsonParser localJsonParser = new JsonParser();
    ArrayList localArrayList = new ArrayList();
    // Passes 2 as the second argument, where the other load callbacks pass 1.
    localArrayList = localJsonParser.parseResults(paramString, 2);
    // Stored first, so the markers and the zoom view get the same list instance.
    this.activity.courseData.courses = localArrayList;
    CouseActivity.showCourseOverlays(this.activity, localArrayList);
    CouseActivity localCouseActivity = this.activity;
    // Without a zoom view the list is only kept on courseData.
    if (localCouseActivity.zoomImageView != null) {
      localCouseActivity.zoomImageView.setContentList(localArrayList);
    }
    localCouseActivity = this.activity;
    if (localCouseActivity.loadingDialog != null) {
      localCouseActivity.loadingDialog.dismiss();
    }
    // Web data is cleared last, after the dialog is gone.
    this.activity.clearWebData();
    // The course's places are asked for after its points are shown, so their markers stay.
    CouseActivity.requestCourseContents(this.activity);
  }
}
