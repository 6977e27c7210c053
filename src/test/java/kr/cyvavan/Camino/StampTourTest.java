/*
 * Tests the stamp tour screen opened by the Intent that the Korean tab bar's third tab sends: the
 * course list, the stamp grid, collecting a stamp by location, back navigation and the English
 * labels. setUp captures that Intent and places the device at the start location. Each test then
 * opens the screen with open(), moves the device with moveTo and lets the main looper run with
 * frames(). Stamp state is checked on screen and also straight from the stampList table through
 * stored(), which outlives destroying and reopening the screen.
 */
package kr.cyvavan.Camino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Object.StampGroup;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.database.StampDao;
import stubs.server.ContentServer;

/**
 * The stamp tour (issue 8), started with the Intent that tab 3 of the tab bar sends, against the
 * content-server stand-in. Course 1's stamp spots are its points 1, 3 and 5; point 3 (35.8233,
 * 127.1541) lies 63 m from the place the tests start at, the other two over 1 km.
 */
@RunWith(RobolectricTestRunner.class)
public class StampTourTest {
	/**
	 * Key of course 1's stamp group, as held in stampList's stampUid column.
	 */
	private static final String GROUP1 = "ff80808139f0a1b20139f0a1b2000001";
	/**
	 * Key of point 3, the near spot, as held in the contentUid column.
	 */
	private static final String POINT3 = "ff80808138b4ee1a0138b8b6bf8f0007";

	private ContentServer server;
	private Intent tabIntent;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start();
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// A plain Activity hosts the bar only so that the tab click has a screen to start from;
		// the Intent it asks for is kept and reused by every open().
		new HangulTabBar(from, 480, 800).findViewById(R.id.tab03).performClick();
		tabIntent = shadowOf(from).getNextStartedActivity();
		// Set before the screen exists, so the screen can only learn this fix as the last known
		// location, not through an update.
		moveTo(35.8237957, 127.1537469);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void moveTo(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix carries the current time on both clocks, so it reads as fresh whichever clock
		// its age is measured by.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// A location update reaches the views only once the posted main-thread work has run.
		frames();
	}

	private static void frames() {
		// Advances the main looper by two seconds of fake time, running delayed work posted in
		// that span, such as the cover's fade and redraws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Opens the stamp tour and waits, past the fading cover, for the course list. */
	private ActivityController<MyStampActivity> open() {
		ActivityController<MyStampActivity> controller = Robolectric.buildActivity(MyStampActivity.class, tabIntent).setup();
		frames();
		AdapterView<?> list = controller.get().findViewById(R.id.stamp_list);
		// The adapter is set only once the course data has loaded, so it is polled for; the second
		// frames() then lets the list tab come up.
		Await.until(() -> list.getAdapter() != null);
		frames();
		assertEquals(View.VISIBLE, controller.get().stampTab02.getVisibility());
		return controller;
	}

	private static View row(MyStampActivity activity, int position) {
		return ((AdapterView<?>) activity.findViewById(R.id.stamp_list)).getChildAt(position);
	}

	private static View cell(MyStampActivity activity, int position) {
		frames();
		// Runs frames() first so that the grid's children reflect the latest location before one
		// is returned.
		return ((AdapterView<?>) activity.findViewById(R.id.couse_grid)).getChildAt(position);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static boolean shows(View parent, int id) {
		return parent.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The number of stored rows whose column holds the value, and their stamp values. */
	private static String stored(String column, String value) {
		// Joins the count, a colon and the stamp values of matching rows, so three unstamped rows
		// give "3:false,false,false"; the column name is pasted into the SQL and only the value is
		// bound.
		Cursor cursor = new StampDao(RuntimeEnvironment.getApplication()).helper.getReadableDatabase()
				.rawQuery("SELECT count(*) || ':' || group_concat(stamp) FROM stampList WHERE " + column + "=?;", new String[] { value });
		cursor.moveToFirst();
		String result = cursor.getString(0);
		cursor.close();
		return result;
	}

	@Test
	public void listShowsNineCoursesWithStampsCountedFromTheDatabase() {
		// One collected stamp for point 3 is stored before the screen opens, so course 1's count
		// must come from the database.
		new StampDao(RuntimeEnvironment.getApplication()).helper.getWritableDatabase()
				.execSQL("INSERT INTO stampList VALUES(null, ?, ?, ?);", new Object[] { GROUP1, POINT3, "true" });
		MyStampActivity activity = open().get();

		assertEquals(9, ((AdapterView<?>) activity.findViewById(R.id.stamp_list)).getCount());
		View first = row(activity, 0);
		assertEquals("풍남문", text(first, R.id.stamp_title));
		assertEquals("약 7시간", text(first, R.id.stamp_time));
		// One of course 1's three spots is stamped.
		assertEquals("완료스탬프(장) : 1/3", text(first, R.id.stamp_page));
		assertEquals(R.drawable.cos01, shadowOf(((ImageView) first.findViewById(R.id.stamp_image)).getDrawable()).getCreatedFromResId());
		assertEquals("송광사", text(row(activity, 1), R.id.stamp_title));
		assertEquals("완료스탬프(장) : 0/3", text(row(activity, 1), R.id.stamp_page));

		// a summary whose courses have no stamp list yet
		ArrayList<StampGroup> groups = new ArrayList<StampGroup>();
		// StampGroups built with no stamp list make the row show 0/0 rather than fail.
		for (int i = 0; i < 9; i++) groups.add(new StampGroup());
		activity.showStampList(groups);
		frames();
		assertEquals("완료스탬프(장) : 0/0", text(row(activity, 1), R.id.stamp_page));
	}

	@Test
	public void pickingACourseStoresItsStampsOnceAndShowsTheirDistances() {
		MyStampActivity activity = open().get();
		row(activity, 0).findViewById(R.id.stamp_title).performClick();

		assertEquals(View.VISIBLE, activity.stampTab03.getVisibility());
		assertTrue(activity.stampHeader.getText().toString().endsWith("1코스 : 풍남문"));
		assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.couse_grid)).getCount());
		// Picking the course stored one unstamped row for each of its spots.
		assertEquals("3:false,false,false", stored("stampUid", GROUP1));
		View near = cell(activity, 1);
		assertEquals("치명자산 입구", text(near, R.id.st_title));
		// Point 3 is the grid's second cell; under 1 km its distance shows in whole metres, and
		// stamp_j marks it as collectable.
		assertEquals("63m", text(near, R.id.st_km));
		assertTrue(shows(near, R.id.stamp_j));
		// Over 1 km the distance switches to kilometres with two decimals.
		assertEquals("1.24 km", text(cell(activity, 0), R.id.st_km));
		assertTrue(!shows(cell(activity, 0), R.id.stamp_j) && !shows(cell(activity, 2), R.id.stamp_j));

		activity.findViewById(R.id.stamp_backBtn02).performClick();
		row(activity, 0).findViewById(R.id.stamp_page).performClick();
		// Opening the same course again, this time through its stamp count, adds no rows.
		assertEquals("3:false,false,false", stored("stampUid", GROUP1));
	}

