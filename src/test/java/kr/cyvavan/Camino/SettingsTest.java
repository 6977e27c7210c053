/*
 * Tests the settings screen reached through the launcher's fifth tab: the language buttons, the
 * update and category check boxes, the notice row and the version label. Each test opens a fresh
 * launcher through LauncherTest and checks both the stored preferences and what the screen shows.
 */
package kr.cyvavan.Camino;

import static kr.cyvavan.Camino.LauncherTest.background;
import static kr.cyvavan.Camino.LauncherTest.tabBar;
import static kr.cyvavan.Camino.LauncherTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Util.ChoicePrefs;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.UpdatePreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Opens the settings screen as the launcher's tab 5 does. */
	static SettingActivity open() {
		CaminoActivity launcher = LauncherTest.launch();
		tabBar(launcher).findViewById(R.id.tab05).performClick();
		// Builds the settings screen from the Intent that the tab click started, as Android would.
		return Robolectric.buildActivity(SettingActivity.class, LauncherTest.next(launcher, SettingActivity.class)).setup().get();
	}

	@Test
	public void languageButtonsStoreTheLanguageAndRelabel() {
		SettingActivity settings = open();
		assertTrue(tabBar(settings) instanceof HangulTabBar);
		settings.findViewById(R.id.eng_btn).performClick();
		// English is stored as 2, and the switch relabels the open screen at once, swaps the tab
		// bar's class and also relabels the shared player's title.
		assertEquals(2, LanguagePrefs.getLanguage(settings));
		assertEquals("Setting", text(settings.findViewById(R.id.s_title_text)));
		assertTrue(tabBar(settings) instanceof EnglishTabBar);
		// The English bar still shows tab 5 as selected, using its own drawable.
		assertEquals(R.drawable.bom_icon05on, background(tabBar(settings).findViewById(R.id.tab05)));
		assertEquals("BGM Settings", text(CaminoActivity.player.findViewById(R.id.bgmTitle)));

		// Korean is stored as 1 and brings back the Korean labels and bar.
		settings.findViewById(R.id.kor_btn).performClick();
		assertEquals(1, LanguagePrefs.getLanguage(settings));
		assertEquals("설정", text(settings.findViewById(R.id.s_title_text)));
		assertTrue(tabBar(settings) instanceof HangulTabBar);
		assertEquals("BGM 설정", text(CaminoActivity.player.findViewById(R.id.bgmTitle)));
	}

	@Test
	public void updateAndArCategoryBoxesStoreTheirChoices() {
		SettingActivity settings = open();
		View update = settings.findViewById(R.id.update_checkBox);
		update.performClick();
		assertTrue(UpdatePreferences.isUpdateEnabled(settings));
		// The box shows its on state through its background drawable.
		assertEquals(R.drawable.o_on, background(update));
		update.performClick();
		assertFalse(UpdatePreferences.isUpdateEnabled(settings));

		settings.findViewById(R.id.foodCheck).performClick();
		settings.findViewById(R.id.tourCheck).performClick();
		// The stored choice keeps a fixed order, not the click order: food was ticked before
		// tours, yet tours come first.
		assertEquals("관광지,음식점", ChoicePrefs.getTotalChoice(settings));
		settings.findViewById(R.id.sukbakCheck).performClick();
		settings.findViewById(R.id.cosCheck).performClick();
		settings.findViewById(R.id.gitaCheck).performClick();
		settings.findViewById(R.id.tourCheck).performClick();
		// Unticking tours removes it, and the other four keep that fixed order.
		assertEquals("숙박,음식점,코스,기타", ChoicePrefs.getTotalChoice(settings));
	}

	@Test
	public void noticeRowOpensNoticesAndTheVersionShows() throws Exception {
		SettingActivity settings = open();
		settings.findViewById(R.id.s_mainView03).performClick();
		LauncherTest.next(settings, NoticeActivity.class);
		String versionName = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
		// The label is the installed package's versionName with "v" in front.
		assertEquals("v" + versionName, text(settings.findViewById(R.id.verText)));
	}
}
