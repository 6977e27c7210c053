/*
 * Robolectric tests that drive CouseActivity end to end against a local ContentServer, which is
 * started before and stopped after every test. Helpers start the screen with the launcher's
 * Intent, wait for loads through Await, feed GPS fixes through the LocationManager shadow, send
 * taps, clicks and back keys, and read private view fields by reflection. Each test covers one
 * part of the screen: the stored language, route image pins, the point list and its sub-tabs, page
 * dialogs, wake lock and location after a restart, list images, the map, AR labels and searches,
 * the community web panel, the AR camera, and running with no server.
 */
package kr.cyvavan.Camino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import kr.cyvavan.Camino.AugmentedReality.customviews.ARLayout;
import kr.cyvavan.Camino.AugmentedReality.customviews.LocationView;
import kr.cyvavan.Camino.AugmentedReality.overlay.MarkerOverlay;
import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Object.CourseItem;
import kr.cyvavan.Util.DesCipher;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.course.CourseInfo;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CourseScreenTest {
	/* the fix the tests give: 63 m from course 1's fourth point; the server's places lie around it */
	private static final double LAT = 35.8237957;
	private static final double LON = 127.1537469;

	/**
	 * Shared preferences and system services used in the tests all come from this application
	 * context.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * A test may stop the server and set this to null itself, which stopServer allows for.
	 */
	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		// A new server per test, so request lists never carry over between tests.
		server = ContentServer.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the screen with the Intent the launcher's menu button sends. */
	private static ActivityController<CouseActivity> controller(int course) {
		// position picks the course, and tabNumber 1 is sent as the launcher sends it. setup takes
		// the activity through create, start and resume to a visible state.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouseActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("position", course).putExtra("tabNumber", 1);
		return Robolectric.buildActivity(CouseActivity.class, intent).setup();
	}

	private static CouseActivity start(int course) {
		return controller(course).get();
	}

	/** Starts the screen and waits for the course's points and then its places. */
	private static CouseActivity open(int course) {
		CouseActivity activity = start(course);
		// Places are the last list loaded, so once places is non-null the courses are in as well.
		Await.until(() -> activity.courseData.places != null);
		return activity;
	}

	/** A GPS fix, as the LocationManager reports it (past the screen's one-second update interval). */
	private void fix(double lat, double lon) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// The wall time and elapsed-realtime stamps mark the fix as current when the manager
		// delivers it.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	private static int markers(MapView map) {
		int markers = 0;
		for (Object overlay : map.getOverlays()) {
			// Overlays are counted, not items: each MarkerOverlay counts once, whatever its size.
			markers += overlay instanceof MarkerOverlay ? 1 : 0;
		}
		return markers;
	}

	/** The AR categories, as the settings screen stores them. */
	private void choose(String categories) {
		// commit writes synchronously, so the activity reads the new choice at its next search.
		app.getSharedPreferences("TotalChoice", Context.MODE_PRIVATE).edit().putString("Total", categories).commit();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same spot 50 ms apart make a tap rather than a drag or a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void click(CouseActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Clicks and waits for the AR search's reply. */
	private static void search(CouseActivity activity, int id) {
		// The wait ends when the contents list is replaced by any new list, even an empty one; a
		// search that never answers fails after ten seconds.
		List<?> before = activity.courseData.contents;
		click(activity, id);
		Await.until(() -> activity.courseData.contents != before);
	}

	/** The AR tab's nearby searches the server got. */
	private List<String> arSearches() {
		List<String> list = server.requests();
		// Only requests carrying useCipher=true are counted as AR searches.
		list.removeIf(request -> !request.contains("&useCipher=true"));
		return list;
	}

	private static void back(CouseActivity activity) {
		// Only the key-down event is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static Intent started(CouseActivity activity, Class<?> screen, int position) {
		// Takes the next started Intent off the shadow's queue. The -1 defaults make a missing
		// position or title extra fail the assertions.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(position, intent.getIntExtra("position", -1));
		assertEquals(0, intent.getIntExtra("title", -1));
		return intent;
	}

	private static String enc(double value) throws Exception {
		// Builds the expected coordinate parameter by encrypting the value's decimal string with
		// DesCipher.
		return new DesCipher().encrypt(String.valueOf(value));
	}

	private static String e6(GeoPoint point) {
		// Microdegrees compared as text, so two GeoPoints at the same place compare equal.
		return point.getLatitudeE6() + "," + point.getLongitudeE6();
	}

	private static int color(View row, int id) {
		// The background must be a ColorDrawable, or the cast throws.
		return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the owner's own class, not its superclasses.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	@Test
	public void opensTheCourseInTheStoredLanguage() {
		LanguagePrefs.setLanguage(app, 2);
		CouseActivity activity = open(0);
		assertEquals(CourseInfo.routeNames[0], ((TextView) activity.findViewById(R.id.couse_title)).getText().toString());
		assertTrue(((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(0) instanceof EnglishTabBar);
		assertEquals(CourseInfo.pointIds[0].length, activity.courseData.courses.size());
		assertEquals("Pungnammun", ((CourseItem) activity.courseData.courses.get(0)).contentTitle);
		click(activity, R.id.c_tabBtn02);
		assertFalse(activity.findViewById(R.id.subTabLayout).isShown());
	}

	@Test
	public void routeImagePinLabelOpensThatPoint() throws Exception {
		CouseActivity activity = open(0);
		View route = activity.zoomImageView;
		assertTrue(route.isShown());
		// the first touch is a tap in the middle of the pin as drawn, and the pins stay where they are
		PointF pin = (PointF) ((List<?>) field(activity.zoomImageView, "markPoints")).get(7);
		int half = ((Bitmap) field(activity.zoomImageView, "markBitmap")).getWidth() / 2;
		tap(route, pin.x + half, pin.y + half);
		assertEquals(pin, ((List<?>) field(activity.zoomImageView, "markPoints")).get(7));
		PointF label = (PointF) ((List<?>) field(activity.zoomImageView, "labelPoints")).get(0);
		tap(route, label.x + 10, label.y + 10);
		Intent intent = started(activity, CouseDetailsActivity.class, 7);
		assertSame(activity.courseData.courses, intent.getSerializableExtra("item"));
	}

	@Test
	public void routeImageTapWhereTheHiddenLabelLiesOpensNothing() throws Exception {
		CouseActivity activity = open(0);
		PointF label = (PointF) ((List<?>) field(activity.zoomImageView, "labelPoints")).get(0);
		tap(activity.zoomImageView, label.x + 10, label.y + 10);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void arTabOpensWithEveryLocationProviderOff() {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locations.getAllProviders()) {
			shadowOf(locations).setProviderEnabled(provider, false);
		}
		CouseActivity activity = open(0);
		click(activity, R.id.c_tabBtn04);
		assertTrue(activity.findViewById(R.id.ARLayout).isShown());
	}

	@Test
	public void pointListShowsDistancesAndSubTabsLoadTheirPages() throws Exception {
		CouseActivity activity = open(0);
		fix(LAT, LON);
		click(activity, R.id.c_tabBtn02);
		ListView list = (ListView) activity.findViewById(R.id.couse_list_view);
		View near = list.getChildAt(3);
		assertEquals("63m", ((TextView) near.findViewById(R.id.couse_km)).getText().toString());
		assertEquals(0xFF7FB439, color(near, R.id.item_image_bg));
		assertEquals("1.33 km", ((TextView) list.getChildAt(0).findViewById(R.id.couse_km)).getText().toString());
		assertEquals(0xFFC3C3C3, color(list.getChildAt(0), R.id.item_image_bg));
		near.performClick();
		Intent intent = started(activity, CouseDetailsActivity.class, 3);
		assertSame(activity.courseData.courses, intent.getSerializableExtra("item"));

		String[] pages = { "f600c894408b2afd0140bd85389d00e2", "f600c894408b2afd0140bd85d84800e6", "f600c894408b2afd0140bd87496700ee",
				"f600c894408b2afd0140bd8672a700ea" };
		int[] tabs = { R.id.c_subBtn01, R.id.c_subBtn02, R.id.c_subBtn03, R.id.c_subBtn04 };
		WebView sub = (WebView) activity.findViewById(R.id.subWebView);
		for (int i = 0; i < 4; i++) {
			click(activity, tabs[i]);
			assertEquals("http://tour.example/index.do?contentUid=" + pages[i] + "&latitude=" + enc(LAT) + "&longitude=" + enc(LON)
					+ "&Course=1", shadowOf(sub).getLastLoadedUrl());
		}
		assertTrue(sub.isShown());
		back(activity);
		assertFalse(sub.isShown());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pageDialogsStayUntilAButtonAnswersThem() {
		CouseActivity activity = start(0);
		WebView sub = (WebView) activity.findViewById(R.id.subWebView);
		JsResult confirm = new JsResult(result -> { });
		shadowOf(sub).getWebChromeClient().onJsConfirm(sub, "http://tour.example/", "Go?", confirm);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(shadowOf(confirm).wasCancelled());

		shadowOf(sub).getWebChromeClient().onJsAlert(sub, "http://tour.example/", "Done", new JsResult(result -> { }));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void locationFollowsTheWalkerAfterADetailScreen() {
		ActivityController<CouseActivity> controller = controller(0);
		CouseActivity activity = controller.get();
		fix(LAT, LON);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// a detail screen comes in front, then goes
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().start().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		fix(35.8233, 127.1541);
		assertEquals(35.8233, activity.courseData.location.getLatitude(), 1e-9);
	}

	@Test
	public void listRowsShowTheImagesImageLoaderFetched() {
		CouseActivity activity = open(0);
		click(activity, R.id.c_tabBtn02);
		ImageView image = (ImageView) ((ListView) activity.findViewById(R.id.couse_list_view)).getChildAt(0)
				.findViewById(R.id.couse_main_image);
		Await.until(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(135, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertTrue(server.requests().contains("road.example/upload/c1.png"));
	}

	@Test
	public void mapShowsMarkersRouteAndPlacesAndCentresOnTheFix() {
		CouseActivity activity = open(0);
		click(activity, R.id.c_tabBtn03);
		MapView map = activity.mapView;
		assertEquals(activity.courseData.courses.size() + activity.courseData.places.size(), markers(map));
		assertTrue(map.getOverlays().contains(activity.routeOverlay));
		assertEquals(13, activity.routeOverlay.points.size());
		assertTrue(map.getOverlays().contains(activity.myLocationOverlay));
		fix(LAT, LON);
		fix(LAT, LON);
		assertEquals(activity.courseData.courses.size() + activity.courseData.places.size(), markers(map));
		String me = e6(activity.myLocationOverlay.getMyLocation());
		assertEquals(me, e6(map.getMapCenter()));

		Point point = map.getProjection().toPixels(new GeoPoint(35823300, 127154100), null);
		tap(map, point.x, point.y - 5);
		started(activity, CouseDetailsActivity.class, 3);

		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 300, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 300, 0));
		assertFalse(me.equals(e6(map.getMapCenter())));
		click(activity, R.id.btnMyLocation);
		assertEquals(me, e6(map.getMapCenter()));
	}

	@Test
	public void nearbyPlacesAppearAsLabelsAndOpenTheirDetail() throws Exception {
		choose("관광지,음식점");
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(orientation);
		shadowOf(sensors).addSensor(accelerometer);
		CouseActivity activity = open(0);
		fix(LAT, LON);
		search(activity, R.id.c_tabBtn04);
		assertTrue(arSearches().get(0).contains("cLatitude=" + enc(LAT) + "&cLongitude=" + enc(LON) + "&useLocation=true&radius=0.01&"));
		ARLayout ar = (ARLayout) activity.findViewById(R.id.ARLayout);
		assertEquals(2, ar.locationViews.size());

		// the phone held upright, facing south: 오목대 lies 200 m due south
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] { 180, -90, 0 }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.8f, 0 }).build());
		idle();
		LocationView label = (LocationView) ar.locationViews.get(0);
		assertEquals("오목대", label.getLocationInfomation().title);
		assertTrue(label.isShown());
		tap(ar, label.getLeft() + 5, label.getTop() + 5);
		assertTrue(activity.locationPopup.isShown());
		assertEquals("200m", ((TextView) activity.locationPopup.findViewById(R.id.meter)).getText().toString());
		click(activity, R.id.pButton);
		Intent intent = started(activity, ContentDetailActivity.class, 0);
		assertSame(activity.courseData.contents, intent.getSerializableExtra("item"));
	}

	@Test
	public void commButtonOpensTheCoursePageAndBackStepsBack() throws Exception {
		CouseActivity activity = open(0);
		View panel = activity.findViewById(R.id.tab_view05);
		WebView web = (WebView) activity.findViewById(R.id.eWebView);
		String page = "http://tour.example/index.do?contentUid=" + CourseInfo.segmentIds[0][0] + "&latitude=" + enc(LAT) + "&longitude="
				+ enc(LON);
		click(activity, R.id.CommBtn);
		assertTrue(panel.isShown());
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		click(activity, R.id.CommBtn);
		assertFalse(panel.isShown());

		// the page loads, a link in it is followed
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		click(activity, R.id.CommBtn);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tour.example/index.do?contentUid=other");
		idle();
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory("http://tour.example/index.do?contentUid=other");
		back(activity);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(panel.isShown());
		back(activity);
		assertFalse(panel.isShown());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void arSearchFollowsTheRadiusButtonsTheChoicesAndTheFix() throws Exception {
		choose("관광지,음식점");
		CouseActivity activity = open(0);
		fix(LAT, LON);
		search(activity, R.id.c_tabBtn04);
		search(activity, R.id.arButton02);
		assertTrue(arSearches().get(1).contains("&radius=0.011&"));
		ARLayout ar = (ARLayout) activity.findViewById(R.id.ARLayout);
		assertEquals(2, ar.locationViews.size());

		// no category chosen: no search and no labels
		choose("");
		click(activity, R.id.c_tabBtn04);
		assertEquals(2, arSearches().size());
		assertEquals(0, ar.locationViews.size());

		// far from every place: nothing found
		choose("관광지");
		fix(36.5, 127.5);
		search(activity, R.id.arButton01);
		assertTrue(arSearches().get(2).contains("&radius=0.01&"));
		assertEquals(0, ar.locationViews.size());
		assertTrue(activity.emptyView.isShown());
	}

	@Test
	public void arCameraPreviewsUprightWhileItsSurfaceLives() throws Exception {
		CouseActivity activity = open(0);
		click(activity, R.id.c_tabBtn04);
		SurfaceView view = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.ARLayout).getParent()).getChildAt(0);
		FakeSurfaceHolder holder = (FakeSurfaceHolder) view.getHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
		}
		Camera camera = field(view, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void withoutTheServerEveryTabStillOpens() {
		server.stop();
		server = null;
		choose("관광지");
		CouseActivity activity = start(0);
		for (int id : new int[] { R.id.c_tabBtn02, R.id.c_tabBtn03, R.id.btnMyLocation, R.id.c_tabBtn04, R.id.c_tabBtn01 }) {
			click(activity, id);
		}
		assertTrue(activity.zoomImageView.isShown());
		assertNull(((ListView) activity.findViewById(R.id.couse_list_view)).getAdapter());
		assertNull(activity.courseData.courses);
	}
}
