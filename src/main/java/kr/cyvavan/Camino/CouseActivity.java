/*
 * Runs the screen for one course, chosen by the "position" extra as courseIndex, across four
 * bottom tabs: a zoomable route image, a list of course entries with four web sub-tabs, a map with
 * waypoint markers and a route line, and an AR layout of nearby tagged content. onCreate finds the
 * views, registers the listener objects, parses the route asset, starts GPS updates and centers
 * the map. onResume applies the language-specific chrome, picks a fallback location if none is
 * known, and requests the course summary; its callback objects call back into the static helpers
 * here. courseData is the shared state: its location feeds every distance, URL and detail intent,
 * so it must be non-null before those run. The back key closes open web panels before the activity
 * finishes.
 */
package kr.cyvavan.Camino;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.cyvavan.Camino.AugmentedReality.customviews.ARLayout;
import kr.cyvavan.Camino.AugmentedReality.customviews.DetailViewListener;
import kr.cyvavan.Camino.AugmentedReality.customviews.LocationMarker;
import kr.cyvavan.Camino.AugmentedReality.customviews.LocationPopupLayout;
import kr.cyvavan.Camino.AugmentedReality.customviews.LocationPopupListLayout;
import kr.cyvavan.Camino.AugmentedReality.customviews.LocationView;
import kr.cyvavan.Camino.AugmentedReality.customviews.LocationViewListener;
import kr.cyvavan.Camino.AugmentedReality.overlay.ItemSelectionListener;
import kr.cyvavan.Camino.AugmentedReality.overlay.LocationItem;
import kr.cyvavan.Camino.AugmentedReality.overlay.MarkerOverlay;
import kr.cyvavan.Camino.View.ARmod_subView;
import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Camino.View.LoadingDialog;
import kr.cyvavan.Camino.View.AddressUpdateListener;
import kr.cyvavan.Camino.View.DistanceListener;
import kr.cyvavan.Camino.View.RadiusListener;
import kr.cyvavan.Camino.View.TagUpdateListener;
import kr.cyvavan.Camino.View.WebViewLayout;
import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Object.CourseData;
import kr.cyvavan.Object.CourseItem;
import kr.cyvavan.Util.ChoicePrefs;
import kr.cyvavan.Util.DesCipher;
import kr.cyvavan.Util.GeoCalc;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.ScreenScaler;
import kr.cyvavan.Util.ZoomInController;
import kr.cyvavan.course.CourseInfo;

/**
 * Extends MapActivity so the Google Maps MapView can be hosted, receives GPS fixes directly as a
 * LocationListener, and handles every button click in a single onClick.
 */
