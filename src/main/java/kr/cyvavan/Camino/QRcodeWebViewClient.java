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
		
		// contentView is null if a page finishes before any start has created the dialog.
		if (null != this.activity.contentView)
			this.activity.contentView.dismiss();
	}
	
	// 페이지 로딩이 시작되면 호출
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// The previous dialog is closed first, so redirects never stack loading dialogs.
		if (null != this.activity.contentView)
			this.activity.contentView.dismiss();
		this.activity.contentView = new LoadingDialog(this.activity);
		this.activity.contentView.show();
	}

	// 새로운 URL을 열때 호출
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// market links go to an external activity (none on a device without a store), http and
		// https URLs load in this WebView, and any other scheme is not loaded.
		if (url.startsWith("market://")) {
			final Uri parseUri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, parseUri);
			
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
