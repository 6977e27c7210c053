/*
 * Dialog button listener that finishes the CaminoActivity and then dismisses the dialog.
 */
package kr.cyvavan.Camino;

import android.content.DialogInterface;

/* --------------------------------------------------------------------------------
 * FinishDialogListener : 액티비티를 종료하고 알림창을 닫는 클릭 리스너
 * ------------------------------------------------------------------------------*/
final class FinishDialogListener implements DialogInterface.OnClickListener {
	final CaminoActivity activity;
	
	FinishDialogListener(final CaminoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// finish only requests closing, so the dialog is still dismissed explicitly right after.
		this.activity.finish();
		dialog.dismiss();
	}
}
