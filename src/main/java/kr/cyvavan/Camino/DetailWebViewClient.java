package kr.cyvavan.Camino;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.cyvavan.Camino.View.LoadingDialog;
import kr.cyvavan.Util.KakaoLink;
import kr.cyvavan.Util.LanguagePrefs;

/*******************************************************************************
 * Details web view client
 ******************************************************************************/
final class DetailWebViewClient extends WebViewClient {

	final CouseDetailsActivity activity;	/** Couse details activity */
	KakaoLink kakaoChecker;				/** Kakao checker */
	boolean loading = false;
	
	DetailWebViewClient(CouseDetailsActivity activity) {
		this.activity = activity;
		this.kakaoChecker = KakaoLink.getInstance(activity.getApplicationContext());	
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.contentKey = url;
		
		if(view.getTitle() != null) {
			// A page without a title leaves the button's previous text in place.
			activity.pointButton.setText(view.getTitle());
		}
		
		if(activity.loadingDialog!= null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// A dialog still open from an earlier start is dismissed before the replacement is stored,
		// so a redirect does not leave an unreachable dialog on screen.
		if(activity.loadingDialog!= null) {
			activity.loadingDialog.dismiss();
		}
		activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean result = false;
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			activity.startActivity(intent);
			result = true;
		} else if (url.startsWith("kakaolink://")) {
			if (!kakaoChecker.isKakaoLinkInstalled()) {
				// The language is read again when the alert is built; 2 selects the English
				// strings, and any other value selects Korean.
				activity.language = LanguagePrefs.getLanguage(activity);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle((activity.language==2) ? "Notification" : "알림")
				.setMessage((activity.language==2) ? "kakaoTalk is not installed." : "카카오톡이 설치되어 있지 않습니다.")
				.setPositiveButton((activity.language==2) ? "OK" : "확인", new KakaoAlertListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}
			result =  true;
		} else if (url.startsWith("market://")) {
			// Store links go to an external activity, when the device has one.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
			}
			result =  true;
		} else {
			// The default result lets the WebView load the URL itself.
			result = super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}
	
}
