/*
 * Shows one fixed notice web page in a WebView, with a back button and a language-dependent tab
 * bar and title. onCreate finds the views, sets up the WebView with a NoticeWebViewClient, clears
 * stored web data and session cookies, and then loads the page, so each visit starts without
 * leftovers from the last one. onResume, not onCreate, builds the tab bar and title text from the
 * stored language, so a language change made in SettingActivity shows when the user comes back to
 * this screen. onDestroy clears the web data again.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.ScreenScaler;

public class NoticeActivity extends Activity implements View.OnClickListener {
	private LinearLayout tabBar;
	private kr.cyvavan.Camino.View.HangulTabBar koreanTabView;
	private kr.cyvavan.Camino.View.EnglishTabBar englishTabView;
	private Button backButton;
	private TextView titleText;
	private WebView webView;
	private double screenWidth;
	private double screenHeight;
	private ScreenScaler screenInfo;
	
	/**
	 * 쿠키를 삭제할 때 대략적으로 수행한다. 
	 */
	private void clearWebData(){
		// The guard covers only the WebView steps; the cookie steps below run even when there is
		// no WebView.
		if(webView != null){
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
		}
		// The sync manager is created before the cookie change and synced after it, so removing
		// the session cookies reaches the cookie store and not just memory.
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(NoticeActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieSyncManager.sync();
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity; the back button is the only view that has this activity
		// as its click listener.
		if (v == backButton) {
			this.finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_view);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width and height are kept as fields because onResume passes them to whichever tab bar it
		// builds.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenInfo = new ScreenScaler(screenWidth, screenHeight);

		tabBar = (LinearLayout) findViewById(R.id.tabBar);

		backButton = (Button) findViewById(R.id.s_back_btn);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.s_title_text);

		webView = (WebView) findViewById(R.id.notiWebView);
		webView.setWebViewClient(new NoticeWebViewClient(this));
		webView.setVerticalScrollBarEnabled(false);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setLoadWithOverviewMode(true);
		
		// Clearing before loadUrl means the page is requested with no cached copy, history or
		// session cookies left from an earlier instance.
		clearWebData();
		webView.loadUrl("http://road.example/index.do?contentUid=ff80808138c4d0580138fc099d090050");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same cleanup runs on exit, so session cookies set by the notice page do not outlive
		// this screen.
		clearWebData();
		Log.e("SG","onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		int language = LanguagePrefs.getLanguage(NoticeActivity.this);
		Log.e("언어", "" + language);
		// A stored value of 2 selects English; any other value, including whatever getLanguage
		// returns when nothing was saved, falls to Korean.
		if (language == 2) {
			// The bar is emptied first because onResume runs on every return to the screen;
			// otherwise each resume would add another tab bar.
			tabBar.removeAllViews();
			englishTabView = new kr.cyvavan.Camino.View.EnglishTabBar(this,
					screenWidth, screenHeight);
			// Both branches pass 5, the same value SettingActivity gives its tab bars, so this
			// screen selects the same tab as the settings screen.
			englishTabView.setTabChange(5);
			tabBar.addView(englishTabView);
			titleText.setText("Notice");
			backButton.setBackgroundResource(R.drawable.prev_select_e);
		} else {
			tabBar.removeAllViews();
			koreanTabView = new kr.cyvavan.Camino.View.HangulTabBar(this,
					screenWidth, screenHeight);
			koreanTabView.setTabChange(5);
			tabBar.addView(koreanTabView);
			titleText.setText("공지사항");
			backButton.setBackgroundResource(R.drawable.prev_select);
		}
	}

}
