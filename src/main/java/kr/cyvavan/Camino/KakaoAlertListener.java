package kr.cyvavan.Camino;

import android.content.DialogInterface;

/*******************************************************************************
 * 카카오톡 설치 알림창 닫기
 ******************************************************************************/
final class KakaoAlertListener implements DialogInterface.OnClickListener {

	final DetailWebViewClient parent;		/** Detail web view client */
	
	KakaoAlertListener(DetailWebViewClient parent) {
		this.parent = parent;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only dismisses the alert; the parent client is stored but not read.
		dialog.dismiss();
	}
	
}
