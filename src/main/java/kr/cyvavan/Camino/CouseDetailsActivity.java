/*
 * Shows one point of a course as a web page and lets the user step through the course's points
 * with previous and next buttons. onCreate reads the point list, course index, start position and
 * coordinates from the launching Intent, encrypts the coordinates with DesCipher, and loads the
 * page for the current point. onClick moves pointIndex and reloads the page, stopping at either
 * end with an alert. onResume rebuilds the title, tab bar and button images for the LanguagePrefs
 * value, where 2 selects English. The back key and back button walk WebView history first and only
 * finish the activity when none is left.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import kr.cyvavan.Object.CourseItem;
import kr.cyvavan.Util.DesCipher;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.ScreenScaler;
import kr.cyvavan.course.CourseInfo;

/**
 * 코스 디테일 화면
 * 
 */
public class CouseDetailsActivity extends Activity implements OnClickListener{
	/**
	 * Display size in pixels, set once in onCreate and reused by onResume to build the tab bar
	 * views.
	 */
	private double screenWidth;
	private double screenHeight;
	private ScreenScaler screenLayout;

	// 버튼 클릭 시 진동
	private Vibrator vibrator;
	/**
	 * Tab to highlight in the tab bar, taken from the Intent extra "tabNumber" (default 0) and
	 * applied again on every onResume.
	 */
	private int tabNumber = 0;

	// 타이틀 바 영역
	private LinearLayout titleBar;
	private Button backButton;
	private TextView courseTitle;
	private Button commentButton;

	LinearLayout tabBar;
	private HangulTabBar koreanTabView;
	private EnglishTabBar englishTabView;
	
	/**
	 * Cached LanguagePrefs value; it is re-read before each branch that depends on it, and
	 * showAlert relies on it being current when called.
	 */
	int language;
	
	WebView webView;
	
	/**
	 * Raw list holding CourseItem objects from the Intent extra "item"; each element is cast when
	 * read, and pointIndex must stay within 0..size-1.
	 */
	ArrayList points;
	int pointIndex;
	
	/**
	 * Index into the CourseInfo route name arrays; courseNumber is this plus one, so index 0 is
	 * sent to the server as Course=1.
	 */
	private int titleIndex;
	int courseNumber;

	/**
	 * Base page addresses, 1 for Korean and 2 for English; the point's contentUid is appended
	 * directly, followed by the query parameters.
	 */
	private static final String CONTENT_URL1 = "http://camino.example/index.do?contentUid=ff80808138bf00650138c27d6d77000b&inineContentUid=";
	private static final String CONTENT_URL2 = "http://camino.example/index.do?contentUid=ff8080813968b72401396e49893a0018&inineContentUid=";
	
	
	private Animation slideLeftOut;
	private Animation slideRightOut;
	private LinearLayout slider;
	
	private Button prevButton;
	Button pointButton;
	private Button nextButton;

	// GPS 좌표값 암호화
	String latitude;
	/**
	 * Encrypted coordinate text appended to every page URL; it is set only in onCreate.
	 */
	String longitude;
	
	String contentKey;

	LoadingDialog loadingDialog;

