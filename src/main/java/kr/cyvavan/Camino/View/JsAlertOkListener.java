package kr.cyvavan.Camino.View;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener 
{
	final WebChromeAlertClient owner;
	private final JsResult jsResult;
	JsAlertOkListener(WebChromeAlertClient webchromeclient, JsResult jsresult)
	{
		owner = webchromeclient;
		jsResult = jsresult;
	}
	
	/**
	 * The page's alert() returns only after confirm() is called here.
	 */
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) 
	{
		jsResult.confirm();
		paramDialogInterface.dismiss();
	}
}
