package kr.cyvavan.Camino;

import android.content.DialogInterface;

/* --------------------------------------------------------------------------------
 * ConfirmDialogListener : 확인 버튼을 위한 클릭 이벤트 리스너
 * ------------------------------------------------------------------------------*/
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final CaminoActivity activity;
	
	ConfirmDialogListener(final CaminoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// openLocationSettings runs before the dialog closes, so it runs while the dialog is still open.
		CaminoActivity.openLocationSettings(this.activity);
		dialog.dismiss();
	}
}