	/**
	 * Clears the WebView history, cache and drawn content when a WebView exists, then removes
	 * session cookies. CookieSyncManager.createInstance must run before getInstance().sync(). On
	 * the call from onCreate, webView is not yet assigned, so only the cookie part runs.
	 */
	private void clearWebData() {
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
		}

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couse_detail);

		Intent intent = getIntent();
		
		// Unchecked cast; if the extra is missing, points is null and the later
		// points.get(pointIndex) throws a NullPointerException.
		points = (ArrayList) intent.getSerializableExtra("item");
		tabNumber = intent.getIntExtra("tabNumber", 0);
		
		titleIndex = intent.getIntExtra("title", 0);
		courseNumber = titleIndex + 1;
		
		// Start point; it must be a valid index into points, because its title is read below
		// before any bounds check.
		pointIndex = intent.getIntExtra("position", 0);
		
		double lat = intent.getDoubleExtra("lat", 0.0);
		double lon = intent.getDoubleExtra("lon", 0.0);
		
		// On any exception the stack trace is printed and latitude/longitude stay null, which
		// string concatenation writes as the text "null" into every page URL.
		try {
			DesCipher des = new DesCipher();
			latitude = des.encrypt(String.valueOf(lat));
			longitude = des.encrypt(String.valueOf(lon));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs before webView is assigned, so here it only clears session cookies.
		clearWebData();
		
		hiddenLayout = (LinearLayout)findViewById(R.id.couserHidden);
		hiddenLayout.setVisibility(View.GONE);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		screenLayout = new ScreenScaler(screenWidth, screenHeight);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		detailView = (LinearLayout)findViewById(R.id.detail_View);
		tabBar = (LinearLayout)findViewById(R.id.tabBar);
		
		// The listener is constructed with this activity and registered on the detail view's tree,
		// so it is called on every layout pass of that view.
		detailView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
		titleBar = (LinearLayout) findViewById(R.id.C_titleBar);
		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		courseTitle = (TextView) findViewById(R.id.couse_title);
		commentButton = (Button) findViewById(R.id.CommBtn);
		commentButton.setOnClickListener(this);

		prevButton = (Button)findViewById(R.id.t_btn01);
		prevButton.setOnClickListener(this);
		pointButton = (Button)findViewById(R.id.t_btn02);
		pointButton.setOnClickListener(this);
		pointButton.setText(((CourseItem)points.get(pointIndex)).contentTitle);
		
		nextButton = (Button)findViewById(R.id.t_btn03);
		nextButton.setOnClickListener(this);

		slider = (LinearLayout)findViewById(R.id.m_slider);

		// Both slide animations get listeners constructed with this activity.
		slideLeftOut  = AnimationUtils.loadAnimation(this, R.anim.disappear_to_left);
		slideLeftOut.setAnimationListener(new PrevSlideListener(this));

		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.disappear_to_right);
		slideRightOut.setAnimationListener(new NextSlideListener(this));
		
		webView = (WebView) findViewById(R.id.web_View);
		// DetailWebViewClient receives this activity, so page events are handled by that class
		// rather than by the default browser behaviour.
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setVerticalScrollBarEnabled(false);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // JavaScript 사용 허용
		webSettings.setBuiltInZoomControls(false); // 줌 컨트롤 사용 안 함
		webSettings.setLoadWithOverviewMode(true);
		language = LanguagePrefs.getLanguage(this);
		// Both URL variants carry the encrypted coordinates, the course number and the GCM
		// registration id as Device; only the English one adds lenguage=eng.
		if(language == 2) {
			// 영어
			webView.loadUrl(CONTENT_URL2 + ((CourseItem)points.get(pointIndex)).contentUid + "&latitude=" +latitude+"&longitude="+longitude+"&lenguage=eng&Course="+courseNumber+"&Device="+GCMRegistrar.getRegistrationId(this));			
		}else {
			// 한글
			webView.loadUrl(CONTENT_URL1 + ((CourseItem)points.get(pointIndex)).contentUid + "&latitude=" +latitude+"&longitude="+longitude+"&Course="+courseNumber+"&Device="+GCMRegistrar.getRegistrationId(this));
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("SG", "onDestroy");
		// The loading dialog is dismissed before the window goes away, and web state is cleared
		// again so the next detail screen starts without this one's history or cookies.
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		clearWebData();
	}

	LinearLayout detailView;
	
	/**
	 * 웹뷰시 디바이스 백키 처리하여 웹뷰 히스토리를 남겨
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back walks the page history first; returning true consumes the key, so the default back
		// action does not also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			vibrator.vibrate(50);
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	LinearLayout hiddenLayout;
	
	@Override
	public void onClick(View src) {

		// The comment button has a listener but performs no action.
		if (src == commentButton) {
			// 동작 없음
		} else if (src == backButton) {
			vibrator.vibrate(50);
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			 
		}else if(src == prevButton) {
			vibrator.vibrate(50);
			// Example: at index 0 the decrement gives -1, which is reset to 0 and shows the
			// first-point alert without reloading; otherwise the previous point's title and page
			// are shown.
			pointIndex--;
			if(pointIndex < 0) {
				pointIndex = 0;
				
				String message = "";
				// Refreshed here so that showAlert picks the title and button text in the same
				// language as the message.
				language = LanguagePrefs.getLanguage(this);
				if(language == 2) {
					message = "The first point is..";
				}else {
					message = "처음 지점 입니다.";
				}
				showAlert(message);
			}else {
				CourseItem item = (CourseItem)points.get(pointIndex);
				pointButton.setText(item.contentTitle);
				language = LanguagePrefs.getLanguage(this);
				if(language == 2) {
					// 영어
					webView.loadUrl(CONTENT_URL2 + item.contentUid + "&latitude=" +latitude+"&longitude="+longitude+"&lenguage=eng&Course="+courseNumber+"&Device="+GCMRegistrar.getRegistrationId(this));			
				}else {
					// 한글
					webView.loadUrl(CONTENT_URL1 + item.contentUid + "&latitude=" +latitude+"&longitude="+longitude+"&Course="+courseNumber+"&Device="+GCMRegistrar.getRegistrationId(this));
				}
			}
		}else if(src == nextButton) {
			vibrator.vibrate(50);
			pointIndex++;
			// Example with 5 points at index 4: the increment gives 5, and 5 <= 5, so the index
			// returns to 4 and the last-point alert appears; the page is not reloaded.
			if(points.size() <= pointIndex) {
				pointIndex = points.size()-1;
				
				String message = "";
				language = LanguagePrefs.getLanguage(this);
				if(language == 2) {
					message = "Is the last point ..";
				}else {
					message = "마지막 지점 입니다.";
				}
				showAlert(message);
			}else {
				CourseItem item = (CourseItem)points.get(pointIndex);
				
				pointButton.setText(item.contentTitle);
				language = LanguagePrefs.getLanguage(this);
				if(language == 2) {
					// 영어
					webView.loadUrl(CONTENT_URL2 + item.contentUid + "&latitude=" +latitude+"&longitude="+longitude+"&lenguage=eng&Course="+courseNumber+"&Device="+GCMRegistrar.getRegistrationId(this));			
				}else {
					// 한글
					webView.loadUrl(CONTENT_URL1 + item.contentUid + "&latitude=" +latitude+"&longitude="+longitude+"&Course="+courseNumber+"&Device="+GCMRegistrar.getRegistrationId(this));
				}	
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so a language change made on another screen is applied when the
		// user returns here.
		language = LanguagePrefs.getLanguage(this);
		if(language == 2) {
			// titleIndex must be within both the routeNames and routeNamesKo arrays.
			courseTitle.setText(CourseInfo.routeNames[titleIndex]);
			backButton.setBackgroundResource(R.drawable.prev_select_e);
			// Old tab views are removed before a new bar is added, so repeated resumes do not
			// stack tab bars.
			tabBar.removeAllViews();
			englishTabView = new EnglishTabBar(this, screenWidth, screenHeight);
			englishTabView.setTabChange(tabNumber);
			tabBar.addView(englishTabView);
			commentButton.setBackgroundResource(R.drawable.btn_explain_e);
			
			prevButton.setBackgroundResource(R.drawable.ecostap_l);
			nextButton.setBackgroundResource(R.drawable.ecostap_r);
			
		}else {
			courseTitle.setText(CourseInfo.routeNamesKo[titleIndex]);
			backButton.setBackgroundResource(R.drawable.prev_select);
			tabBar.removeAllViews();
			koreanTabView = new HangulTabBar(this, screenWidth, screenHeight);
			koreanTabView.setTabChange(tabNumber);
			tabBar.addView(koreanTabView);
			commentButton.setBackgroundResource(R.drawable.btn_explain);
			
			prevButton.setBackgroundResource(R.drawable.costap_l);
			nextButton.setBackgroundResource(R.drawable.costap_r);
		}
		
	}
	
	/**
	 * Builds a one-button dialog whose title and button text follow the language field;
	 * DialogDismissListener, given this activity, handles the button press.
	 */
	private void showAlert(String message) {
		String title = "";
		String button = "";
		
		if(language == 2) {
			title = "Notification";
			button = "OK";
		}else {
			title = "알림";
			button = "확인";
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(this);     
		alert.setTitle(title)   
			 .setMessage(message)   
			 .setPositiveButton(button, new DialogDismissListener(this));     
		AlertDialog dialog = alert.create();
		dialog.show();    
	}
}
