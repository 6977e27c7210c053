package kr.cyvavan.Camino;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.cyvavan.Camino.View.LoadingDialog;

final class QRcodeWebViewClient extends WebViewClient {
	final QRcodeActivity activity;
	
	QRcodeWebViewClient(final QRcodeActivity activity) {
		this.activity = activity;
	}
	
	// 페이지 로딩이 끝나면 호출
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		
		// loadingDialog is null if a page finishes before any start has created the dialog.
		if (null != this.activity.loadingDialog)
			this.activity.loadingDialog.dismiss();
	}
	
	// 페이지 로딩이 시작되면 호출
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// The previous dialog is closed first, so redirects never stack loading dialogs.
		if (null != this.activity.loadingDialog)
			this.activity.loadingDialog.dismiss();
		this.activity.loadingDialog = new LoadingDialog(this.activity);
		this.activity.loadingDialog.show();
	}

	// 새로운 URL을 열때 호출
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// market links go to an external activity (none on a device without a store), http and
		// https URLs load in this WebView, and any other scheme is not loaded.
		if (url.startsWith("market://")) {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			
			try {
				this.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		} else if (QRcodeActivity.isWebUrl(url)) {
			view.loadUrl(url);
		}
		
		return true;
	}
}
