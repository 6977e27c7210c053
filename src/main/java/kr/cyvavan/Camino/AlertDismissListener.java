/*
 * Closes the push-message alert dialog built by GcmMessageHandler when its positive button is
 * pressed.
 */
package kr.cyvavan.Camino;

import android.content.DialogInterface;

/*******************************************************************************
 * Push message alert dialog dismiss listener
 ******************************************************************************/
final class AlertDismissListener implements DialogInterface.OnClickListener {

	final GcmMessageHandler parent;			/** Gcm message handler */
	
	AlertDismissListener(GcmMessageHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog passed in is the one whose button fired, so no stored reference to it is
		// needed.
		dialog.dismiss();
	}
	
}
