package kr.cyvavan.Camino.View;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeAlertClient extends WebChromeClient
{
	final WebViewLayout owner;
	
	WebChromeAlertClient(WebViewLayout webviewlayout)
	{
		super();
		owner = webviewlayout;
	}
	
	/**
	 * Shows confirm() as a native dialog. Returning true makes the page wait until the JsResult is
	 * confirmed or cancelled, so the dialog can't be cancelled and only its buttons close it.
	 */
	public final boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
	{
		
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.activity);
			localBuilder.setMessage(paramString2)
			.setPositiveButton("확인", new JsConfirmOkListener(this, paramJsResult))
			.setNegativeButton("취소" ,new JsConfirmCancelListener(this, paramJsResult))
			.setCancelable(false);
		
		AlertDialog localAlertDialog = localBuilder.create();
		// Colour 0 is fully transparent ARGB, so the window has no background of its own.
		localAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		localAlertDialog.show();
		
		return true;
	}
	
	/**
	 * Same as onJsConfirm with a single button; the page waits until that button confirms the
	 * result.
	 */
	public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2,JsResult paramJsResult) 
	{
		
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.activity);
		
		localBuilder.setMessage(paramString2).setPositiveButton("확인", new JsAlertOkListener(this, paramJsResult)).setCancelable(false);
		
		AlertDialog localAlertDialog = localBuilder.create();
		
		localAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		localAlertDialog.show();
		
		return true;
	}
}
