/*
 * Positive-button listener for the KakaoTalk-missing notice; clicking only dismisses the dialog,
 * and the stored client goes unused.
 */
package kr.cyvavan.Camino;

import android.content.DialogInterface;

final class KakaoDialogListener implements DialogInterface.OnClickListener {
	final ContentWebViewClient client;
	
	KakaoDialogListener(final ContentWebViewClient client) {
		this.client = client;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
