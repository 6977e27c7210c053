/*
 * Parses a successful stamp response with JsonParser, shows the resulting groups in
 * MyStampActivity, and then closes the activity's loading dialog.
 */
package kr.cyvavan.Camino;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import kr.cyvavan.Util.JsonParser;

/*******************************************************************************
 * MyStamp load callback listener
 ******************************************************************************/
final class StampLoadCallback extends AsyncHttpResponseHandler {

	final MyStampActivity activity;			/** MyStamp activity */
	
	StampLoadCallback(MyStampActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(final String msg) {
		Log.e("aaa", msg);
		JsonParser parser = new JsonParser();
		ArrayList groups = parser.parseResults(msg, 3);
		// A null or empty result leaves the previous stamps and the list on screen untouched.
		if(groups != null && groups.size() > 0) {
			activity.stamps = groups;
			activity.showStampList(activity.stamps);
		}
		
		// The dialog is dismissed whether or not any groups were parsed.
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
		
}
