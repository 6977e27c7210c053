/*
 * Builds the home screen: nine course menu buttons, a simplified map overlay holding a zoomable
 * image, and a tab bar, all drawn in Korean (language 1, also the fallback) or English (language
 * 2) artwork chosen from LanguagePrefs. onCreate looks up the views, applies the language, and
 * creates the map controller and a shared PlayerView kept in a static field. It also sets up push
 * registration and an asynchronous board request, each only when its preference is on. onResume
 * re-reads the language on every return, restarts GPS updates (which onPause stops) and reloads
 * the map bitmap. The back key closes the map overlay before it closes the activity.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.loopj.android.http.AsyncHttpClient;
import com.cyvavan.Camino.Player.PlayerView;

import java.io.FileNotFoundException;
import java.io.IOException;

import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Util.BgmPrefs;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.PushPreferences;
import kr.cyvavan.Util.ScreenScaler;
import kr.cyvavan.Util.UpdatePreferences;
import kr.cyvavan.Util.ZoomInController;
import kr.cyvavan.course.CourseInfo;

public class CaminoActivity extends Activity implements LocationListener, View.OnClickListener {
	/**
	 * Set to the newest instance in every onCreate; public and static, so any class can reach the
	 * current home activity without holding a reference.
	 */
	public static Activity currentActivity;
	/**
	 * A new PlayerView replaces this in every onCreate. onDestroy releases whichever player the
	 * field holds at that moment.
	 */
	public static PlayerView player;
	
	private TextView versionText;
	private LinearLayout logoView;
	/**
	 * 1 selects the Korean artwork and 2 the English artwork. It is re-read from LanguagePrefs in
	 * onCreate, onResume and checkUpdate, so changes made on other screens are picked up.
	 */
	private int language;
	private Vibrator vibrator;
	private ScreenScaler screenInfo; //전체 화면 비율을 구해주기 위한 객체
	/**
	 * Display size in pixels from onCreate; both tab bars are built from these two values.
	 */
	private double screenWidth;
	private double screenHeight;
	
	private LinearLayout tabBar; 
	private HangulTabBar koreanTabBar;
	private EnglishTabBar englishTabBar;
	private TextView simpleMapTitle;
	/**
	 * The menu screen, made visible again whenever the map overlay is closed.
	 */
	LinearLayout mainView;
	/**
	 * The map overlay; onClick, onKeyDown and onPause only ever switch it between VISIBLE and
	 * INVISIBLE.
	 */
	LinearLayout mapView;
	private Button mapCloseButton;
	private Button mapOpenButton;
	private Button menuButton1;
	private Button menuButton2;
	private Button menuButton3;
	private Button menuButton4;
	private Button menuButton5;
	private Button menuButton6;
	private Button menuButton7;
	private Button menuButton8;
	private Button menuButton9;
	
	private Animation exitAnim;
	private Animation exitAnim2;
	private LocationManager locationManager;
	/**
	 * Created once in onCreate and added to mapLayout. Its bitmap is replaced in each onResume and
	 * set to null in onDestroy.
	 */
	private ZoomInController zoomInController;
	private LinearLayout mapLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		currentActivity = this;
		
		//폰별 디바이스 체크를 위한 코드
		DisplayMetrics dm = new DisplayMetrics();
    	// Fills dm with the current display size, which is read into screenWidth and screenHeight
    	// below.
    	this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
    	screenWidth = dm.widthPixels;
    	screenHeight = dm.heightPixels;
    	
    	screenInfo = new ScreenScaler(screenWidth, screenHeight);

    	vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    	locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Every view that showKoreanMenu or showEnglishMenu touches must be looked up before the
		// language branch below runs. Otherwise those methods would call setBackgroundResource on
		// a null field.
		tabBar = (LinearLayout)findViewById(R.id.tabBar);
		simpleMapTitle = (TextView)findViewById(R.id.simpleMapTitle);
		mainView = (LinearLayout)findViewById(R.id.main_view);
		mapView = (LinearLayout)findViewById(R.id.map_view);
		mapCloseButton = (Button)findViewById(R.id.map_close);
		mapCloseButton.setOnClickListener(this);
		mapOpenButton = (Button)findViewById(R.id.map_opne);
		mapOpenButton.setOnClickListener(this);
		menuButton1 = (Button)findViewById(R.id.menu01);
		menuButton1.setOnClickListener(this);
		menuButton2 = (Button)findViewById(R.id.menu02);
		menuButton2.setOnClickListener(this);
		menuButton3 = (Button)findViewById(R.id.menu03);
		menuButton3.setOnClickListener(this);
		menuButton4 = (Button)findViewById(R.id.menu04);
		menuButton4.setOnClickListener(this);
		menuButton5 = (Button)findViewById(R.id.menu05);
		menuButton5.setOnClickListener(this);
		menuButton6 = (Button)findViewById(R.id.menu06);
		menuButton6.setOnClickListener(this);
		menuButton7 = (Button)findViewById(R.id.menu07);
		menuButton7.setOnClickListener(this);
		menuButton8 = (Button)findViewById(R.id.menu08);
		menuButton8.setOnClickListener(this);
		menuButton9 = (Button)findViewById(R.id.menu09);
		menuButton9.setOnClickListener(this);
		versionText = (TextView)findViewById(R.id.versionText);
		
		try {
			// The version name is shown with a leading "v", e.g. versionName 1.2 gives "v1.2". If
			// the package lookup fails, the stack trace is printed and the layout's own text
			// stays.
			String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			versionText.setText("v" + version);
		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		logoView = (LinearLayout)findViewById(R.id.logoImage);
		language = LanguagePrefs.getLanguage(this);
		
		//지도 화면 로딩
		if(language == 1) showKoreanMenu();
		else if(language == 2) showEnglishMenu();
		else {
			// Any stored language other than 1 or 2 is overwritten with 1. Later reads in onResume
			// and other screens then agree with the Korean menu shown here.
			LanguagePrefs.setLanguage(this, 1);
			showKoreanMenu();
		}
		
		//약식 지도 화면 로딩
		mapLayout = (LinearLayout)findViewById(R.id.map_layout);
    	
    	if(language == 2){
    		// The map starts on checkpoint coordinates chosen by language: index 1 for English,
    		// index 0 otherwise. The remaining arguments are the same in both branches.
    		zoomInController = new ZoomInController(CaminoActivity.this, CourseInfo.checkpointXs[1], CourseInfo.checkpointYs[1], null,true, 0);
		}else{
			zoomInController = new ZoomInController(CaminoActivity.this, CourseInfo.checkpointXs[0], CourseInfo.checkpointYs[0], null,true, 0);
			
		}
    	mapLayout.addView(zoomInController);
    	
    	// BGM 설정이 아직 안되어있다면 디폴트 값으로 셋팅합니다.
		if (BgmPrefs.getBgm(this) == 0) {
			// Only 0 is rewritten; any other stored BGM value is left as it is.
			BgmPrefs.setBgm(this, 1);
		}
		
		player = new PlayerView(this);
		// refreshTabs runs straight after construction, before any later lifecycle callback.
		player.refreshTabs();
		
		//구글 푸시 등록
		if(PushPreferences.isPushEnabled(this)){	
			// Make sure the device has the proper dependencies.
			int sdkVersion = Build.VERSION.SDK_INT;
			// The SDK and package checks throw UnsupportedOperationException, which nothing here
			// catches. They run only when PushPreferences reports push as enabled.
			if (sdkVersion < 8) {
				throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + sdkVersion + ")");
			}
			PackageManager packageManager = getPackageManager();
			try {
				packageManager.getPackageInfo("com.google.android.gsf", 0);
			} catch (PackageManager.NameNotFoundException e) {
				throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
			}
			GCMRegistrar.checkManifest(this);
		
			// Registers only when GCMRegistrar has no stored registration id; otherwise it just
			// logs that one exists.
			if (GCMRegistrar.getRegistrationId(this).equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			}else{
				Log.e("push", "이미 등록");
			}
			Log.e("push", "Start");
		}
		
		//게시판 정보 업데이트
		if(UpdatePreferences.isUpdateEnabled(this)){
			AsyncHttpClient client = new AsyncHttpClient();
			// The request is asynchronous: onCreate returns at once, and the response is delivered
			// to a DataTitleResponseHandler that holds this activity.
			client.get("http://content.example/planweb/board/json.do?boardUid=ff80808139dee9230139e2ed5ed20001", new DataTitleResponseHandler(CaminoActivity.this));
		}
		
		exitAnim = AnimationUtils.loadAnimation(this, R.anim.exitanim);
		// Both exit animations are loaded once here, each with a listener that receives this
		// activity.
		exitAnim.setAnimationListener(new EmptyAnimationListener(CaminoActivity.this));		
		exitAnim2 = AnimationUtils.loadAnimation(this, R.anim.exitanim2);
		exitAnim2.setAnimationListener(new SwitchViewAnimationListener(CaminoActivity.this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);

		// Fetched again because onPause sets locationManager to null. Without this,
		// requestLocationUpdates would hit a null field on every resume after a pause.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Asks for GPS fixes at most every 1000 ms with a minimum distance of 0 m. The fixes go to
		// the LocationListener methods of this class, which are empty.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		
		// When the GPS provider is off, shows a dialog with English text for language 2 and Korean
		// text otherwise. Its two buttons are handled by ConfirmDialogListener and
		// FinishDialogListener, both given this activity.
		if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			int languageCode = LanguagePrefs.getLanguage(CaminoActivity.this);
			AlertDialog.Builder builder = new AlertDialog.Builder(CaminoActivity.this);
			String caption = "";
			
			if(languageCode == 2) caption = "Notice";
			else caption = "알림";
			
			builder.setTitle(caption);
			
			String guide = "";
			if(languageCode == 2) guide = "Location accuracy is improved when the wireless network and GPS are turned on. Do you want to connect?";
			else guide = "정확한 위치정보를 위해 무선네트워크와GPS를 이용한 위치 설정이 필요합니다. 연결하시겠습니까?";
			
			builder.setMessage(guide)
	    	.setNegativeButton((languageCode == 2 ? "OK" : "확인"), new ConfirmDialogListener(CaminoActivity.this))
	    	.setPositiveButton((languageCode == 2 ? "Cancel" : "취소"), new FinishDialogListener(CaminoActivity.this));
			AlertDialog alert = builder.create();
			alert.show();
			
		}
		
		// Reapplied on every resume, so a language chosen on another screen shows up when the user
		// returns here.
		language = LanguagePrefs.getLanguage(this);		
		if(language == 2) showEnglishMenu();
		else showKoreanMenu();
		
		// The old bitmap is dropped before a new asset is decoded, so only one map image is
		// attached at a time.
		if(zoomInController.getDrawable() != null) zoomInController.setImageBitmap(null);
		
		try{
			// The English or Korean map asset is chosen by language. Any of the caught exceptions
			// is printed, and the map is left with no image.
			if(language == 2) zoomInController.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("CosImg/e_amap_bg01.gif")));
			else zoomInController.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("CosImg/h_amap_bg.gif")));
		} catch(IndexOutOfBoundsException e){
			System.out.println(e);
		} catch(FileNotFoundException e){
			System.out.println(e);
		} catch(NullPointerException e){
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Removes the pending progressUpdater callbacks from the player's handler before its media
		// player is released.
		player.handler.removeCallbacks(player.progressUpdater);
		player.mediaPlayer.release();
		zoomInController.setImageBitmap(null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		try {
			// Stops GPS callbacks while the activity is hidden. The field is nulled here and
			// fetched again in onResume.
			locationManager.removeUpdates(this);
			locationManager = null;
		} catch(SecurityException e) {
			System.out.println(e);
		} catch(IllegalArgumentException e) {
			System.out.println(e);
		} catch(Exception e) {
			System.out.println(e);
		}
		
		// A paused screen always comes back showing the menu rather than the map overlay.
		if(mapView.getVisibility() == View.VISIBLE)
			mapView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Every handled click first vibrates for 50 ms.
		if(v == mapOpenButton) {
			vibrator.vibrate(50);
			mapView.setVisibility(View.VISIBLE);
		} else if(v == mapCloseButton) {
			vibrator.vibrate(50);
			mainView.setVisibility(View.VISIBLE);
			mapView.setVisibility(View.INVISIBLE);
		} else if(v == menuButton1) {
			vibrator.vibrate(50);

			// Menu buttons 1 to 9 open CouseActivity with position 0 to 8 and tabNumber 1.
			// CLEAR_TOP together with SINGLE_TOP makes an existing CouseActivity instance take the
			// intent instead of a second instance being stacked.
			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 0);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton2) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 1);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton3) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 2);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton4) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 3);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton5) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 4);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton6) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 5);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton7) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 6);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton8) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 7);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		} else if(v == menuButton9) {
			vibrator.vibrate(50);

			Intent intent = new Intent(this, CouseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("position", 8);
			intent.putExtra("tabNumber", 1);
			startActivity(intent);
		}
	}
	
	@Override
	public void onLocationChanged(Location location) {}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	/**
	 * Parses code as an integer and shows the update dialog only when it is greater than the
	 * installed versionCode. For example, "12" against versionCode 10 shows the dialog, while "10"
	 * shows nothing. A non-numeric code throws NumberFormatException, which is not caught here.
	 */
	public final void checkUpdate(String code) {
		try {
			language = LanguagePrefs.getLanguage(this);
			int updateNumber = Integer.parseInt(code);
			
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			
			if(updateNumber > packageInfo.versionCode) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The title, message and button labels use the English text for language 2 and the
				// Korean text otherwise.
				builder.setTitle((language == 2 ? "Notification" : "알림"))
				.setMessage((language == 2 ? "New updates are available." : "새로은 업데이트가 있습니다."))
				.setPositiveButton((language == 2 ? "OK" : "확인"), new OpenMarketDialogListener(CaminoActivity.this))
				.setNegativeButton((language == 2 ? "Cancel" : "취소"), new DismissDialogListener(CaminoActivity.this));
				builder.create().show();
			}
		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open map overlay and stays on this screen. Only when the map is
		// hidden does it finish the activity. Returning true stops the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			vibrator.vibrate(50); //소리없는 알림
			if(mapView.getVisibility() == View.VISIBLE) {
				mainView.setVisibility(View.VISIBLE);
				mapView.setVisibility(View.INVISIBLE);
			} else {
				finish();
			}
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	// 위치 설정 화면을 연다
	static void openLocationSettings(CaminoActivity activity) {
		// Opens the system location-source settings screen through its action string, using the
		// given activity as the context.
		activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
	}
	
	/**
	 * Applies the Korean artwork and title to every language-dependent view.
	 */
	private void showKoreanMenu() {
		menuButton1.setBackgroundResource(R.drawable.m01);
		menuButton2.setBackgroundResource(R.drawable.m02);
		menuButton3.setBackgroundResource(R.drawable.m03);
		menuButton4.setBackgroundResource(R.drawable.m04);
		menuButton5.setBackgroundResource(R.drawable.m05);
		menuButton6.setBackgroundResource(R.drawable.m06);
		menuButton7.setBackgroundResource(R.drawable.m07);
		menuButton8.setBackgroundResource(R.drawable.m08);
		menuButton9.setBackgroundResource(R.drawable.m09);
		mapOpenButton.setBackgroundResource(R.drawable.mview_btn);
		simpleMapTitle.setText("약식지도");
		logoView.setBackgroundResource(R.drawable.logo);
		//닫기 버튼
		mapCloseButton.setBackgroundResource(R.drawable.close_select);
		// The tab bar is built once and reused. removeAllViews detaches it first, so adding it
		// again does not fail because it already has a parent.
		tabBar.removeAllViews();
		if(koreanTabBar == null) koreanTabBar = new HangulTabBar(this, screenWidth, screenHeight);
		// Tab 1 is marked as selected on the home screen.
		koreanTabBar.setTabChange(1);
		tabBar.addView(koreanTabBar);
	}
	
	/**
	 * Applies the English artwork and title to every language-dependent view.
	 */
	private void showEnglishMenu() {
		menuButton1.setBackgroundResource(R.drawable.micon01);
		menuButton2.setBackgroundResource(R.drawable.micon02);
		menuButton3.setBackgroundResource(R.drawable.micon03);
		menuButton4.setBackgroundResource(R.drawable.micon04);
		menuButton5.setBackgroundResource(R.drawable.micon05);
		menuButton6.setBackgroundResource(R.drawable.micon06);
		menuButton7.setBackgroundResource(R.drawable.micon07);
		menuButton8.setBackgroundResource(R.drawable.micon08);
		menuButton9.setBackgroundResource(R.drawable.micon09);
		mapOpenButton.setBackgroundResource(R.drawable.emicon10);
		simpleMapTitle.setText("Simple Map");
		logoView.setBackgroundResource(R.drawable.elogo);
		//닫기버튼
		mapCloseButton.setBackgroundResource(R.drawable.close_select_e);
		tabBar.removeAllViews();
		// After a language switch both tab bar objects may exist, but removeAllViews leaves only
		// one attached.
		if(englishTabBar == null) englishTabBar = new EnglishTabBar(this, screenWidth, screenHeight);
		englishTabBar.setTabChange(1);
		tabBar.addView(englishTabBar);
	}
}
