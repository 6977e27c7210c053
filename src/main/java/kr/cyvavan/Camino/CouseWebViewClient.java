/*
 * Keeps every link inside the course WebView and records the last fully loaded URL in
 * CouseActivity.webBaseUrl.
 */
package kr.cyvavan.Camino;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*******************************************************************************
 * Couse web view client
 ******************************************************************************/
final class CouseWebViewClient extends WebViewClient {

	final CouseActivity activity;			/** Couse activity */
	
	CouseWebViewClient(CouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Set when a page finishes rather than when it starts, so webBaseUrl always names a page
		// that completed loading.
		activity.webBaseUrl = url;
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in the same view and returning true keeps any link from being handed to
		// another app.
		view.loadUrl(url);
		return true;
	}
	
}
