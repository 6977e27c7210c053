/*
 * Settings screen that reads and writes stored preferences through the Util helper classes, and
 * shows each flag as an o_on or o_off button background. onCreate finds the views, makes this
 * activity their click listener, and places the shared PlayerView from CaminoActivity.player into
 * playerContainer, creating it first if none exists. onDestroy takes it out again. onResume reads
 * language, push, update and the five AR category flags back into labels and button images.
 * onClick flips the matching preference, updates its image and, for category toggles, rewrites the
 * combined category string saved by saveTotalChoice.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.cyvavan.Camino.Player.PlayerView;

import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Util.AutoLoginPrefs;
import kr.cyvavan.Util.ChoicePrefs;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.PushPreferences;
import kr.cyvavan.Util.ScreenScaler;
import kr.cyvavan.Util.UpdatePreferences;

public class SettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Expanded and collapsed by clicks on optionHeader, which also swaps the header and arrow
	 * images.
	 */
	private LinearLayout optionPanel;
	private LinearLayout optionHeader;
	private LinearLayout optionArrow;

	/**
	 * Clicking this row opens NoticeActivity.
	 */
	private LinearLayout noticeRow;
	private LinearLayout noticeArrow;

	private Button koreanButton;
	private Button englishButton;
	private Button backButton;

	private TextView titleText;
	private TextView settingsTitle;
	private TextView noticeTitle;

	private TextView pushServiceText;
	private Button pushCheckBox;

	private TextView updateText;
	private Button updateCheckBox;

	private TextView languageTitle;
	private TextView languageValue;

	private TextView bgmTitle;

	// Player View...
	private LinearLayout playerTabOne;
	/**
	 * Only one of playerTabOne and playerTabTwo is visible at a time; clicking the first, or
	 * playerCloseButton in the second, swaps them.
	 */
	private LinearLayout playerTabTwo;
	private Button playerCloseButton;
	private LinearLayout playerContainer;

	private TextView versionTitle;
	private TextView versionText;

	/**
	 * The two AR layouts also alternate: clicking the visible one hides it and shows the other.
	 */
	private LinearLayout arChoiceFirstLayout;
	private LinearLayout arChoiceSecondLayout;
	private TextView arSearchTextOne;
	private TextView arSearchTextTwo;
	private TextView tourText;
	private TextView accommodationText;
	private TextView foodText;
	private TextView courseText;
	private TextView etcText;
	private Button tourCheckBox;
	private Button accommodationCheckBox;
	private Button foodCheckBox;
	private Button courseCheckBox;
	private Button etcCheckBox;

	private LinearLayout tabBar;
	private HangulTabBar koreanView;
	private EnglishTabBar englishView;

	/**
	 * Every click handled by onClick first vibrates for 50 milliseconds.
	 */
	private Vibrator vibrator;
	/**
	 * Screen size in pixels, read once in onCreate and passed to each tab bar that the label
	 * methods build.
	 */
	private double screenWidth;
	private double screenHeight;
	private ScreenScaler screenInfo;

	private void registerGcm() {
		// registers only when no registration id is stored yet
		String registrationId = GCMRegistrar.getRegistrationId(this);
		// register is called only when no id is stored ("").
		if ("".equals(registrationId)) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}
	}

	/**
	 * Builds a comma-separated list of the Korean names of the chosen categories, in the fixed
	 * order tour, accommodation, food, course, etc. A comma is added only when the string is
	 * already non-empty, so there is never a leading comma. Example: with tour and food chosen, ""
	 * becomes "관광지", then "관광지,음식점". With nothing chosen, an empty string is stored. The names are
	 * Korean whatever the display language.
	 */
	private void saveTotalChoice() {
		String total = "";

		if (ChoicePrefs.isTourChosen(this))
			total += (total.length() > 0 ? "," : "") + "관광지";

		if (ChoicePrefs.isMotelChosen(this))
			total += (total.length() > 0 ? "," : "") + "숙박";

		if (ChoicePrefs.isFoodChosen(this))
			total += (total.length() > 0 ? "," : "") + "음식점";

		if (ChoicePrefs.isCosChosen(this))
			total += (total.length() > 0 ? "," : "") + "코스";

		if (ChoicePrefs.isGitaChosen(this))
			total += (total.length() > 0 ? "," : "") + "기타";

		Log.e("", "" + total);

		// commit writes synchronously, so code that reads "Total" from "TotalChoice" right
		// afterwards sees the new list.
		SharedPreferences pref = getSharedPreferences("TotalChoice", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("Total", total);
		editor.commit();

	}

	/**
	 * Rebuilds the tab bar as an EnglishTabBar with tab 5 selected and sets every label to
	 * English. The Korean and English selector buttons are not touched here; each caller sets
	 * their images itself.
	 */
	private void showEnglishLabels() {
		tabBar.removeAllViews();
		backButton.setBackgroundResource(R.drawable.prev_select_e);

		englishView = new EnglishTabBar(this, screenWidth, screenHeight);
		englishView.setTabChange(5);
		tabBar.addView(englishView);
		titleText.setText("Setting");

		settingsTitle.setText("User Settings");
		noticeTitle.setText("Notice");
		pushServiceText.setText("PUSH Notification Service");
		updateText.setText("Update notification");

		languageTitle.setText("Language Choice");
		languageValue.setText("English"); // "한글" or "English"
		bgmTitle.setText("BGM Settings");
		versionTitle.setText("Version Information");

		arSearchTextOne.setText("AR Search settings");
		// Both AR headers get the same text because only one of the two alternating layouts is
		// visible at a time.
		arSearchTextTwo.setText("AR Search settings");
		tourText.setText("Tourist");
		accommodationText.setText("Accommodation");
		foodText.setText("Restaurants");
		courseText.setText("Course");
		etcText.setText("Etc.");
	}

	/**
	 * Korean counterpart of showEnglishLabels: the same labels in the same order, a HangulTabBar
	 * and the Korean back-button image.
	 */
	private void showKoreanLabels() {
		backButton.setBackgroundResource(R.drawable.prev_select);

		tabBar.removeAllViews();
		koreanView = new HangulTabBar(this, screenWidth, screenHeight);
		koreanView.setTabChange(5);
		tabBar.addView(koreanView);
		titleText.setText("설정");

		settingsTitle.setText("사용자 설정");
		noticeTitle.setText("공지사항");
		pushServiceText.setText("PUSH알람 서비스 설정");
		updateText.setText("업데이트 알림");

		languageTitle.setText("언어(Language)선택");
		languageValue.setText("한글"); // "한글" or "English"
		bgmTitle.setText("BGM 설정");
		versionTitle.setText("버전정보");

		arSearchTextOne.setText("AR 검색 설정");
		arSearchTextTwo.setText("AR 검색 설정");
		tourText.setText("관광지");
		accommodationText.setText("숙박");
		foodText.setText("음식점");
		courseText.setText("코스");
		etcText.setText("기타");
	}

	/**
	 * Dispatches by comparing the clicked view's identity with each field; the vibration runs
	 * before the match, so even the back button vibrates.
	 */
	@Override
	public void onClick(View v) {
		vibrator.vibrate(50);

		if (v == optionHeader) {
			// A visible panel is collapsed (setbox04 header, close arrow), and a hidden one is
			// expanded (setbox01 header, open arrow).
			if (optionPanel.getVisibility() == View.VISIBLE) {
				optionPanel.setVisibility(View.GONE);
				optionHeader
						.setBackgroundResource(R.drawable.setbox04);
				optionArrow.setBackgroundResource(R.drawable.close);
			} else {
				optionPanel.setVisibility(View.VISIBLE);
				optionHeader
						.setBackgroundResource(R.drawable.setbox01);
				optionArrow.setBackgroundResource(R.drawable.open);
			}
		} else if (v == noticeRow) {
			Intent intent = new Intent(SettingActivity.this,
					NoticeActivity.class);
			startActivity(intent);
		} else if (v == koreanButton) {
			koreanButton.setBackgroundResource(R.drawable.setbtn01_on);
			englishButton.setBackgroundResource(R.drawable.setbtn02);

			// Korean is stored as 1; onResume and the other screens treat every value except 2 as
			// Korean.
			LanguagePrefs.setLanguage(SettingActivity.this, 1);

			// Labels change at once instead of waiting for the next onResume.
			showKoreanLabels();
			// refreshTabs lets the shared player, which is also shown outside this screen, redraw
			// its tabs in the new language.
			if (CaminoActivity.player != null)
				CaminoActivity.player.refreshTabs();
		} else if (v == englishButton) {
			koreanButton.setBackgroundResource(R.drawable.setbtn01);
			englishButton.setBackgroundResource(R.drawable.setbtn02_on);

			LanguagePrefs.setLanguage(SettingActivity.this, 2);

			showEnglishLabels();
			if (CaminoActivity.player != null)
				CaminoActivity.player.refreshTabs();
		} else if (v == backButton) {
			this.finish();
		} else if (v == playerTabOne) {
			playerTabOne.setVisibility(View.GONE);
			playerTabTwo.setVisibility(View.VISIBLE);
		} else if (v == playerCloseButton) {
			playerTabOne.setVisibility(View.VISIBLE);
			playerTabTwo.setVisibility(View.GONE);
		} else if (v == arChoiceFirstLayout) {
			arChoiceFirstLayout.setVisibility(View.GONE);
			arChoiceSecondLayout.setVisibility(View.VISIBLE);
		} else if (v == arChoiceSecondLayout) {
			arChoiceFirstLayout.setVisibility(View.VISIBLE);
			arChoiceSecondLayout.setVisibility(View.GONE);
		} else if (v == pushCheckBox) {
			// The flag is cleared before the GCMRegistrar calls. The three calls run only when
			// isRegistered returns true.
			if (PushPreferences.isPushEnabled(SettingActivity.this)) {
				PushPreferences.setPushEnabled(SettingActivity.this, false);
				pushCheckBox.setBackgroundResource(R.drawable.o_off);

				if (GCMRegistrar.isRegistered(SettingActivity.this)) {
					// After unregistering, the stored registration id and sender ids are cleared,
					// so the next enable finds an empty id and registerGcm registers again.
					GCMRegistrar.unregister(SettingActivity.this);
					GCMRegistrar.clearRegistrationId(SettingActivity.this);
					GCMRegistrar.clearSenderIds(SettingActivity.this);
				}
			} else {
				PushPreferences.setPushEnabled(SettingActivity.this, true);
				pushCheckBox.setBackgroundResource(R.drawable.o_on);
				// registerGcm calls register only when getRegistrationId returns "".
				registerGcm();
			}
		} else if (v == updateCheckBox) {
			// The update toggle only flips its stored flag and image; nothing else happens on this
			// screen.
			if (UpdatePreferences.isUpdateEnabled(SettingActivity.this)) {
				UpdatePreferences.setUpdateEnabled(SettingActivity.this, false);
				updateCheckBox.setBackgroundResource(R.drawable.o_off);
			} else {
				UpdatePreferences.setUpdateEnabled(SettingActivity.this, true);
				updateCheckBox.setBackgroundResource(R.drawable.o_on);
			}
		} else if (v == tourCheckBox) {
			// Each of the five category toggles flips one ChoicePrefs flag, updates its image, and
			// then calls saveTotalChoice. That rebuilds the whole string from all five flags, so
			// the stored list always matches the flags after a click.
			if (ChoicePrefs.isTourChosen(SettingActivity.this)) {
				ChoicePrefs.setTourChosen(SettingActivity.this, false);
				tourCheckBox.setBackgroundResource(R.drawable.o_off);
			} else {
				ChoicePrefs.setTourChosen(SettingActivity.this, true);
				tourCheckBox.setBackgroundResource(R.drawable.o_on);
			}
			saveTotalChoice();
		} else if (v == accommodationCheckBox) {
			if (ChoicePrefs.isMotelChosen(SettingActivity.this)) {
				ChoicePrefs.setMotelChosen(SettingActivity.this, false);
				accommodationCheckBox.setBackgroundResource(R.drawable.o_off);
			} else {
				ChoicePrefs.setMotelChosen(SettingActivity.this, true);
				accommodationCheckBox.setBackgroundResource(R.drawable.o_on);
			}
			saveTotalChoice();
		} else if (v == foodCheckBox) {
			if (ChoicePrefs.isFoodChosen(SettingActivity.this)) {
				ChoicePrefs.setFoodChosen(SettingActivity.this, false);
				foodCheckBox.setBackgroundResource(R.drawable.o_off);
			} else {
				ChoicePrefs.setFoodChosen(SettingActivity.this, true);
				foodCheckBox.setBackgroundResource(R.drawable.o_on);
			}
			saveTotalChoice();
		} else if (v == courseCheckBox) {
			if (ChoicePrefs.isCosChosen(SettingActivity.this)) {
				ChoicePrefs.setCosChosen(SettingActivity.this, false);
				courseCheckBox.setBackgroundResource(R.drawable.o_off);
			} else {
				ChoicePrefs.setCosChosen(SettingActivity.this, true);
				courseCheckBox.setBackgroundResource(R.drawable.o_on);
			}
			saveTotalChoice();
		} else if (v == etcCheckBox) {
			if (ChoicePrefs.isGitaChosen(SettingActivity.this)) {
				ChoicePrefs.setGitaChosen(SettingActivity.this, false);
				etcCheckBox.setBackgroundResource(R.drawable.o_off);
			} else {
				ChoicePrefs.setGitaChosen(SettingActivity.this, true);
				etcCheckBox.setBackgroundResource(R.drawable.o_on);
			}
			saveTotalChoice();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_view);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenInfo = new ScreenScaler(screenWidth, screenHeight);

		// The vibrator must be obtained before any click can reach onClick, which uses it on every
		// click.
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);

		optionPanel = (LinearLayout) findViewById(R.id.s_mainView01);
		optionHeader = (LinearLayout) findViewById(R.id.s_mainView02);
		optionHeader.setOnClickListener(this);
		optionArrow = (LinearLayout) findViewById(R.id.s_imageIcon01);

		noticeRow = (LinearLayout) findViewById(R.id.s_mainView03);
		noticeRow.setOnClickListener(this);
		noticeArrow = (LinearLayout) findViewById(R.id.s_imageIcon02);

		koreanButton = (Button) findViewById(R.id.kor_btn);
		koreanButton.setOnClickListener(this);
		englishButton = (Button) findViewById(R.id.eng_btn);
		englishButton.setOnClickListener(this);

		tabBar = (LinearLayout) findViewById(R.id.tabBar);

		backButton = (Button) findViewById(R.id.s_back_btn);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.s_title_text);
		settingsTitle = (TextView) findViewById(R.id.s_mainTitle01);
		noticeTitle = (TextView) findViewById(R.id.s_mainTitle02);

		// Player View...
		playerTabOne = (LinearLayout) findViewById(R.id.PlayerTabView01);
		playerTabOne.setOnClickListener(this);
		playerTabTwo = (LinearLayout) findViewById(R.id.PlayerTabView02);
		playerCloseButton = (Button) findViewById(R.id.playClose02);
		playerCloseButton.setOnClickListener(this);

		playerContainer = (LinearLayout) findViewById(R.id.playView);

		// The PlayerView is one static instance shared with CaminoActivity and is created here if
		// it is missing. A View can have only one parent and addView throws if it still has one,
		// so onDestroy must remove it from playerContainer before another screen adds it.
		if (CaminoActivity.player != null)
			playerContainer.addView(CaminoActivity.player);
		else {
			CaminoActivity.player = new PlayerView(this);
			playerContainer.addView(CaminoActivity.player);
		}
		// Player View end...

		pushServiceText = (TextView) findViewById(R.id.push_text);
		pushCheckBox = (Button) findViewById(R.id.push_checkBox);
		pushCheckBox.setOnClickListener(this);

		updateText = (TextView) findViewById(R.id.update_text);
		updateCheckBox = (Button) findViewById(R.id.update_checkBox);
		updateCheckBox.setOnClickListener(this);

		languageTitle = (TextView) findViewById(R.id.lanText01);
		languageValue = (TextView) findViewById(R.id.lanText02);

		bgmTitle = (TextView) findViewById(R.id.BgmTitle);

		arChoiceFirstLayout = (LinearLayout) findViewById(R.id.arChoiceView01);
		arChoiceFirstLayout.setOnClickListener(this);

		arChoiceSecondLayout = (LinearLayout) findViewById(R.id.arChoiceView02);
		arChoiceSecondLayout.setOnClickListener(this);
		arSearchTextOne = (TextView) findViewById(R.id.arSetText01);
		arSearchTextTwo = (TextView) findViewById(R.id.arSetText02);

		tourText = (TextView) findViewById(R.id.tourText);
		accommodationText = (TextView) findViewById(R.id.sukbakText);
		foodText = (TextView) findViewById(R.id.foodText);
		courseText = (TextView) findViewById(R.id.couText);
		etcText = (TextView) findViewById(R.id.gitaText);

		tourCheckBox = (Button) findViewById(R.id.tourCheck);
		tourCheckBox.setOnClickListener(this);
		accommodationCheckBox = (Button) findViewById(R.id.sukbakCheck);
		accommodationCheckBox.setOnClickListener(this);
		foodCheckBox = (Button) findViewById(R.id.foodCheck);
		foodCheckBox.setOnClickListener(this);
		courseCheckBox = (Button) findViewById(R.id.cosCheck);
		courseCheckBox.setOnClickListener(this);
		etcCheckBox = (Button) findViewById(R.id.gitaCheck);
		etcCheckBox.setOnClickListener(this);

		versionTitle = (TextView) findViewById(R.id.verTitle);
		versionText = (TextView) findViewById(R.id.verText);
		
		try {
			// The version name of this app's own package is shown with a "v" prefix; if the lookup
			// throws, the stack trace is printed and the text keeps its layout default.
			String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			versionText.setText("v" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Detaches the shared player so a later SettingActivity, or another screen, can add it to
		// its own container.
		playerContainer.removeAllViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		int language = LanguagePrefs.getLanguage(SettingActivity.this);
		Log.e("언어", "" + language);
		
		// The label methods do not set the selector buttons, so the matching button images are set
		// here, after the labels.
		if (language == 2) {
			showEnglishLabels();
			koreanButton.setBackgroundResource(R.drawable.setbtn01);
			englishButton.setBackgroundResource(R.drawable.setbtn02_on);
		} else {
			showKoreanLabels();
			koreanButton.setBackgroundResource(R.drawable.setbtn01_on);
			englishButton.setBackgroundResource(R.drawable.setbtn02);
		}

		// Every toggle image is re-read from its preference on each resume, so changes made on
		// other screens are shown.
		if (PushPreferences.isPushEnabled(SettingActivity.this)) {
			pushCheckBox.setBackgroundResource(R.drawable.o_on);
		} else {
			pushCheckBox.setBackgroundResource(R.drawable.o_off);
		}

		if (UpdatePreferences.isUpdateEnabled(SettingActivity.this)) {
			updateCheckBox.setBackgroundResource(R.drawable.o_on);
		} else {
			updateCheckBox.setBackgroundResource(R.drawable.o_off);
		}

		if (ChoicePrefs.isTourChosen(SettingActivity.this)) {
			tourCheckBox.setBackgroundResource(R.drawable.o_on);
		} else {
			tourCheckBox.setBackgroundResource(R.drawable.o_off);
		}

		if (ChoicePrefs.isMotelChosen(SettingActivity.this)) {
			accommodationCheckBox.setBackgroundResource(R.drawable.o_on);
		} else {
			accommodationCheckBox.setBackgroundResource(R.drawable.o_off);
		}

		if (ChoicePrefs.isFoodChosen(SettingActivity.this)) {
			foodCheckBox.setBackgroundResource(R.drawable.o_on);
		} else {
			foodCheckBox.setBackgroundResource(R.drawable.o_off);
		}

		if (ChoicePrefs.isCosChosen(SettingActivity.this)) {
			courseCheckBox.setBackgroundResource(R.drawable.o_on);
		} else {
			courseCheckBox.setBackgroundResource(R.drawable.o_off);
		}

		if (ChoicePrefs.isGitaChosen(SettingActivity.this)) {
			etcCheckBox.setBackgroundResource(R.drawable.o_on);
		} else {
			etcCheckBox.setBackgroundResource(R.drawable.o_off);
		}

		// The player's autoPlayButton image follows the value of AutoLoginPrefs.getAutoLogin.
		if (CaminoActivity.player != null) {
			boolean autoPlay = AutoLoginPrefs.getAutoLogin(SettingActivity.this);
			if (autoPlay)
				CaminoActivity.player.autoPlayButton
						.setBackgroundResource(R.drawable.o_on);
			else
				CaminoActivity.player.autoPlayButton
						.setBackgroundResource(R.drawable.o_off);
		}

		// Called on every resume, so the stored category string matches the flags even when the
		// user clicks nothing.
		saveTotalChoice();
	}

}
