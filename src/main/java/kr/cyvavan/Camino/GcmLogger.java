package kr.cyvavan.Camino;

import android.util.Log;

/*******************************************************************************
 * GCM message logger
 ******************************************************************************/
final class GcmLogger extends com.a.a.a.f {

	final GCMIntentService service;		/** GCM intent service */
	
	GcmLogger(GCMIntentService service) {
		this.service = service;
	}
	
	@Override
	public final void a(final String msg) {
		// The message goes to the superclass first, then is logged at error level under tag "P:".
		super.a(msg);
		Log.e("P:", msg);
	}
	
}
