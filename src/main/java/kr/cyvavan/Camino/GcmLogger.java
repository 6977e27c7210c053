/*
 * Receives the HTTP response of a request issued with GCMIntentService and writes the response
 * body to the Android log under the tag "P:".
 */
package kr.cyvavan.Camino;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

/*******************************************************************************
 * GCM message logger
 ******************************************************************************/
final class GcmLogger extends AsyncHttpResponseHandler {

	final GCMIntentService service;		/** GCM intent service */
	
	GcmLogger(GCMIntentService service) {
		this.service = service;
	}
	
	@Override
	public final void onSuccess(final String msg) {
		super.onSuccess(msg);
		Log.e("P:", msg);
	}
	
}
