/*
 * WebViewClient for the notice screen that keeps every navigation inside the WebView except
 * mailto: links, which become a send intent addressed to the text after the colon.
 */
package kr.cyvavan.Camino;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NoticeWebViewClient extends WebViewClient {
	final NoticeActivity activity;
	
	NoticeWebViewClient(final NoticeActivity activity) {
		this.activity = activity;
	}
	
	// 페이지 로딩이 끝나면 호출
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
	}
	
	// 페이지 로딩이 시작되면 호출
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
	}

	// 새로운 URL을 열때 호출
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.e("URL", url);
		
		if (url.startsWith("mailto:")) {
			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// Example: mailto:x splits into mailto and x, giving one recipient x; a bare mailto:
			// yields a single element, so the URL is loaded in the WebView instead.
			final String[] splitData = url.split(":");
			
			if (1 < splitData.length) {
				intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { splitData[1] });
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
	            intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
	            intent.setType("plain/text");
	            
	            activity.startActivity(intent);
			} else {
				view.loadUrl(url);
			}
		} else {
			view.loadUrl(url);
		}
		
		// Returns true in every branch because each branch has already handled the URL itself.
		return true;
	}
}