	@Test
	public void aTapCollectsANearStampOnlyAndItStaysCollected() {
		ActivityController<MyStampActivity> controller = open();
		MyStampActivity activity = controller.get();
		row(activity, 0).performClick();

		// Tapping the far first cell collects nothing, so stamp_i, which marks a collected stamp,
		// stays hidden.
		cell(activity, 0).performClick();
		assertTrue(!shows(cell(activity, 0), R.id.stamp_i));
		// Standing on point 3 itself brings its distance down to 0m.
		moveTo(35.8233, 127.1541);
		assertEquals("0m", text(cell(activity, 1), R.id.st_km));
		cell(activity, 1).performClick();
		assertTrue(shows(cell(activity, 1), R.id.stamp_i) && !shows(cell(activity, 1), R.id.stamp_j));
		assertEquals("1:true", stored("contentUid", POINT3));
		// Only point 3's row flipped to true, and the other two stay false.
		assertEquals("3:false,true,false", stored("stampUid", GROUP1));
		activity.findViewById(R.id.stamp_backBtn02).performClick();
		frames();
		// Leaving the grid refreshes the list's count to 1/3.
		assertEquals("완료스탬프(장) : 1/3", text(row(activity, 0), R.id.stamp_page));

		// After destroy and reopen, the collected stamp is shown again, read back from the
		// database rather than from the old screen.
		controller.pause().stop().destroy();
		activity = open().get();
		assertEquals("완료스탬프(장) : 1/3", text(row(activity, 0), R.id.stamp_page));
		// Any of the row's views opens its course; here the time label does.
		row(activity, 0).findViewById(R.id.stamp_time).performClick();
		assertTrue(shows(cell(activity, 1), R.id.stamp_i));
	}

	@Test
	public void backLeavesTheGridThenTheScreenAndEnglishShowsEnglish() {
		// Language 2 is English, set before opening so that the screen starts in English.
		LanguagePrefs.setLanguage(RuntimeEnvironment.getApplication(), 2);
		MyStampActivity activity = open().get();
		assertEquals("Stamp Tour", text(activity.getWindow().getDecorView(), R.id.stampTitle_Text));
		assertEquals("Pungnammun", text(row(activity, 0), R.id.stamp_title));
		assertEquals("7hrs.", text(row(activity, 0), R.id.stamp_time));
		assertEquals("Complete Stamp :0/3", text(row(activity, 0), R.id.stamp_page));

		row(activity, 0).performClick();
		assertTrue(activity.stampHeader.getText().toString().endsWith("1Course : Pungnammun"));
		assertEquals("Jeondong Cathedral", text(cell(activity, 0), R.id.st_title));
		// The back key, sent as down then up, leaves the grid for the list without finishing the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, activity.stampTab02.getVisibility());
		assertEquals(View.GONE, activity.stampTab03.getVisibility());
		assertTrue(!activity.isFinishing());

		row(activity, 0).performClick();
		activity.findViewById(R.id.stamp_backBtn02).performClick();
		assertEquals(View.VISIBLE, activity.stampTab02.getVisibility());
		// Only the list's own back button finishes the screen.
		activity.findViewById(R.id.stamp_backBtn01).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The 100 m rule, on the location that comes in after the screen was left and brought back. */
	@Test
	public void aStampIsCollectableUpTo100mFromTheLocationAsItMoves() {
		ActivityController<MyStampActivity> controller = open();
		MyStampActivity activity = controller.get();
		// The locations below arrive after a pause and resume, so they test the updates received
		// once the screen is back.
		controller.pause().resume();
		frames();
		row(activity, 0).performClick();

		// This is 0.000916° of latitude north of point 3 and shows as 101m, one over the limit, so
		// the spot is neither marked nor collectable.
		moveTo(35.824216, 127.1541);
		assertEquals("101m", text(cell(activity, 1), R.id.st_km));
		assertTrue(!shows(cell(activity, 1), R.id.stamp_j));
		cell(activity, 1).performClick();
		assertTrue(!shows(cell(activity, 1), R.id.stamp_i));

		// Moving 0.000011° back south gives 100m, and the spot becomes collectable, so the limit
		// itself still counts as near.
		moveTo(35.824205, 127.1541);
		assertEquals("100m", text(cell(activity, 1), R.id.st_km));
		assertTrue(shows(cell(activity, 1), R.id.stamp_j));
	}
}
