/*
 * Drives page loading in the content detail screen's WebView. Each page start replaces the
 * activity's shared loading dialog with a new one, and each finish dismisses it and copies the
 * page title into the title button. Link clicks are routed by scheme: tel: links and kakaolink:
 * links (when KakaoTalk is installed) open external activities. A kakaolink: link without the app
 * shows a localized notice, market: links open the store, and every other URL loads in the same
 * WebView.
 */
package kr.cyvavan.Camino;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.cyvavan.Camino.View.LoadingDialog;
import kr.cyvavan.Util.LanguagePrefs;

final class ContentWebViewClient extends WebViewClient {
	final ContentDetailActivity activity;
	kr.cyvavan.Util.KakaoLink linkHelper;
	
	ContentWebViewClient(final ContentDetailActivity activity) {
		this.activity = activity;
		// The KakaoLink helper is fetched once with the application context and reused for the
		// install check on every kakaolink URL.
		this.linkHelper = kr.cyvavan.Util.KakaoLink.getInstance(this.activity.getApplicationContext());
	}
	
	// 페이지 로딩이 끝나면 호출
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		
		if (null != this.activity.loadingDialog)
			this.activity.loadingDialog.dismiss();
		
		// getTitle can return null for a page without a title, in which case the button keeps its
		// previous text.
		final String pageTitle = view.getTitle();
		if (null != pageTitle)
			this.activity.titleButton.setText(view.getTitle());
	}
	
	// 페이지 로딩이 시작되면 호출
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		// Any dialog left from an earlier start is dismissed before the field is replaced, so a
		// redirect that starts a second load does not leave an extra dialog showing.
		if (null != this.activity.loadingDialog)
			this.activity.loadingDialog.dismiss();
		this.activity.loadingDialog = new LoadingDialog(this.activity);
		this.activity.loadingDialog.show();
	}

	// 새로운 URL을 열때 호출
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.e("", "detailActivity url = " + url);
		
		if (url.startsWith("tel:")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.activity.startActivity(intent);
        } else if (url.startsWith("kakaolink://")) {
            // 카카오톡이 설치되어 있지 않으면 알림창을 띄운다.
            if (false == this.linkHelper.isKakaoLinkInstalled()) {
            	// The language is read again at click time. Language 2 selects the English dialog
            	// text.
            	this.activity.language = LanguagePrefs.getLanguage(this.activity);
                
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    			builder.setTitle((this.activity.language == 2) ? "Notification" : "알림")
    			.setMessage((this.activity.language == 2) ? "kakaoTalk is not installed." : "카카오톡이 설치되어 있지 않습니다.")
    			.setPositiveButton((this.activity.language == 2) ? "OK" : "확인", new KakaoDialogListener(this));
    			final AlertDialog alert = builder.create();
    			alert.show();
            } else {
    			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    			this.activity.startActivity(intent);
            }
        } else {
        	// market links go to an external activity (none on a device without a store). Every other
        	// URL is loaded explicitly.
        	if (url.startsWith("market://")) {
        		try {
        			this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        		} catch (ActivityNotFoundException e) {
        		}
        	} else {
        		view.loadUrl(url);
        	}
        }
		
		// Returning true in every branch stops the WebView's own navigation; ordinary pages still
		// load through the explicit loadUrl call above.
		return true;
	}
}