public class CouseActivity extends MapActivity implements LocationListener,
		View.OnClickListener {

	/* 화면 크기 */
	private double screenWidth;
	private double screenHeight;

	/* 디스플레이 크기 변경을 위한 객체 */
	private ScreenScaler buttonStyler;
	
	/* 하부 탭 전환 레이아웃 */
	private LinearLayout subTabLayout;
	private LinearLayout subWebLayout;

	/* 하부 웹뷰 */
	private WebViewLayout subWebView;

	/* 하위 탭 버튼 */
	private Button subTabButton1;
	private Button subTabButton2;
	private Button subTabButton3;
	private Button subTabButton4;
	
	/**
	 * Start URL of the sub-tab web view, set by loadCourseUrl; handleBack compares it with
	 * subWebView.currentUrl to decide between stepping back in history and closing the panel.
	 */
	private String currentCourseUrl;

	/* 코스 리스트 뷰 */
	private ListView courseListView;

	/**
	 * Rebuilt from courseData.courses each time tab 2 is pressed; onLocationChanged calls
	 * notifyDataSetChanged on it after every fix.
	 */
	private CouseListAdapter courseListAdapter;

	/* 지도 대한 변수 선언 부분 */
	MapView mapView;

	private LocationManager locationManager;

	private MapController mapController;

	/* 위치를 표시해 줄 Overlay 클래스 */
	CourseMyLocationOverlay myLocationOverlay;

	/* 내주변 서비스를 위한 변수들 */
	/**
	 * 코스 마커 컨테이너
	 */
	ArrayList arOverlays;
	/**
	 * 마커 컨테이너
	 */
	private ArrayList placeMarkers;

	/**
	 * 내주변 관련 뷰(View)
	 */
	private ARLayout arLayout = null;

	/**
	 * 단일 뷰 (버블 뷰)
	 */
	LocationPopupLayout locationPopup;

	/**
	 * 일괄 뷰 (리스트 뷰)
	 */
	LocationPopupListLayout locationPopupList;

	/**
	 * 서브 뷰 <br>
	 * - 주소 및 컨트롤 부분 관리
	 */
	private ARmod_subView arSubView;

	/**
	 * 결과가 없을때 보여지는 화면
	 */
	LinearLayout emptyView;

	/**
	 * 로딩바 다이얼로그
	 */
	LoadingDialog loadingDialog;

	/**
	 * 코스 데이터
	 */
	CourseData courseData;

	/* 당겨보기 */
	ZoomInController zoomImageView;

	/** 컨텐츠 데이터 웹 뷰 */
	private WebView contentWebView;

	/**
	 * Every button press gives a 50 ms buzz before its action runs.
	 */
	Vibrator vibrator;

	Projection projection;

	/**
	 * Built in onCreate from the course asset; stays null if the asset is empty or a line fails to
	 * parse, and showCourseOverlays still adds it to the map in that case.
	 */
	RouteOverlay routeOverlay;

	/**
	 * Zero-based index into every CourseInfo table; outgoing URLs and tags use courseIndex + 1, so
	 * index 0 is sent as course 1.
	 */
	int courseIndex;

	/* 탭화면을 위한 부분 */
	private LinearLayout tabBar;

	private HangulTabBar koreanTabContent;

	private EnglishTabBar englishTabContent;

	/**
	 * The value 2 selects English drawables, the "eng" request parameter and the "en" locale; any
	 * other value selects the Korean set. Many methods re-read it from LanguagePrefs rather than
	 * trusting the cached value.
	 */
	int language;

	private TextView titleText;

	private LinearLayout titleBar;

	private Button backButton;

	private Button communityButton;

	private LinearLayout tabLayout;

	private Button tabButton1;

	private Button tabButton2;

	private Button tabButton3;

	private Button tabButton4;

	private LinearLayout tabView1;

	private LinearLayout tabView2;

	private FrameLayout tabView3;

	private LinearLayout tabView4;

	/**
	 * Taken from the launching intent and forwarded unchanged to the tab bars, the detail
	 * activities and zoomImageView.
	 */
	private int tabNumber = 0;

	private LinearLayout webPanel;

	private Button myLocationButton;

	/**
	 * First URL loaded into contentWebView by the community button; handleBack compares it with
	 * webBaseUrl to decide whether to navigate back or close the panel.
	 */
	private String webPanelUrl;

	/**
	 * 화면이 꺼지지 않도록 유지
	 */
	private PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Compared against webPanelUrl in handleBack. While it is null, equals returns false, so back
	 * goes through contentWebView history whenever the view can go back.
	 */
	String webBaseUrl;

	/**
	 * Clears history, cache and the drawn page of both web views, then drops session cookies.
	 * CookieSyncManager.createInstance must run before getInstance().sync(), because getInstance
	 * throws if no instance exists. Called at the end of onCreate setup and again in onDestroy.
	 */
	void clearWebData() {

		if (contentWebView != null) {
			contentWebView.clearHistory();
			contentWebView.clearCache(true);
			contentWebView.clearView();
		}

		if (subWebView != null && subWebView.webView != null) {
			subWebView.webView.clearHistory();
			subWebView.webView.clearCache(true);
			subWebView.webView.clearView();
		}

		CookieSyncManager.createInstance(CouseActivity.this);
		CookieManager cmgr = CookieManager.getInstance();
		cmgr.setAcceptCookie(true);
		cmgr.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Listener objects receive this activity at field initialization and are only registered on
	 * views in onCreate, after setContentView.
	 */
	private LocationViewListener locationItemClickListener = new ARVisibilityListener(this);

	private AdapterView.OnItemClickListener popupItemClickListener = new LocationItemClickListener(this);

	/**
	 * Shows exactly one of tabView1 to tabView4 and swaps tabLayout's background to the matching
	 * highlighted image, using the etab set when language is 2 and the stab set otherwise.
	 * subWebLayout is hidden first on every call, so any open sub-tab page closes when the tab
	 * changes. A num outside 1–4 changes nothing except that hide and the rescale at the end.
	 */
	private void switchTab(int num) {

		/*
		 * 탭이 변경되면 , <br>
		 * 하부 탭이 변경되었을 경우도 통합 --> 전체 숨김 <br>
		 * 두번째 탭이 선택시 에만 하부 레이아웃 보임
		 */

		subWebLayout.setVisibility(View.GONE);
		if (num == 1) {

			hideSubTabLayout();
			tabView1.setVisibility(View.VISIBLE);
			tabView2.setVisibility(View.GONE);
			tabView3.setVisibility(View.GONE);
			tabView4.setVisibility(View.GONE);
			if (language == 2) {
				tabLayout.setBackgroundResource(R.drawable.etab001);
			} else {
				tabLayout.setBackgroundResource(R.drawable.stab01on);
			}
		} else if (num == 2) {

			// The sub-tab strip is offered only in Korean mode; highlightSubTab(5) starts it with
			// all four buttons unselected.
			if (language != 2) {
				subTabLayout.setVisibility(View.VISIBLE);
				highlightSubTab(5);
			}

			tabView1.setVisibility(View.GONE);
			tabView2.setVisibility(View.VISIBLE);
			tabView3.setVisibility(View.GONE);
			tabView4.setVisibility(View.GONE);
			if (language == 2) {
				tabLayout.setBackgroundResource(R.drawable.etab002);
			} else {
				tabLayout.setBackgroundResource(R.drawable.stab02on);
			}
		} else if (num == 3) {
			hideSubTabLayout();
			tabView1.setVisibility(View.GONE);
			tabView2.setVisibility(View.GONE);
			tabView3.setVisibility(View.VISIBLE);
			tabView4.setVisibility(View.GONE);
			if (language == 2) {
				tabLayout.setBackgroundResource(R.drawable.etab003);
			} else {
				tabLayout.setBackgroundResource(R.drawable.stab03on);
			}
		} else if (num == 4) {
			hideSubTabLayout();
			tabView1.setVisibility(View.GONE);
			tabView2.setVisibility(View.GONE);
			tabView3.setVisibility(View.GONE);
			tabView4.setVisibility(View.VISIBLE);
			if (language == 2) {
				tabLayout.setBackgroundResource(R.drawable.etab004);
			} else {
				tabLayout.setBackgroundResource(R.drawable.stab04on);
			}
		}
		// Reapplies ScreenScaler sizing to tabLayout after its background has been replaced.
		buttonStyler.scaleLayout(tabLayout);
	}

	/**
	 * Row 0 of the icon table holds each button's normal image and row 1 its selected image, with
	 * the column equal to the button index minus one. For example, num 3 gives button 3 i[1][2]
	 * and the others i[0][0], i[0][1] and i[0][3]. Case 5 uses fixed drawables regardless of
	 * language to clear every highlight. Clearing subWebView history first means canGoBack is
	 * false when a new sub-tab page starts.
	 */
	private void highlightSubTab(int num) {

		subWebView.webView.clearHistory();
		subWebView.webView.clearView();
		int i[][];

		if (language == 2) {
			i = CourseInfo.subTabIconsCopy;
		} else {
			i = CourseInfo.subTabIcons;
		}

		switch (num) {
		case 1:
			subTabButton1.setBackgroundResource(i[1][0]);
			subTabButton2.setBackgroundResource(i[0][1]);
			subTabButton3.setBackgroundResource(i[0][2]);
			subTabButton4.setBackgroundResource(i[0][3]);
			break;
		case 2:
			subTabButton1.setBackgroundResource(i[0][0]);
			subTabButton2.setBackgroundResource(i[1][1]);
			subTabButton3.setBackgroundResource(i[0][2]);
			subTabButton4.setBackgroundResource(i[0][3]);
			break;
		case 3:
			subTabButton1.setBackgroundResource(i[0][0]);
			subTabButton2.setBackgroundResource(i[0][1]);
			subTabButton3.setBackgroundResource(i[1][2]);
			subTabButton4.setBackgroundResource(i[0][3]);
			break;
		case 4:
			subTabButton1.setBackgroundResource(i[0][0]);
			subTabButton2.setBackgroundResource(i[0][1]);
			subTabButton3.setBackgroundResource(i[0][2]);
			subTabButton4.setBackgroundResource(i[1][3]);
			break;
		case 5:
			subTabButton1.setBackgroundResource(R.drawable.sub_tab01);
			subTabButton2.setBackgroundResource(R.drawable.sub_tab02);
			subTabButton3.setBackgroundResource(R.drawable.sub_tab03);
			subTabButton4.setBackgroundResource(R.drawable.sub_tab04);
			break;
		}
		buttonStyler.scaleButton(subTabButton1);
		buttonStyler.scaleButton(subTabButton2);
		buttonStyler.scaleButton(subTabButton3);
		buttonStyler.scaleButton(subTabButton4);
	}

	String locationServiceName = Context.LOCATION_SERVICE;

	/**
	 * Sent as the radius parameter of the nearby-content request and scaled for the AR limits:
	 * 0.01 × 100 × 1000 = 1000.
	 */
	float searchRadius = 0.01f;
	int distanceLimit = 1000;

	/**
	 * Appends addr to the base address along with the encrypted current latitude and longitude and
	 * Course=courseIndex+1, so courseIndex 2 sends Course=3. The same string is stored in
	 * currentCourseUrl, which lets handleBack recognise the start page. If courseData.location is
	 * null or encryption throws, the catch runs before subWebLayout is made visible, so nothing is
	 * shown or loaded.
	 */
	private void loadCourseUrl(String addr) {

		try {
			DesCipher encrypter = new DesCipher();
			String enclat1 = encrypter.encrypt(String.valueOf(courseData.location
					.getLatitude()));
			String enclon1 = encrypter.encrypt(String.valueOf(courseData.location
					.getLongitude()));
			subWebLayout.setVisibility(View.VISIBLE);

			currentCourseUrl = "http://tour.example/" + addr + "&latitude="
					+ enclat1 + "&longitude=" + enclon1 + "&Course="
					+ (courseIndex + 1);

			subWebView.webView.loadUrl("http://tour.example/" + addr
					+ "&latitude=" + enclat1 + "&longitude=" + enclon1
					+ "&Course=" + (courseIndex + 1));
		} catch (Exception ex) {

		}
	}

	/* 코스 경유지 마커를 지도에 표시하는 부분. */
	static void showCourseOverlays(CouseActivity activity, ArrayList list) {

		// Every overlay is removed first, including the route and my-location overlays, so they
		// have to be added back after the markers.
		int i = 0;
		List overlays = activity.mapView.getOverlays();
		// overlays is the map's own list, so removeAll with itself empties it completely.
		activity.mapView.getOverlays().removeAll(overlays);
		activity.mapView.postInvalidate();

		// A null or empty list leaves the map with no overlays at all and shows emptyView instead.
		if (list != null && list.size() != 0) {
			activity.emptyView.setVisibility(View.GONE);

			// arOverlays is reused across calls: it is cleared if present and created only the
			// first time.
			if (activity.arOverlays != null) {
				activity.arOverlays.clear();
			}

			if (activity.arOverlays == null) {
				activity.arOverlays = new ArrayList();
			}

			for (; i < list.size(); i++) {
				CourseItem temp = (CourseItem) list.get(i);

				// Distance from the current location to the waypoint, truncated to whole meters;
				// courseData.location must be non-null here.
				int dist = (int) GeoCalc.vincentyDistance(
						activity.courseData.location.getLatitude(),
						activity.courseData.location.getLongitude(),
						temp.contentLatitude, temp.contentLongitude);

				// 100m 이내 여부에 따라 마커 이미지를 고름
				int markerDrawable;
				// A waypoint strictly between 0 and 100 m away gets the course's own icon from row
				// courseIndex. Any other distance, including exactly 0, gets the icon from row 9.
				// For example, 85 m picks markerIcons[courseIndex][i] and 150 m picks
				// markerIcons[9][i]. In both cases i must be within the row length.
				if (dist > 0 && dist <= 100) {
					markerDrawable = CourseInfo.markerIcons[activity.courseIndex][i];
				} else {
					markerDrawable = CourseInfo.markerIcons[9][i];
				}

				MarkerOverlay marker = new MarkerOverlay(activity.getResources()
						.getDrawable(markerDrawable), activity.mapView);
				marker.setListener(activity.markerSelectionListener);
				// The loop index i becomes the LocationItem's sortOrder, which
				// openCourseDetailFromMarker later sends as the position into courseData.courses.
				marker.addEntry(new LocationItem(temp.contentTitle, temp.contentLatitude,
						temp.contentLongitude, markerDrawable, temp, i),
						activity.courseIndex, dist, i);
				activity.mapView.getOverlays().add(marker);

				activity.arOverlays.add(marker);
			}

			// The route and my-location overlays are added after all markers, so they come last in
			// the overlay list.
			activity.mapView.getOverlays().add(activity.routeOverlay);
			activity.mapView.getOverlays().add(activity.myLocationOverlay);
			activity.mapView.preLoad();
			activity.mapView.postInvalidate();
			return;
		}
		activity.emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Static bridge for the marker callback: the tapped item's sortOrder is its index in
	 * courseData.courses.
	 */
	static void openCourseDetailFromMarker(CouseActivity activity, LocationItem item) {
		activity.openCourseDetail(item.sortOrder);
	}

	/**
	 * Static bridge for the AR callback: the tapped view's sortOrder is passed as an index into
	 * courseData.contents.
	 */
	static void openContentDetailFromView(CouseActivity activity, LocationView view) {
		activity.openContentDetail(view.getLocationInfomation().sortOrder);
	}

	private DistanceListener distanceListener = new ActivityIndexListener(this);

	private AddressUpdateListener markerListener = new EmptyViewCallback(this);

	private RadiusListener radiusListener = new CouseSeekListener(this);

	private TagUpdateListener tagListener = new CouseLocationListener(this);

	/* AR 팝업에서 상세 보기 선택시 */
	private DetailViewListener detailViewListener = new ARItemSelectListener(this);

	/* 마커 오버레이 클릭시 상세 정보를 보여주는 부분 */
	ItemSelectionListener markerSelectionListener = new ARCallbackListener(this);

	/**
	 * All buttons share this handler and are told apart by identity.
	 */
	@Override
	public void onClick(View v) {

		// Every button except back resets the sub-tab highlights first; the sub-tab branches below
		// then set their own highlight, so this reset has to stay before them.
		if (v != backButton)
			highlightSubTab(5);

		if (v == backButton) {

			vibrator.vibrate(50);
			handleBack();

		} else if (v == communityButton) {
			subWebLayout.setVisibility(View.GONE);
			vibrator.vibrate(50);
			// The community button toggles webPanel. On opening, the URL takes the contentUid from
			// segmentIds row 1 for English or row 0 otherwise, at column courseIndex, plus the
			// encrypted location.
			if (webPanel.getVisibility() == View.GONE) {

				language = LanguagePrefs.getLanguage(this);

				String encLat;
				String encLon;
				DesCipher encrypter = new DesCipher();
				try {
					encLat = encrypter.encrypt(String.valueOf(courseData.location
							.getLatitude()));
					encLon = encrypter.encrypt(String.valueOf(courseData.location
							.getLongitude()));
					if (language == 2) {
						webPanelUrl = "http://tour.example/index.do?contentUid="
								+ CourseInfo.segmentIds[1][courseIndex]
								+ "&latitude=" + encLat + "&longitude="
								+ encLon;

						contentWebView
								.loadUrl("http://tour.example/index.do?contentUid="
										+ CourseInfo.segmentIds[1][courseIndex]
										+ "&latitude=" + encLat + "&longitude="
										+ encLon);
					} else {
						webPanelUrl = "http://tour.example/index.do?contentUid="
								+ CourseInfo.segmentIds[0][courseIndex]
								+ "&latitude=" + encLat + "&longitude="
								+ encLon;

						contentWebView
								.loadUrl("http://tour.example/index.do?contentUid="
										+ CourseInfo.segmentIds[0][courseIndex]
										+ "&latitude=" + encLat + "&longitude="
										+ encLon);
					}
					// Reached only when encryption succeeded, so a failure leaves the panel hidden
					// and only prints the stack trace.
					webPanel.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				// On closing, the history and drawn page are cleared so the next opening starts
				// from an empty view.
				contentWebView.clearHistory();
				contentWebView.clearView();
				webPanel.setVisibility(View.GONE);
			}

		} else if (v == tabButton1) {

			vibrator.vibrate(50);
			webPanel.setVisibility(View.GONE);
			switchTab(1);
		} else if (v == tabButton2) {

			vibrator.vibrate(50);
			webPanel.setVisibility(View.GONE);
			switchTab(2);

			// The adapter is rebuilt from the current courses list every time tab 2 is shown;
			// nothing is set while courses is null.
			if (courseData.courses != null) {
				ArrayList list = courseData.courses;
				courseListAdapter = new CouseListAdapter(CouseActivity.this,
						CouseActivity.this, list);

				courseListView.setAdapter(courseListAdapter);
			}

		} else if (v == tabButton3) {

			vibrator.vibrate(50);
			webPanel.setVisibility(View.GONE);
			switchTab(3);
		} else if (v == tabButton4) {

			vibrator.vibrate(50);
			webPanel.setVisibility(View.GONE);
			switchTab(4);

			if (courseData.location != null) {

				LocationMarker listener = locationUpdateListener;
				Location location = courseData.location;

			}

			// Opening tab 4 re-runs the nearby-content query for the last known location.
			if (courseData.location != null) {
				updateCourseLocation(courseData.location);
			}

		} else if (v == subTabButton1) {

			vibrator.vibrate(50);
			// Each sub-tab loads a fixed contentUid page through loadCourseUrl and then highlights
			// itself; loadCourseUrl also makes subWebLayout visible.
			loadCourseUrl("index.do?contentUid=f600c894408b2afd0140bd85389d00e2");

			highlightSubTab(1);
		} else if (v == subTabButton2) {

			vibrator.vibrate(50);
			loadCourseUrl("index.do?contentUid=f600c894408b2afd0140bd85d84800e6");

			highlightSubTab(2);
		} else if (v == subTabButton3) {

			vibrator.vibrate(50);
			loadCourseUrl("index.do?contentUid=f600c894408b2afd0140bd87496700ee");

			highlightSubTab(3);
		} else if (v == subTabButton4) {

			vibrator.vibrate(50);
			loadCourseUrl("index.do?contentUid=f600c894408b2afd0140bd8672a700ea");

			highlightSubTab(4);
		} else if (v == myLocationButton) {

			// 내 현재 위치로 지도 이동
			if (mapController != null && myLocationOverlay != null) {
				if (myLocationOverlay.getMyLocation() != null) {
					mapController.animateTo(myLocationOverlay.getMyLocation());
				}
			}
		}
	}

	/**
	 * Back is handled in layers: an open sub-tab page first, then the web panel, then the activity
	 * itself. Inside a web view it steps back through history until the page matches the start
	 * URL. For example, on the start page currentCourseUrl equals subWebView.currentUrl, so the
	 * layout closes and the highlights reset.
	 */
	private void handleBack() {
		if (subWebLayout.getVisibility() == View.VISIBLE) {

			if (!currentCourseUrl.equals(subWebView.currentUrl)
					&& subWebView.webView.canGoBack()) {

				subWebView.webView.goBack();
			} else {
				subWebLayout.setVisibility(View.GONE);

				highlightSubTab(5);
			}

		} else if (webPanel.getVisibility() == View.VISIBLE) {

			if (!webPanelUrl.equals(webBaseUrl)
					&& contentWebView.canGoBack()) {

				contentWebView.goBack();
				
			} else {

				contentWebView.clearHistory();
				contentWebView.clearView();
				webPanel.setVisibility(View.GONE);
			}

		} else {

			// The wake lock is released before finish, and only if held, because release on an
			// unheld lock throws.
			if (wakeLock != null && wakeLock.isHeld()) {
				try {
					wakeLock.release();
				} catch (Exception ex) {

				}
			}
			finish();
		}
	}

	/**
	 * Replaces only the place markers tracked in placeMarkers, leaving course markers and other
	 * overlays in place. Each marker uses markerp01 with an empty title and the list index as its
	 * sortOrder. courseData.location must be non-null for the distance call. An empty or null list
	 * shows emptyView but does not remove markers from an earlier call.
	 */
	private void showMapMarkers(ArrayList posts) {

		if (posts != null && posts.size() != 0) {
			emptyView.setVisibility(View.GONE);

			if (placeMarkers != null) {
				mapView.getOverlays().removeAll(placeMarkers);
				placeMarkers.clear();
			}

			if (placeMarkers == null) {
				placeMarkers = new ArrayList();
			}

			for (int i = 0; i < posts.size(); i++) {
				ContentItem temp = (ContentItem) posts.get(i);

				// Add a location marker

				int markerDrawable = R.drawable.markerp01;
				MarkerOverlay marker = new MarkerOverlay(getResources()
						.getDrawable(markerDrawable), mapView);

				int dist = (int) GeoCalc.vincentyDistance(
						courseData.location.getLatitude(), courseData.location
								.getLongitude(), temp.latitude, temp.longitude);
				marker
						.addEntry(new LocationItem("", temp.latitude, temp.longitude,
								markerDrawable, temp, i), courseIndex, dist, i);
				mapView.getOverlays().add(marker);

				placeMarkers.add(marker);

			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Static entry point so the callback classes can redraw place markers.
	 */
	static void updateMapMarkers(CouseActivity activity, ArrayList posts) {
		activity.showMapMarkers(posts);
	}

	// 코스 하단 세부 탭을 숨기기 위한 부분.
	private void hideSubTabLayout() {

		subTabLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens ContentDetailActivity with the whole contents list plus the index pos into it. Despite
	 * its key, "title" carries courseIndex. The current location is sent as separate lat and lon
	 * doubles, so courseData.location must be set.
	 */
	final void openContentDetail(int pos) {
		vibrator.vibrate(50);
		Intent i = new Intent(this, ContentDetailActivity.class);
		i.putExtra("title", courseIndex);
		i.putExtra("position", pos);
		i.putExtra("tabNumber", tabNumber);
		i.putExtra("item", courseData.contents);
		i.putExtra("lat", courseData.location.getLatitude());
		i.putExtra("lon", courseData.location.getLongitude());

		startActivity(i);
	}

	/**
	 * Opens CouseDetailsActivity with both the courses and contents lists, pos as an index into
	 * courses, and the current coordinates; as above, location must be non-null.
	 */
	final void openCourseDetail(int pos) {
		vibrator.vibrate(50);
		Intent i = new Intent(this, CouseDetailsActivity.class);
		i.putExtra("title", courseIndex);
		i.putExtra("position", pos);
		i.putExtra("tabNumber", tabNumber);
		i.putExtra("item", courseData.courses);
		i.putExtra("content", courseData.contents);
		i.putExtra("lat", courseData.location.getLatitude());
		i.putExtra("lon", courseData.location.getLongitude());
		startActivity(i);
	}

	/* 코스 태그로 컨텐츠 목록을 요청하는 부분. */
	static void requestCourseContents(CouseActivity activity) {

		// The loading dialog is replaced and shown only when one already exists; while
		// loadingDialog is null no dialog appears.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.show();
		}

		activity.language = LanguagePrefs.getLanguage(activity);
		int currentLanguage = activity.language;

		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client
					.get("http://tour.example/planweb/app/content/json.do?rowCount=100&page=1&contentDivision=6&tag="
							+ URLEncoder.encode((activity.courseIndex + 1) + "코스", "UTF-8"),
							new ListLoadCallback(activity));
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * 위치 갱신 리스너
	 */
	private LocationMarker locationUpdateListener = new ARViewListener(this);

	/**
	 * Stores the new location as the shared courseData.location and, when the user has chosen
	 * tags, asks for up to 30 items within searchRadius of it, matching any tag. The coordinates
	 * are encrypted and the language parameter is empty for Korean. SecondaryLoadCallback handles
	 * the reply. With no chosen tags it dismisses the dialog and clears the AR views instead.
	 */
	public final void updateCourseLocation(Location location) {

		courseData.location = location;

		emptyView.setVisibility(View.GONE);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = new LoadingDialog(CouseActivity.this);
			loadingDialog.show();
		}

		String tags = ChoicePrefs.getTotalChoice(CouseActivity.this);

		if (tags != null && tags.length() > 0) {
			language = LanguagePrefs.getLanguage(CouseActivity.this);
			String languageStr = "";

			if (language == 2) {
				languageStr = "eng";
			}

			AsyncHttpClient client = new AsyncHttpClient();

			DesCipher encrypter = new DesCipher();
			try {
				String enclat = encrypter.encrypt(String.valueOf(courseData.location
						.getLatitude()));
				String enclon = encrypter.encrypt(String.valueOf(courseData.location
						.getLongitude()));

				// Tags from ChoicePrefs are URL-encoded because they may contain non-ASCII text;
				// an encoding or encryption failure skips the request and leaves the dialog
				// showing.
				client
						.get(
								""
										+ "http://tour.example/planweb/app/content/json.do?"
										+ "division=summary" // 요청 데이터
										+ "&rowCount=30" // 한번에 로딩 되는 수
										+ "&cLatitude="
										+ enclat // 중심위치 위도
										+ "&cLongitude="
										+ enclon // 중심위치 경도
										+ "&useLocation=true" // 거리조건 불린치
										+ "&radius=" + searchRadius
										+ "&tagAndOr=or"
										+ "&tag="
										+ URLEncoder.encode(ChoicePrefs
												.getTotalChoice(this), "UTF-8") // 태그는 URLEncoding 처리가 필요합니다.
										+ "&lenguage="
										+ languageStr
										+ "&useCipher=true", // 한국어의 경우 빈 값
								new SecondaryLoadCallback(CouseActivity.this));
			} catch (UnsupportedEncodingException e) {
			} catch (Exception ex) {
			}

		} else {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			arLayout.clearViews();

		}
	}

	/**
	 * Rebuilds the AR labels from posts, giving each a drawable by its tag, and then always
	 * refreshes the address line and restarts the AR layout. The radar and label limits are both
	 * searchRadius × 100 × 1000, which is 1000 for the default 0.01. For a non-empty list it
	 * returns early while arLayout is null.
	 */
	public final void showArItems(ArrayList posts) {

		if (posts != null && posts.size() != 0) {
			emptyView.setVisibility(View.GONE);

			if (arLayout == null) {
				return;
			} else {
				arLayout.clearViews();
			}

			for (int i = 0; i < posts.size(); i++) {
				ContentItem temp = (ContentItem) posts.get(i);

				int dist = (int) GeoCalc.vincentyDistance(
						courseData.location.getLatitude(), courseData.location
								.getLongitude(), temp.latitude, temp.longitude);

				// Add a location marker

				int markerDrawable = 0;

				String category = temp.tag;

				// Four specific tag values each get their own marker, and any other non-null tag
				// gets marker_04; a null tag leaves the drawable id at 0.
				if (category != null) {
					if (category.equals("관광지")) {

						markerDrawable = R.drawable.marker_01;

					} else if (category.equals("숙박")) {

						markerDrawable = R.drawable.marker_03;

					} else if (category.equals("음식점")) {

						markerDrawable = R.drawable.marker_02;

					} else if (category.equals("기타")) {

						markerDrawable = R.drawable.marker_05;

					} else {
						markerDrawable = R.drawable.marker_04;
					}
				}
				// The list index i becomes the label's sortOrder, which updateLocationPopup and
				// the detail screen use as an index into courseData.contents.
				arLayout.addLocationView(new LocationItem(temp.contentTitle, temp.latitude,
						temp.longitude, markerDrawable, temp, i));

			}
		} else {

			arLayout.clearViews();
			emptyView.setVisibility(View.VISIBLE);
		}

		arSubView.loadAddress(courseData.location);
		arLayout.setRadarLimitDistance((int) (searchRadius * 100 * 1000));
		arLayout.setLocationLimitDistance((int) (searchRadius * 100 * 1000));
		arLayout.start();
	}

	/* AR 라벨을 선택하면 그 장소의 팝업을 채워서 보여주는 부분. */
	final void updateLocationPopup(LocationView view) {

		ContentItem temp = (ContentItem) courseData.contents.get(view
				.getLocationInfomation().sortOrder);

		int dist = (int) GeoCalc.vincentyDistance(
				courseData.location.getLatitude(), courseData.location
						.getLongitude(), temp.latitude, temp.longitude);

		locationPopup.setTitle(temp.contentTitle);
		locationPopup.setDistance(dist + "m");
		locationPopup.setLocationImg(temp.thumbnail);
		locationPopup.setContent(temp);
		locationPopup.setVisibility(View.VISIBLE);
	}

	/**
	 * Finds the item in courseData.contents by exact title match and opens the first match; if no
	 * title matches, only the popup is hidden and nothing opens.
	 */
	public final void selectCourseItem(ContentItem temp) {

		if (locationPopup.getVisibility() == View.VISIBLE) {
			locationPopup.setVisibility(View.GONE);
		}

		for (int i = 0; i < courseData.contents.size(); i++) {

			ContentItem item = (ContentItem) courseData.contents.get(i);

			if (temp.contentTitle.equals(item.contentTitle)) {
				openContentDetail(i);
				break;
			}

		}

	}

	/**
	 * Closes the bubble popup, or else the list popup, and does nothing more; the back-key
	 * handling that leaves the activity is in onKeyDown.
	 */
	@Override
	public void onBackPressed() {
		if (locationPopup.getVisibility() == View.VISIBLE) {
			locationPopup.setVisibility(View.GONE);
		} else if (locationPopupList.getVisibility() == View.VISIBLE) {
			locationPopupList.setVisibility(View.GONE);
		}
	}

	/**
	 * Required by MapActivity; false reports that no driving route is shown.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.couse_view);

		Intent intent = getIntent();
		// Both extras default to 0, so a missing "position" opens the first course.
		tabNumber = intent.getIntExtra("tabNumber", 0);
		courseIndex = intent.getIntExtra("position", 0);

		// 코스 데이터 셋업
		courseData = new CourseData();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on while the course is open; onPause and handleBack
		// release it and onResume reacquires it.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "CouseActivity");
		wakeLock.acquire();
		
		/* screen size 가져오기. */
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		// Uses the raw pixel size of the default display to scale buttons and layouts.
		buttonStyler = new ScreenScaler(screenWidth, screenHeight);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		/* 상단 탭를 위한 부분. */
		tabBar = (LinearLayout) findViewById(R.id.tabBar);
		titleBar = (LinearLayout) findViewById(R.id.C_titleBar);

		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);

		communityButton = (Button) findViewById(R.id.CommBtn);
		communityButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.couse_title);

		/* 하단 탭을 위한 부분. */
		tabLayout = (LinearLayout) findViewById(R.id.couse_Tab);

		tabButton1 = (Button) findViewById(R.id.c_tabBtn01);
		tabButton1.setOnClickListener(this);

		tabButton2 = (Button) findViewById(R.id.c_tabBtn02);
		tabButton2.setOnClickListener(this);

		tabButton3 = (Button) findViewById(R.id.c_tabBtn03);
		tabButton3.setOnClickListener(this);

		tabButton4 = (Button) findViewById(R.id.c_tabBtn04);
		tabButton4.setOnClickListener(this);

		locationPopup = (LocationPopupLayout) findViewById(R.id.locationPopup);
		locationPopup.setDetailViewListener(detailViewListener);

		tabView2 = (LinearLayout) findViewById(R.id.tab_view02);
		tabView3 = (FrameLayout) findViewById(R.id.tab_view03);
		tabView4 = (LinearLayout) findViewById(R.id.tab_view04);
		webPanel = (LinearLayout) findViewById(R.id.tab_view05);
		subTabLayout = (LinearLayout) findViewById(R.id.subTabLayout);

		/** 레이아웃 추가 */
		subWebLayout = (LinearLayout) findViewById(R.id.subWebLayout);
		// The sub-tab web view is created in code and added to subWebLayout, which starts hidden.
		subWebView = new WebViewLayout(CouseActivity.this);
		subWebLayout.addView(subWebView);
		subWebLayout.setVisibility(View.GONE);

		subTabButton1 = (Button) findViewById(R.id.c_subBtn01);
		subTabButton2 = (Button) findViewById(R.id.c_subBtn02);
		subTabButton3 = (Button) findViewById(R.id.c_subBtn03);
		subTabButton4 = (Button) findViewById(R.id.c_subBtn04);

		subTabButton1.setOnClickListener(this);
		subTabButton2.setOnClickListener(this);
		subTabButton3.setOnClickListener(this);
		subTabButton4.setOnClickListener(this);

		myLocationButton = (Button) findViewById(R.id.btnMyLocation);
		myLocationButton.setOnClickListener(this);

		/* 앱 정보 보여주는 부분. */
		contentWebView = (WebView) findViewById(R.id.eWebView);
		// Page loads and JavaScript dialogs in contentWebView are routed through the activity's
		// own client classes, and JavaScript is enabled.
		contentWebView.setWebViewClient(new CouseWebViewClient(this));
		
		
		contentWebView.setWebChromeClient(new NoAlertChromeClient(this));
		contentWebView.setVerticalScrollBarEnabled(false);
		// 자바스크립트 사용
		WebSettings settings = contentWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setLoadWithOverviewMode(true);

		// Wipes cache, history and session cookies before any page is loaded.
		clearWebData();

		/* 기본 지도 설정 부분. */
		tabView1 = (LinearLayout) findViewById(R.id.tab_view01);
		
		mapView = (MapView) findViewById(R.id.google_map);
		mapView.setStreetView(true);
		mapView.setTraffic(true);

		language = LanguagePrefs.getLanguage(CouseActivity.this);
		if (language == 2) {
			// The process default locale follows the saved language choice; onResume sets it again
			// in case the choice has changed.
			Locale.setDefault(new Locale("en"));

		} else {
			Locale.setDefault(new Locale("ko"));
		}

		/* 리스트 뷰 셋업 부분. */
		courseListView = (ListView) findViewById(R.id.couse_list_view);
		// Must run after tabView1 to tabView4, subWebLayout, subTabLayout and tabLayout have been
		// looked up, because switchTab touches all of them.
		switchTab(1);
		/* 전체 경로 이미지 클릭시 확대해서 보는 부분. */
		try {
			
			
			// Route, point and stop coordinates for the zoom view are indexed by courseIndex. The
			// image comes from imagePaths row 1 for English or row 0 otherwise. If opening the
			// asset throws, the view is not added to tabView1.
			zoomImageView = new ZoomInController(this,
					CourseInfo.routeXs[courseIndex],
					CourseInfo.routeYs[courseIndex],
					CourseInfo.pointIds[courseIndex], 
					false, courseIndex);

			zoomImageView.setBackgroundColor(Color.WHITE);

			zoomImageView.setMarkers(CourseInfo.stopXs[courseIndex],
					CourseInfo.stopYs[courseIndex]);

			language = LanguagePrefs.getLanguage(CouseActivity.this);

			if (language == 2) {

				zoomImageView.setImageBitmap(BitmapFactory
						.decodeStream(getAssets().open(
								CourseInfo.imagePaths[1][courseIndex])));

			} else {
				zoomImageView.setImageBitmap(BitmapFactory
						.decodeStream(getAssets().open(
								CourseInfo.imagePaths[0][courseIndex])));

			}
			tabView1.addView(zoomImageView);

		} catch (IOException e) {

		}

		locationManager = (LocationManager) getSystemService(locationServiceName);

		Criteria c = new Criteria();
		c.setAccuracy(Criteria.ACCURACY_FINE);
		c.setPowerRequirement(Criteria.POWER_LOW);
		c.setAltitudeRequired(false);
		c.setBearingRequired(false);

		locationManager = (LocationManager) getSystemService(locationServiceName);
		// GPS fixes are requested at most every 1000 ms or 10 m of movement and delivered to
		// onLocationChanged.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000, 10, this);

		courseData.location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		mapView.setClickable(true);

		mapController = mapView.getController();
		mapController.setZoom(18);
		mapView.setBuiltInZoomControls(true);

		myLocationOverlay = new CourseMyLocationOverlay(this,
				CouseActivity.this, mapView);

		myLocationOverlay.enableCompass();

		if (courseData.location != null) {
			// GeoPoint takes integer microdegrees: a latitude of 35.5 becomes 35500000.
			Double lat = courseData.location.getLatitude() * 1000000;
			Double lon = courseData.location.getLongitude() * 1000000;
			GeoPoint point = new GeoPoint(lat.intValue(), lon.intValue());
			mapController.setCenter(point);
		} else {
			Toast
					.makeText(
							CouseActivity.this,
							"GPS를 수신중입니다. 실내에서는 수신이 되지 않을 수 있습니다.",
							Toast.LENGTH_SHORT).show();

			// Fixed microdegree center used until a fix arrives.
			GeoPoint point = new GeoPoint(35824224, 127147953);

			mapController.setCenter(point);

		}

		// 액티비티가 로딩된 순간 현위치 표시
		myLocationOverlay.runOnFirstFix(new CenterOnLocationTask(this));

		projection = mapView.getProjection();

		InputStream stream = null;
		try {

			// The course asset is read byte by byte, split on newlines, and each trimmed non-blank
			// line is split on commas. The second field becomes the PointF x and the first field
			// becomes y, so a line "35.1,127.2" yields PointF(127.2, 35.1). One malformed line
			// lands in the catch and abandons the whole route, leaving routeOverlay null.
			stream = getAssets().open(CourseInfo.courseFiles[courseIndex]);

			// 1. 스트림 버퍼 작성
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// 2. 값 가져오기
			int ch = stream.read();
			while (ch != -1) {
				bos.write(ch);
				ch = stream.read();
			}
			// 3. buf -> String 변환
			String buf = bos.toString();
			stream.close();

			if (buf.length() > 0) {

				String[] stringPoints = buf.split("\n");
				ArrayList points = new ArrayList();

				for (int i = 0; i < stringPoints.length; i++) {
					stringPoints[i] = stringPoints[i].trim();
					if (!"".equals(stringPoints[i])) {
						String[] tmp = stringPoints[i].split(",");
						points
								.add(new PointF(Float.valueOf(tmp[1])
										.floatValue(), Float.valueOf(tmp[0])
										.floatValue()));
					}
				}

				routeOverlay = new RouteOverlay(this, points);
			}

		} catch (IndexOutOfBoundsException | IllegalArgumentException
				| NullPointerException | IOException ex) {

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					System.out.println("IOException");
				}
			}
		}

		// The AR layout gets its label-click and location-update listeners here, before onResume
		// calls start on it.
		arLayout = (ARLayout) findViewById(R.id.ARLayout);
		arLayout.setOnLocationItemClickedListener(locationItemClickListener);

		arLayout.setUpdateLocationListener(locationUpdateListener);

		locationPopupList = (LocationPopupListLayout) findViewById(R.id.locationPopupList);
		locationPopupList.getLocationItemList().setOnItemClickListener(
				popupItemClickListener);

		// X 버튼에 감지 기능 부여
		locationPopupList.findViewById(R.id.xButton).setOnClickListener(
				new HideViewOnClickListener(this));

		emptyView = (LinearLayout) findViewById(R.id.empty);
		
		arSubView = (ARmod_subView) findViewById(R.id.baseUILayout);

		arSubView.setPosAddress("우리집");

		// The sub view reports radius, tag and distance changes through these listeners, which
		// call back into this activity.
		arSubView.setUpdateRadiusListener(radiusListener);

		arSubView.setUpdateTagListener(tagListener);

		arSubView.setUpdateDistanceListener(distanceListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Log.e("SG", "onDestroy");
		// After tearing down the AR views, the bitmap reference and web data, the method kills its
		// own process, so nothing after onDestroy runs.
		arLayout.removeAllViews();
		arLayout = null;
		zoomImageView.setImageBitmap(null);
		clearWebData();
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back runs handleBack first, and the event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each non-null fix replaces the shared location, refreshes the course list and redraws the
	 * place markers for the new distances; null fixes are ignored.
	 */
	@Override
	public void onLocationChanged(Location location) {

		if (location != null) {

			courseData.location = location;

			if (courseListAdapter != null) {
				courseListAdapter.notifyDataSetChanged();
			}

			if (courseData.courses != null) {
				courseData.courses.size();
			}

			if (courseData.places != null && courseData.places.size() > 0) {
				showMapMarkers(courseData.places);
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Rebuilds the title, top tab bar and button images for the saved language and reapplies
	 * tabLayout's background for whichever tab is visible, since the language may have changed
	 * while the screen was paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		language = LanguagePrefs.getLanguage(this);

		// 외국어 선택시
		if (language == 2) {

			titleText.setText(CourseInfo.routeNames[courseIndex]);

			tabBar.removeAllViews();
			englishTabContent = new EnglishTabBar(this, screenWidth,
					screenHeight);

			englishTabContent.setTabChange(tabNumber);
			tabBar.addView(englishTabContent);

			communityButton.setBackgroundResource(R.drawable.expla_select_e);
			backButton.setBackgroundResource(R.drawable.prev_select_e);

			if (tabView1.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.etab001);
			}
			if (tabView2.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.etab002);
			}
			if (tabView3.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.etab003);
			}
			if (tabView4.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.etab004);
			}

		}
		// 한국어선택시
		else {
			titleText.setText(CourseInfo.routeNamesKo[courseIndex]);
			tabBar.removeAllViews();
			koreanTabContent = new HangulTabBar(this, screenWidth, screenHeight);

			koreanTabContent.setTabChange(tabNumber);
			tabBar.addView(koreanTabContent);

			communityButton.setBackgroundResource(R.drawable.expla_select);
			backButton.setBackgroundResource(R.drawable.prev_select);

			if (tabView1.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.stab01on);
			}
			if (tabView2.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.stab02on);
			}
			if (tabView3.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.stab03on);
			}
			if (tabView4.getVisibility() == View.VISIBLE) {
				tabLayout.setBackgroundResource(R.drawable.stab04on);
			}

		}

		if (language == 2) {
			Locale.setDefault(new Locale("en"));

		} else {
			Locale.setDefault(new Locale("ko"));
		}

		if (myLocationOverlay != null) {
			myLocationOverlay.enableMyLocation();
		}

		arLayout.setRadarLimitDistance((int) (searchRadius * 100 * 1000));
		arLayout.setLocationLimitDistance((int) (searchRadius * 100 * 1000));

		arLayout.start();

		// Reacquired here because onPause released it.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}

		// onPause sets locationManager to null, so this branch re-registers GPS updates on every
		// resume, this time with a 1 m minimum distance.
		if (courseData.location == null || locationManager == null) {

			try {

				Criteria c = new Criteria();
				c.setAccuracy(Criteria.ACCURACY_FINE);

				locationManager = (LocationManager) getSystemService(locationServiceName);
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 1000, 1, this);

				String locationProvider = locationManager.getBestProvider(c,
						true); // 가장 최적의 위치정보 제공자를 받아옴 GPS, NETWORK
				boolean statusOfGPS = locationManager
						.isProviderEnabled(locationProvider);

				Location defaultLoc = new Location("reverseGeocoded");

				defaultLoc.setLatitude(35.8237957);
				defaultLoc.setLongitude(127.1537469);
				defaultLoc.setAltitude(300);

				try {
					Location gpsLoc = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);

					Location netLoc = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

					// Location falls back from the last GPS fix, to the last network fix, to a
					// fixed default; any exception also selects the default, so
					// courseData.location is non-null whenever this block completes.
					if (gpsLoc != null) {
						courseData.location = gpsLoc;
					} else if (netLoc != null) {
						courseData.location = netLoc;

					} else {

						courseData.location = defaultLoc;

					}

				} catch (NullPointerException ex) {
					courseData.location = defaultLoc;
				} catch (SecurityException ex) {
					courseData.location = defaultLoc;
				} catch (IllegalArgumentException ex) {
					courseData.location = defaultLoc;
				} catch (Exception ex) {
					courseData.location = defaultLoc;
				}

			} catch (NullPointerException ex) {
				System.out.println(ex);
			} catch (SecurityException ex) {
				System.out.println(ex);
			} catch (IllegalArgumentException ex) {
				System.out.println(ex);
			} catch (Exception ex) {
				System.out.println(ex);
			}

		}

		// Passes the possibly fallback location to the zoom view before the summary request.
		zoomImageView.setCourseInfo(courseIndex, tabNumber, courseData.location);

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = new LoadingDialog(CouseActivity.this);
			loadingDialog.show();
		}

		language = LanguagePrefs.getLanguage(this);
		String languageStr = "";

		if (language == 2) {
			languageStr = "eng";
		}

		// Requests the course summary by the course's id with the same language parameter;
		// ContentLoadCallback receives the reply.
		new AsyncHttpClient()
				.get(
						"http://tour.example/planweb/app/course/json.do?courseUid="
								+ CourseInfo.courseIds[courseIndex]
								+ "&division=summary" + "&lenguage="
								+ languageStr, new ContentLoadCallback(this));

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Stops the AR layout, releases the wake lock if held, unregisters GPS updates and disables
	 * the my-location overlay. Setting locationManager to null is what makes onResume register
	 * updates again.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		arLayout.stop();

		if (wakeLock.isHeld()) {
			wakeLock.release();
		}

		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager = null;
		}

		if (myLocationOverlay != null) {
			myLocationOverlay.disableMyLocation();
		}

	}
}
