/*
 * Opens the Camino intro screen the way the launcher's second tab does. It checks the four-tab
 * layout, the dial buttons, and the course list in both stored languages. open() chains
 * LauncherTest's helpers: it launches CaminoActivity, clicks tab02, and builds Camino from the
 * Intent that click started. Language changes are stored through LanguagePrefs and take effect
 * after a pause and resume of the same controller.
 */
package kr.cyvavan.Camino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.course.CourseInfo;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	/** Opens the intro screen as the launcher's tab 2 does. */
	private static ActivityController<Camino> open() {
		CaminoActivity launcher = LauncherTest.launch();
		LauncherTest.tabBar(launcher).findViewById(R.id.tab02).performClick();
		// LauncherTest.next first checks that the Intent targets Camino, then hands it on to build
		// the screen.
		return Robolectric.buildActivity(Camino.class, LauncherTest.next(launcher, Camino.class)).setup();
	}

	@Test
	public void tabsSwitchTheFourViews() {
		Camino camino = open().get();
		int[] tabs = { R.id.c_tab01, R.id.c_tab02, R.id.c_tab03, R.id.c_tab04 };
		int[] views = { R.id.tab_view01, R.id.tab_view02, R.id.tab_view03, R.id.tab_view04 };
		// After tab i is clicked, exactly view i is VISIBLE and the other three are GONE.
		for (int i = 0; i < tabs.length; i++) {
			camino.findViewById(tabs[i]).performClick();
			for (int j = 0; j < views.length; j++) {
				assertEquals(i == j ? View.VISIBLE : View.GONE, camino.findViewById(views[j]).getVisibility());
			}
		}
	}

	@Test
	public void phoneButtonsDialTheirNumbers() {
		ActivityController<Camino> controller = open();
		Camino camino = controller.get();
		// Buttons and numbers are paired by index, and each click must start exactly one Intent
		// for assertDialled to consume.
		int[] buttons = { R.id.phone01, R.id.phone02, R.id.phone03, R.id.phone04, R.id.phone05, R.id.phone06,
				R.id.phone07 };
		String[] numbers = { "063-000-0001", "063-000-0002", "063-000-0003", "063-000-0004", "063-000-0005",
				"063-000-0006", "063-000-0007" };
		for (int i = 0; i < buttons.length; i++) {
			camino.findViewById(buttons[i]).performClick();
			assertDialled(camino, numbers[i]);
		}
		// the emergency buttons are touched where they show, in both languages
		for (int language = 1; language <= 2; language++) {
			LanguagePrefs.setLanguage(camino, language);
			// Pausing and resuming makes the screen reread the stored language and redraw, which
			// can move the emergency buttons.
			controller.pause().resume();
			touch(camino, R.id.fireBtn);
			assertDialled(camino, "119");
			touch(camino, R.id.policeBtn);
			assertDialled(camino, "112");
		}
	}

	private static void assertDialled(Camino camino, String number) {
		// getNextStartedActivity removes the Intent it returns, so each check sees only the latest
		// dial.
		Intent dial = shadowOf(camino).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}

	/** A touch at the button's centre, sent to the window, which must show the whole button. */
	private static void touch(Camino camino, int id) {
		// Runs pending layout so the button has its final size and position before it is measured.
		shadowOf(Looper.getMainLooper()).idle();
		View window = camino.getWindow().getDecorView();
		View button = camino.findViewById(id);
		int[] at = new int[2];
		button.getLocationInWindow(at);
		// A touch at the centre reaches the button only if all of it lies inside the window. A
		// zero size or an edge outside the window fails here rather than sending the touch
		// elsewhere.
		assertTrue(button.getWidth() > 0 && button.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
				&& at[0] + button.getWidth() <= window.getWidth() && at[1] + button.getHeight() <= window.getHeight());
		float x = at[0] + button.getWidth() / 2f;
		float y = at[1] + button.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart go through normal touch dispatch, so a
		// view lying over the button would take the touch instead.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void courseListShowsNineCoursesInTheStoredLanguageAndOpensOne() {
		ActivityController<Camino> controller = open();
		Camino camino = controller.get();
		camino.findViewById(R.id.c_tab03).performClick();
		// The list is filled after the tab switch, and idling the looper lets it lay out its rows.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) camino.findViewById(R.id.c_listView);
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(CourseInfo.routeNamesKo[1], title(list, 1));

		// Child 2 is the third visible row, so the expected position is the first visible position
		// plus 2. tabNumber 2 marks the intro screen as the sender, where the launcher sends 1.
		list.getChildAt(2).performClick();
		Intent intent = LauncherTest.next(camino, CouseActivity.class);
		assertEquals(list.getFirstVisiblePosition() + 2, intent.getIntExtra("position", -1));
		assertEquals(2, intent.getIntExtra("tabNumber", -1));

		LanguagePrefs.setLanguage(camino, 2);
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(CourseInfo.routeNames[1], title(list, 1));
	}

	private static String title(ListView list, int position) {
		// Converts an adapter position into a child index; for example, position 1 with the first
		// visible row at 0 is child 1.
		return LauncherTest.text(list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.c_item_title));
	}
}
