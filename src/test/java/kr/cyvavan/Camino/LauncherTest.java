/*
 * Tests the launcher screen CaminoActivity and holds the helpers other tests use to reach it.
 * launch() starts it from the manifest's launch Intent, tabBar() finds the language-specific bar,
 * and next() consumes and checks the Intent a click started. The tests cover the Korean and
 * English layouts chosen by the stored language, and the menu buttons and map taps that open
 * CouseActivity. They also cover the map's close and BACK handling, the GPS-off dialog, and the
 * update dialog answered by a local ContentServer stub. Text_Zoom is checked to be declared, with
 * its empty layout.
 */
package kr.cyvavan.Camino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.UpdatePreferences;
import kr.cyvavan.Util.ZoomInController;
import kr.cyvavan.course.CourseInfo;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * Index i of this array opens the course at position i, as menuButtonsOpenTheirCourses checks.
	 */
	static final int[] MENUS = { R.id.menu01, R.id.menu02, R.id.menu03, R.id.menu04, R.id.menu05, R.id.menu06,
			R.id.menu07, R.id.menu08, R.id.menu09 };

	/** Starts the manifest's launcher as Android does. */
	static CaminoActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolving the launch Intent through the package manager fails if the manifest names no
		// launcher, so this also checks the manifest.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(CaminoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CaminoActivity.class, intent).setup().get();
	}

	static int background(View view) {
		// The drawable resource id the background was created from, which tells the Korean and
		// English images apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The bar that a screen's tabBar holds. */
	static ViewGroup tabBar(Activity activity) {
		// tabBar is a container whose first child is a HangulTabBar or an EnglishTabBar, depending
		// on the stored language.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabBar)).getChildAt(0);
	}

	/** The Intent the activity sent last, checked to open the screen. */
	static Intent next(Activity activity, Class<?> screen) {
		// Robolectric removes the Intent it returns, so a second call sees the next one, or null
		// if none was started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertOpensCourse(CaminoActivity activity, int position) {
		Intent intent = next(activity, CouseActivity.class);
		assertEquals(position, intent.getIntExtra("position", -1));
		// The launcher always sends tabNumber 1.
		assertEquals(1, intent.getIntExtra("tabNumber", -1));
	}

	@Test
	public void opensInKoreanWithMenuMapButtonTabBarAndVersion() throws Exception {
		CaminoActivity activity = launch();
		// isShown also needs every ancestor to be visible, so this checks that the whole menu is
		// on screen.
		for (int id : MENUS) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertEquals(R.drawable.m01, background(activity.findViewById(R.id.menu01)));
		assertTrue(activity.findViewById(R.id.map_opne).isShown());
		assertEquals("약식지도", text(activity.findViewById(R.id.simpleMapTitle)));
		ViewGroup bar = tabBar(activity);
		assertTrue(bar instanceof HangulTabBar);
		assertEquals(R.drawable.m_t01on, background(bar.findViewById(R.id.tab01)));
		for (int id : new int[] { R.id.tab02, R.id.tab03, R.id.tab04, R.id.tab05 }) {
			assertTrue(bar.findViewById(id).isShown());
		}
		String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		assertEquals("v" + versionName, text(activity.findViewById(R.id.versionText)));
		// With nothing stored, the language reads as 1, the Korean layout.
		assertEquals(1, LanguagePrefs.getLanguage(activity));
	}

	@Test
	public void opensInEnglishWhenStored() {
		// Stored before launch so onCreate already sees language 2.
		LanguagePrefs.setLanguage(RuntimeEnvironment.getApplication(), 2);
		CaminoActivity activity = launch();
		assertEquals(R.drawable.micon01, background(activity.findViewById(R.id.menu01)));
		assertEquals("Simple Map", text(activity.findViewById(R.id.simpleMapTitle)));
		assertTrue(tabBar(activity) instanceof EnglishTabBar);
	}

	@Test
	public void menuButtonsOpenTheirCourses() {
		CaminoActivity activity = launch();
		for (int i = 0; i < MENUS.length; i++) {
			activity.findViewById(MENUS[i]).performClick();
			assertOpensCourse(activity, i);
		}
	}

	@Test
	public void simpleMapOpensCourseAndCloses() {
		CaminoActivity activity = launch();
		View map = activity.findViewById(R.id.map_view);
		activity.findViewById(R.id.map_opne).performClick();
		assertEquals(View.VISIBLE, map.getVisibility());
		ZoomInController zoom = (ZoomInController) ((ViewGroup) activity.findViewById(R.id.map_layout)).getChildAt(0);
		assertNotNull(zoom.getDrawable());

		// a tap on course 5's checkpoint, where the map shows it
		float[] point = { CourseInfo.checkpointXs[0][4], CourseInfo.checkpointYs[0][4] };
		// Checkpoint coordinates are in the map image's own space; mapping them through a copy of
		// the image matrix gives where that point appears in the view.
		new Matrix(zoom.getImageMatrix()).mapPoints(point);
		long now = SystemClock.uptimeMillis();
		// a pan that ends there is no tap
		zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0] + 60, point[1], 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, point[0], point[1], 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, point[0], point[1], 0));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A down and an up at the same spot 50 ms apart form a tap, which opens course index 4.
		zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
		zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
		assertOpensCourse(activity, 4);

		activity.findViewById(R.id.map_close).performClick();
		assertEquals(View.INVISIBLE, map.getVisibility());
		activity.findViewById(R.id.map_opne).performClick();
		// Keys other than BACK return false and leave the map open.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(View.VISIBLE, map.getVisibility());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// While the map is shown, BACK only closes it; once it is closed, the next BACK finishes
		// the screen.
		activity.dispatchKeyEvent(back);
		assertEquals(View.INVISIBLE, map.getVisibility());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gpsOffDialogOpensLocationSettingsOrFinishes() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the launcher shows its dialog during launch, so that dialog is already the
		// latest one.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		CaminoActivity activity = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button opens location settings and dismisses the dialog without finishing;
		// the positive one, on a fresh launch below, finishes the screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs work the click handler posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void boardVersionAboveTheManifestsShowsTheUpdateDialog() throws Exception {
		UpdatePreferences.setUpdateEnabled(RuntimeEnvironment.getApplication(), true);
		// A local stub that answers the app's version request with the value set below.
		ContentServer server = ContentServer.start();
		try {
			// "2" is above the manifest's version, so the update dialog appears.
			server.setLatestVersion("2");
			launch();
			Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("새로은 업데이트가 있습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

			// Cleared so that a dialog left from the first launch cannot pass the null check
			// below.
			ShadowAlertDialog.reset();
			server.setLatestVersion("0");
			launch();
			// Two /board/ requests mean the second launch has asked too. The sleep and idle give
			// its response time to post a dialog, and none may appear for version "0".
			Await.until(() -> server.requests().stream().filter(r -> r.contains("/board/")).count() == 2);
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			server.stop();
		}
	}

	@Test
	public void updateButtonOnADeviceWithoutAStoreClosesTheDialog() throws Exception {
		UpdatePreferences.setUpdateEnabled(RuntimeEnvironment.getApplication(), true);
		ContentServer server = ContentServer.start();
		try {
			server.setLatestVersion("2");
			CaminoActivity activity = launch();
			Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// From here Robolectric throws when an Intent resolves to nothing, as on a device
			// without a store, yet the click must still close the dialog.
			shadowOf(activity.getApplication()).checkActivities(true);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void textZoomIsDeclaredAndShowsItsLayout() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Throws NameNotFoundException if the manifest does not declare Text_Zoom.
		app.getPackageManager().getActivityInfo(new ComponentName(app, Text_Zoom.class), 0);
		Text_Zoom screen = Robolectric.buildActivity(Text_Zoom.class).setup().get();
		// The first child of the content frame is the layout's root: a vertical LinearLayout with
		// no children.
		ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) content).getOrientation());
		assertEquals(0, content.getChildCount());
	}
}
