/*
 * Confirms the JsResult so the page's confirm() returns true, then closes the dialog.
 */
package kr.cyvavan.Camino.View;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener
{
	final WebChromeAlertClient owner;
	private final JsResult jsResult;
	JsConfirmOkListener(WebChromeAlertClient client, JsResult result)
	{
		owner = client;
		jsResult = result;
	}

	public final void onClick(DialogInterface dialog, int which) 
	{
		// The result must be resolved so the page's script continues.
		jsResult.confirm();
		dialog.dismiss();
	}
}
