/*
 * Confirms the JsResult for a page's alert() so the page resumes, then closes the dialog.
 */
package kr.cyvavan.Camino.View;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener 
{
	final WebChromeAlertClient owner;
	private final JsResult jsResult;
	JsAlertOkListener(WebChromeAlertClient client, JsResult result)
	{
		owner = client;
		jsResult = result;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Each JsResult must be resolved once; until then, the page's script stays blocked.
		jsResult.confirm();
		dialog.dismiss();
	}
}
