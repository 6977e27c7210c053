package kr.cyvavan.Camino.View;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener
{
	final WebChromeAlertClient owner;
	private final JsResult jsResult;
	
	JsConfirmCancelListener(WebChromeAlertClient webchromeclient, JsResult jsresult)
	{
		owner = webchromeclient;
		jsResult = jsresult;
	}
	
	/**
	 * Resolves the page's confirm() as false, then closes the dialog.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) 
	{
		jsResult.cancel();
		paramDialogInterface.dismiss();
	}
}
