/*
 * Shows, in a WebView, a page whose address comes in the launching Intent's "url" extra, with a
 * tab bar and title chosen by the stored language. onCreate reads the extra, sets up the WebView
 * with QRcodeWebViewClient and QRcodeChromeClient, and clears web data and session cookies. It
 * then loads the address only when isWebUrl accepts it, and builds the tab bar once. onDestroy
 * dismisses loadingDialog if anything has set it, then clears the web data again.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.ScreenScaler;

public class QRcodeActivity extends Activity {

	private LinearLayout tabBar;
	private kr.cyvavan.Camino.View.HangulTabBar koreanTabView;
	private kr.cyvavan.Camino.View.EnglishTabBar englishTabView;
	private int language;
	private WebView webView;
	private TextView titleText;
	/**
	 * Package-private and never assigned here, so onDestroy dismisses it only if other code in the
	 * package has set it.
	 */
	kr.cyvavan.Camino.View.LoadingDialog loadingDialog;
	private double screenWidth;
	private double screenHeight;
	private ScreenScaler screenInfo;
	/**
	 * Replaced in onCreate by the Intent extra, which is null when the extra is missing; isWebUrl
	 * handles that case.
	 */
	private String url = "";

	/**
	 * 쿠키를 삭제할 때 대략적으로 수행한다. 
	 */
	private void clearWebData(){
		// Only the WebView steps depend on the view existing; the cookie removal and sync below
		// always run.
		if(webView != null){
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
		}
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(QRcodeActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieSyncManager.sync();
	}

	static boolean isWebUrl(String value) {
		if (value == null) {
			return false;
		}
		String scheme = Uri.parse(value).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_webview);
		
		url = getIntent().getStringExtra("url");

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenInfo = new ScreenScaler(screenWidth, screenHeight);

		tabBar = (LinearLayout) findViewById(R.id.tabBar);

		titleText = (TextView) findViewById(R.id.q_title_text);

		webView = (WebView) findViewById(R.id.qrWebView);
		webView.setWebViewClient(new QRcodeWebViewClient(this));
		webView.setWebChromeClient(new QRcodeChromeClient(this));
		webView.setVerticalScrollBarEnabled(false);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setLoadWithOverviewMode(true);
		
		// Cleanup comes before loadUrl so the scanned page is fetched without cached content or
		// session cookies from an earlier visit.
		clearWebData();
		// When the check fails, nothing is loaded and the WebView stays empty under the title.
		if (isWebUrl(url)) {
			webView.loadUrl(url);
		}

		// The language is read only here, so unlike NoticeActivity, the tab bar and title are not
		// rebuilt on later resumes.
		language = LanguagePrefs.getLanguage(QRcodeActivity.this);
		if (language == 2) {
			tabBar.removeAllViews();
			titleText.setText("QR code search results.");
			englishTabView = new kr.cyvavan.Camino.View.EnglishTabBar(this,
					screenWidth, screenHeight);
			// Both branches select tab 4, while the notice and settings screens select 5.
			englishTabView.setTabChange(4);
			tabBar.addView(englishTabView);
		} else {

			tabBar.removeAllViews();
			titleText.setText("QR코드 검색 결과입니다.");
			koreanTabView = new kr.cyvavan.Camino.View.HangulTabBar(this,
					screenWidth, screenHeight);
			koreanTabView.setTabChange(4);
			tabBar.addView(koreanTabView);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before cleanup so it is not left attached to a finished
		// activity's window.
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		clearWebData();
		Log.e("SG", "onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This only refreshes the field from the current Intent; the WebView is not reloaded here.
		url = getIntent().getStringExtra("url");
	}

}
