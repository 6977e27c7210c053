package kr.cyvavan.Camino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
		return Robolectric.buildActivity(Camino.class, LauncherTest.next(launcher, Camino.class)).setup();
	}

	@Test
	public void tabsSwitchTheFourViews() {
		Camino camino = open().get();
		int[] tabs = { R.id.c_tab01, R.id.c_tab02, R.id.c_tab03, R.id.c_tab04 };
		int[] views = { R.id.tab_view01, R.id.tab_view02, R.id.tab_view03, R.id.tab_view04 };
		for (int i = 0; i < tabs.length; i++) {
			camino.findViewById(tabs[i]).performClick();
			for (int j = 0; j < views.length; j++) {
				assertEquals(i == j ? View.VISIBLE : View.GONE, camino.findViewById(views[j]).getVisibility());
			}
		}
	}

	@Test
	public void phoneButtonsDialTheirNumbers() {
		Camino camino = open().get();
		int[] buttons = { R.id.phone01, R.id.phone02, R.id.phone03, R.id.phone04, R.id.phone05, R.id.phone06,
				R.id.phone07, R.id.fireBtn, R.id.policeBtn };
		String[] numbers = { "063-000-0001", "063-000-0002", "063-000-0003", "063-000-0004", "063-000-0005",
				"063-000-0006", "063-000-0007", "119", "112" };
		for (int i = 0; i < buttons.length; i++) {
			camino.findViewById(buttons[i]).performClick();
			Intent dial = shadowOf(camino).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, dial.getAction());
			assertEquals("tel:" + numbers[i], dial.getDataString());
		}
	}

	@Test
	public void courseListShowsNineCoursesInTheStoredLanguageAndOpensOne() {
		ActivityController<Camino> controller = open();
		Camino camino = controller.get();
		camino.findViewById(R.id.c_tab03).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) camino.findViewById(R.id.c_listView);
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(CourseInfo.routeNamesKo[1], title(list, 1));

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
		return LauncherTest.text(list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.c_item_title));
	}
}
