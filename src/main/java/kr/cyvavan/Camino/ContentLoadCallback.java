/*
 * Handles a successful web response by parsing it with mode 2 into the course list, storing that
 * list on the activity and drawing the course overlays, passing it to the zoom view, closing the
 * loading dialog and clearing web data, then requesting the course contents.
 */
package kr.cyvavan.Camino;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import kr.cyvavan.Util.JsonParser;

final class ContentLoadCallback
  extends AsyncHttpResponseHandler
{
  final CouseActivity activity;
  
  ContentLoadCallback(CouseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onSuccess(String content)
  {
    JsonParser parser = new JsonParser();
    ArrayList courses = parser.parseResults(content, 2);
    this.activity.courseData.courses = courses;
    CouseActivity.showCourseOverlays(this.activity, courses);
    // The zoom view and the dialog may be null, so each is checked before use.
    if (this.activity.zoomImageView != null) {
      this.activity.zoomImageView.setContentList(courses);
    }
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismiss();
    }
    this.activity.clearWebData();
    // The course's places are asked for after its points are shown, so their markers stay.
    CouseActivity.requestCourseContents(this.activity);
  }
}
