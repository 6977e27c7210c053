/*
 * WebChromeClient for the content detail screen whose JavaScript alert and confirm handlers both
 * return false, so the WebView applies its default handling to those dialogs.
 */
package kr.cyvavan.Camino;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ContentChromeClient extends WebChromeClient {
	final ContentDetailActivity activity;
	
	ContentChromeClient(final ContentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		return false;
	}
	
	@Override
	public final boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
		return false;
	}
}
