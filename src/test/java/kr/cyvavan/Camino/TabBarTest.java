/*
 * Checks the launcher's tab bar in both languages: tapping each of the five tabs in turn must
 * start its own screen and leave that tab, and no other, showing its selected drawable.
 */
package kr.cyvavan.Camino;

import static kr.cyvavan.Camino.LauncherTest.background;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.cyvavan.QRcode.CaptureActivity;
import kr.cyvavan.Util.LanguagePrefs;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {
	/**
	 * Parallel to SCREENS, so tab i opens SCREENS[i]; the first tab opens the launcher itself.
	 */
	static final int[] TABS = { R.id.tab01, R.id.tab02, R.id.tab03, R.id.tab04, R.id.tab05 };
	static final Class<?>[] SCREENS = { CaminoActivity.class, Camino.class, MyStampActivity.class, CaptureActivity.class,
			SettingActivity.class };

	/** Taps each tab of the launcher's bar: it opens its screen and shows itself, alone, selected. */
	private static void tapEachTab(int... selected) {
		CaminoActivity activity = LauncherTest.launch();
		ViewGroup bar = LauncherTest.tabBar(activity);
		for (int i = 0; i < TABS.length; i++) {
			bar.findViewById(TABS[i]).performClick();
			LauncherTest.next(activity, SCREENS[i]);
			for (int j = 0; j < TABS.length; j++) {
				// selected[j] is tab j's selected drawable, so this holds when tab j shows that
				// drawable exactly when it is the tab just tapped.
				assertEquals(i == j, selected[j] == background(bar.findViewById(TABS[j])));
			}
		}
	}

	@Test
	public void hangulTabsOpenTheirScreens() {
		tapEachTab(R.drawable.m_t01on, R.drawable.m_t02on, R.drawable.m_t03on, R.drawable.m_t04on, R.drawable.m_t05on);
	}

	@Test
	public void englishTabsOpenTheirScreens() {
		// Language 2 gives the English bar, which has its own drawables.
		LanguagePrefs.setLanguage(RuntimeEnvironment.getApplication(), 2);
		tapEachTab(R.drawable.bom_icon01on, R.drawable.bom_icon02on, R.drawable.bom_icon03on, R.drawable.bom_icon04on,
				R.drawable.bom_icon05on);
	}
}
