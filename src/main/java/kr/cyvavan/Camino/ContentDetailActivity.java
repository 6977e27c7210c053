/*
 * Shows one content item's web page in a WebView and lets the user step through a list of items
 * passed in the starting intent. onCreate reads the items list, start position, title index, tab
 * number and coordinates, encrypts the coordinates with DesCipher, configures the WebView and
 * loads the page for the current item. The prev and next buttons move the position with
 * wrap-around and load that item's page, choosing the English or Korean page from LanguagePrefs at
 * each click. onResume rebuilds the language-dependent title, tab bar and button artwork.
 * onDestroy dismisses the loading dialog and clears the WebView's history, cache and session
 * cookies.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Camino.View.LoadingDialog;
import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Util.DesCipher;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.ScreenScaler;
import kr.cyvavan.course.CourseInfo;

public class ContentDetailActivity extends Activity implements View.OnClickListener {
	LinearLayout detailView;
	LinearLayout contentHidden;
	LinearLayout tabBar;
	private HangulTabBar koreanView;
	private EnglishTabBar englishView;
	
	/**
	 * A raw list of ContentItem taken from the "item" extra. It must hold at least one element and
	 * position must be in range, because get(position) runs in onCreate without a check.
	 */
	ArrayList items;
	int language;
	
	private TextView courseTitle;
	private Button backButton;
	private Button commentButton;
	Button titleButton;
	private Button prevButton;
	private Button nextButton;
	private LinearLayout slider;
	private LinearLayout titleBar;
	LoadingDialog loadingDialog;
	private Animation slideLeftAnim;
	private Animation slideRightAnim;
	WebView webView;
	private Vibrator vibrator;
	private ScreenScaler screenInfo; //전체 화면 비율을 구해주기 위한 객체
	private double screenWidth;
	private double screenHeight;
	/**
	 * The encrypted coordinate text that goes into every page URL. A field stays null if its
	 * encryption throws, and string concatenation then writes "null" into the URL.
	 */
	String latitude;
	String longitude;
	/**
	 * Index into items. Prev and next wrap it within 0 to items.size()-1.
	 */
	int position;
	/**
	 * Index into CourseInfo.routeNames or routeNamesKo, depending on the language.
	 */
	private int titleIndex;
	/**
	 * The tab marked as selected on the tab bar; 0 when the starting intent has no "tabNumber"
	 * extra.
	 */
	private int tabNumber = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couse_detail);
		
		Intent intent = getIntent();
		items = (ArrayList)intent.getSerializableExtra("item");
		tabNumber = intent.getIntExtra("tabNumber", 0);
		titleIndex = intent.getIntExtra("title", 0);
		position = intent.getIntExtra("position", 0);
		
		// A missing "lat" or "lon" extra gives 0.0.
		double lat = intent.getDoubleExtra("lat", 0);
		double lng = intent.getDoubleExtra("lon", 0);
				
		// 좌표는 암호화해서 URL에 넣는다. 실패하면 좌표 없이 진행한다.
		try {
			DesCipher desCipher = new DesCipher();
			// The decimal text of each double is what gets encrypted, e.g. 37.5 becomes "37.5".
			this.latitude = desCipher.encrypt(String.valueOf(lat));
			this.longitude = desCipher.encrypt(String.valueOf(lng));
		} catch (Exception e) {
		}
		
		// webView is still null here (it is assigned further down), so only the cookie steps of
		// clearWebData run.
		clearWebData(); //WebView 초기화
		
		//폰별 디바이스 체크를 위한 코드
		DisplayMetrics dm = new DisplayMetrics();
    	this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	screenWidth = dm.widthPixels;
    	screenHeight = dm.heightPixels;
    	
    	screenInfo = new ScreenScaler(screenWidth, screenHeight);
    	vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
    	contentHidden = (LinearLayout)findViewById(R.id.contentHidden);
    	contentHidden.setVisibility(View.GONE);
    	
		detailView = (LinearLayout)findViewById(R.id.detail_View);
		tabBar = (LinearLayout)findViewById(R.id.tabBar);
		// 뷰트리에 변화가 있다면 실행 됨.
		detailView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener2(this));
		
		titleBar = (LinearLayout)findViewById(R.id.C_titleBar);
		backButton = (Button)findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		courseTitle = (TextView)findViewById(R.id.couse_title);
		commentButton = (Button)findViewById(R.id.CommBtn);
		commentButton.setOnClickListener(this);
		prevButton = (Button)findViewById(R.id.t_btn01);
		prevButton.setOnClickListener(this);
		titleButton = (Button)findViewById(R.id.t_btn02);
		titleButton.setOnClickListener(this);
		// The title button shows the current item's title. A position outside items throws
		// IndexOutOfBoundsException here.
		titleButton.setText(((ContentItem)items.get(position)).contentTitle);
		nextButton = (Button)findViewById(R.id.t_btn03);
		nextButton.setOnClickListener(this);
		slider = (LinearLayout)findViewById(R.id.m_slider);
		
		slideLeftAnim = AnimationUtils.loadAnimation(this, R.anim.disappear_to_left);
		// The two slide animations are loaded once, each with a listener that receives this
		// activity.
		slideLeftAnim.setAnimationListener(new PrevPageAnimationListener(ContentDetailActivity.this));
		slideRightAnim = AnimationUtils.loadAnimation(this, R.anim.disappear_to_right);
		slideRightAnim.setAnimationListener(new NextPageAnimationListener(ContentDetailActivity.this));
		
		webView = (WebView)findViewById(R.id.web_View);
		
		webView.setWebViewClient(new ContentWebViewClient(ContentDetailActivity.this));
		webView.setWebChromeClient(new ContentChromeClient(this));
		webView.setVerticalScrollBarEnabled(false);
		
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled, and the page is scaled to fit the view width.
		settings.setJavaScriptEnabled(true);	//자바스크립트 허용
		settings.setBuiltInZoomControls(false); //줌 컨트롤 사용 안 함
		settings.setLoadWithOverviewMode(true);	//웹뷰에 페이지 크기 자동 조절
		
		// Logs the Korean page URL without the device registration id that the loaded URL carries.
		Log.e("상세페이지 URL","http://content.example/index.do?contentUid=ff80808138bf00650138c27d6d77000b&inineContentUid="
                +((ContentItem)items.get(position)).contentUid+"&latitude="+latitude+"&longitude="+longitude+"&Course=AR&Device=");
		
		language = LanguagePrefs.getLanguage(this);
		
		// Language 2 loads the English page with the extra language parameter, and any other value
		// loads the Korean page. Both append the GCM registration id as the Device value.
		if(language == 2){
			webView.loadUrl("http://content.example/index.do?contentUid=ff8080813968b72401396e49893a0018&inineContentUid="
                +((ContentItem)items.get(position)).contentUid+"&latitude="+latitude+"&longitude="+longitude+"&lenguage=eng&Course=AR&Device="+GCMRegistrar.getRegistrationId(ContentDetailActivity.this));
			
		}else{
			webView.loadUrl("http://content.example/index.do?contentUid=ff80808138bf00650138c27d6d77000b&inineContentUid="
	                +((ContentItem)items.get(position)).contentUid+"&latitude="+latitude+"&longitude="+longitude+"&Course=AR&Device="+GCMRegistrar.getRegistrationId(ContentDetailActivity.this) );
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		language = LanguagePrefs.getLanguage(this);
		// Runs on every resume. A new tab bar replaces the old one after removeAllViews, and it is
		// marked with the tabNumber from the starting intent.
		if(language == 2){
			courseTitle.setText(CourseInfo.routeNames[titleIndex]);
			tabBar.removeAllViews();
			backButton.setBackgroundResource(R.drawable.prev_select_e);
			englishView = new EnglishTabBar(this, screenWidth, screenHeight);
			englishView.setTabChange(tabNumber);
			tabBar.addView(englishView);
			commentButton.setBackgroundResource(R.drawable.btn_explain_e);
			prevButton.setBackgroundResource(R.drawable.ecostap_l);
			nextButton.setBackgroundResource(R.drawable.ecostap_r);
		}else{
			courseTitle.setText(CourseInfo.routeNamesKo[titleIndex]);
			tabBar.removeAllViews();
			backButton.setBackgroundResource(R.drawable.prev_select);
			koreanView = new HangulTabBar(this, screenWidth, screenHeight);
			koreanView.setTabChange(tabNumber);
			tabBar.addView(koreanView);
			commentButton.setBackgroundResource(R.drawable.btn_explain);
			prevButton.setBackgroundResource(R.drawable.costap_l);
			nextButton.setBackgroundResource(R.drawable.costap_r);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("SG", "onDestroy");
		// The loading dialog may never have been created, so it is dismissed only when present.
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		// webView is set by this point, so history, cache and view are cleared as well as the
		// session cookies.
		clearWebData();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on the comment button do nothing at all, not even the vibration.
		if(v != commentButton) {
			if(v == backButton) {
				vibrator.vibrate(50); //소리없는 알림
				// Back walks the WebView history first and finishes the activity only when there
				// is no earlier page.
				if (webView.canGoBack()) {
			          webView.goBack();
				} else
					finish();
			} else if (v == prevButton){
				vibrator.vibrate(50); //소리없는 알림
				
				// Wraps at the start: with 5 items, position 0 becomes -1 and then 4.
				position = position -1;
				if(position < 0)
					position = items.size()-1;
				
				Log.e("POS1", ""+position);
				ContentItem contentItem = (ContentItem)items.get(position);
				titleButton.setText(contentItem.contentTitle);
				
				// The language is read again at each click, so the page matches the current
				// setting.
				language = LanguagePrefs.getLanguage(this);
				
				if(language == 2){
					webView.loadUrl("http://content.example/index.do?contentUid=ff8080813968b72401396e49893a0018&inineContentUid="
			                +contentItem.contentUid+"&latitude="+latitude+"&longitude="+longitude+"&lenguage=eng&Course=AR&Device="+GCMRegistrar.getRegistrationId(ContentDetailActivity.this));
				}else{
					webView.loadUrl("http://content.example/index.do?contentUid=ff80808138bf00650138c27d6d77000b&inineContentUid="
			                +contentItem.contentUid+"&latitude="+latitude+"&longitude="+longitude+"&Course=AR&Device="+GCMRegistrar.getRegistrationId(ContentDetailActivity.this) );
				}
			} else if (v == titleButton){
				// 제목 버튼은 아무 동작도 하지 않는다.
			} else if (v == nextButton ){
				vibrator.vibrate(50); //소리없는 알림
				
				// Wraps at the end: with 5 items, position 4 becomes 5 and then 0.
				position = position +1;
				
				if(items.size() <= position)
					position = 0;
				
				Log.e("POS2", ""+position);
				ContentItem contentItem = (ContentItem)items.get(position);
				titleButton.setText(contentItem.contentTitle);
				
				language = LanguagePrefs.getLanguage(this);
				
				if(language == 2){
					webView.loadUrl("http://content.example/index.do?contentUid=ff8080813968b72401396e49893a0018&inineContentUid="
			                +contentItem.contentUid+"&latitude="+latitude+"&longitude="+longitude+"&lenguage=eng&Course=AR&Device="+GCMRegistrar.getRegistrationId(ContentDetailActivity.this));
				}else{
					webView.loadUrl("http://content.example/index.do?contentUid=ff80808138bf00650138c27d6d77000b&inineContentUid="
			                +contentItem.contentUid+"&latitude="+latitude+"&longitude="+longitude+"&Course=AR&Device="+GCMRegistrar.getRegistrationId(ContentDetailActivity.this) );
				}
				
			}
		}
	}
	
	private void clearWebData(){
		// The null check matters because onCreate calls this method before webView is assigned.
		if(webView != null){
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
		}
		// 쿠키 처리
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieSyncManager.sync();
	}
}
