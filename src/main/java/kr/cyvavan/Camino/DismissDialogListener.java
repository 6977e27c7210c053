/*
 * Dialog button listener that only closes the dialog it is attached to; the stored activity
 * reference is not used by the click.
 */
package kr.cyvavan.Camino;

import android.content.DialogInterface;

/* --------------------------------------------------------------------------------
 * DismissDialogListener : 알림창 내려가기를 위한 클릭 리스너
 * ------------------------------------------------------------------------------*/
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final CaminoActivity activity;
	
	DismissDialogListener(final CaminoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
