package kr.cyvavan.Camino.View;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeAlertClient extends WebChromeClient
{
	final WebViewLayout owner;
	
	WebChromeAlertClient(WebViewLayout webViewLayout)
	{
		super();
		owner = webViewLayout;
	}
	
	/**
	 * Shows confirm() as a native dialog. Returning true makes the page wait until the JsResult is
	 * confirmed or cancelled, so the dialog can't be cancelled and only its buttons close it.
	 */
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setMessage(message)
			.setPositiveButton("확인", new JsConfirmOkListener(this, result))
			.setNegativeButton("취소" ,new JsConfirmCancelListener(this, result))
			.setCancelable(false);
		
		AlertDialog dialog = builder.create();
		// The window has no background of its own.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		
		return true;
	}
	
	/**
	 * Same as onJsConfirm with a single button; the page waits until that button confirms the
	 * result.
	 */
	public final boolean onJsAlert(WebView view, String url, String message,JsResult result) 
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		
		builder.setMessage(message).setPositiveButton("확인", new JsAlertOkListener(this, result)).setCancelable(false);
		
		AlertDialog dialog = builder.create();
		
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		
		return true;
	}
}
