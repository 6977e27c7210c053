/*
 * Cancels the JsResult so the page's confirm() returns false, then closes the dialog.
 */
package kr.cyvavan.Camino.View;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener
{
	final WebChromeAlertClient owner;
	private final JsResult jsResult;
	
	JsConfirmCancelListener(WebChromeAlertClient client, JsResult result)
	{
		owner = client;
		jsResult = result;
	}
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Resolving the result before dismissing unblocks the waiting script.
		jsResult.cancel();
		dialog.dismiss();
	}
}
