/*
 * Shows a four-tab screen of contact numbers, a trip schedule, a list of nine routes and further
 * route information, in English when the stored language is 2 and in Korean otherwise. onCreate
 * looks up the views and registers the activity as the click listener. onResume reads the
 * language, swaps in the matching tab bar, title, artwork and tab indicator, and rebuilds the
 * route list. onClick gives a short vibration, then either switches tabs through showTab or opens
 * the phone dialer through dial. The language field is shared state: showTab and loadInfoList both
 * read it, so they follow the value set at the last onResume.
 */
package kr.cyvavan.Camino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyvavan.Camino.View.EnglishTabBar;
import kr.cyvavan.Camino.View.HangulTabBar;
import kr.cyvavan.Util.LanguagePrefs;
import kr.cyvavan.Util.ScreenScaler;
import kr.cyvavan.course.CourseInfo;

/**
 * 각종 연락처 정보와 순례길 소개 문서를 보여주는 페이지
 */
public class Camino extends Activity implements View.OnClickListener  {
	
	/**
	 * Header layouts of the contact tab; onResume gives each of the eight a background chosen by
	 * language.
	 */
	private LinearLayout phoneTitleLayout1;
	private LinearLayout phoneTitleLayout2;
	private LinearLayout phoneTitleLayout3;
	private LinearLayout phoneTitleLayout4;
	private LinearLayout phoneTitleLayout5;
	private LinearLayout phoneTitleLayout6;
	private LinearLayout phoneTitleLayout7;
	private LinearLayout phoneTitleLayout8;
	private LinearLayout titleView;
	private LinearLayout emergencyView;
	private LinearLayout emergencyInfoView;
	//응급 영역
	private Button fireButton;
	private Button policeButton;
	/**
	 * Logo images whose picture onResume chooses by language.
	 */
	private ImageView phoneImage1;
	private ImageView phoneImage2;
	private ImageView phoneImage3;
	private ImageView phoneImage4;
	/**
	 * Taken from the system in onCreate; every handled click calls vibrate(50), a 50 ms pulse,
	 * before acting.
	 */
	Vibrator vibrator;
	
	/**
	 * Display size in pixels, read once in onCreate and passed both to ScreenScaler and to each
	 * newly built tab bar.
	 */
	private double screenWidth;
	private double screenHeight;
	private ScreenScaler viewScaler;

	private LinearLayout tabBar;
	private HangulTabBar koreanIntroView;
	private EnglishTabBar englishIntroView;
	// 2: 영어, 그 외: 한국어
	int language;
	private TextView titleText;//타이틀
	
	private Button tabButton1;//연락처
	private Button tabButton2;//여행일정
	private Button tabButton3;//순례길소개
	private Button tabButton4;//순례길더알아봅시다

	private LinearLayout tabView1;
	private LinearLayout tabView2;
	private LinearLayout tabView3;
	private LinearLayout tabView4;
	
	/**
	 * Replaced by a new instance on every loadInfoList call rather than updated in place.
	 */
	CaminoAdapter adapter;
	private ListView listView;
	/**
	 * Its background image marks the selected tab; showTab and onResume pick one of four images
	 * per language.
	 */
	private LinearLayout tabIndicator;
	
	
	/**
	 * Reset to 10 at each onResume, just before the list is rebuilt.
	 */
	int selectedPosition=10;
	private LinearLayout tabImage1, tabImage2;
	/**
	 * The seven contact buttons; onClick maps each one, from phone1Button to phone7Button, to its
	 * own fixed number.
	 */
	private Button phone1Button;
	private Button phone2Button;
	private Button phone3Button;
	private Button phone4Button;
	private Button phone5Button;
	private Button phone6Button;
	private Button phone7Button;
	
	
	
	/**
	 * 소개 리스트 정보를 로드하는 메소드.
	 */
    private void loadInfoList() {
        // Builds a fresh list on each call from parallel static arrays indexed 0 to 8, so each of
        // those arrays must hold at least nine entries or the loop throws
        // ArrayIndexOutOfBoundsException. Entries are kr.cyvavan.Object.CourseInfo objects, while
        // the data comes from the imported kr.cyvavan.course.CourseInfo; the fully qualified name
        // keeps the two apart.
        ArrayList<kr.cyvavan.Object.CourseInfo> lists = new ArrayList<kr.cyvavan.Object.CourseInfo>();
        
        for(int i=0; i<9; i++)
        {
        	kr.cyvavan.Object.CourseInfo info = new kr.cyvavan.Object.CourseInfo();
	        // Title and time depend on language, while image, distance and id are shared. For i =
	        // 0 with language 2 the title is routeNames[0]; for any other language it is
	        // routeNamesKo[0].
	        info.title = (language==2) ? CourseInfo.routeNames[i] : CourseInfo.routeNamesKo[i];
	        info.imageRes = CourseInfo.courseImages[i];
	        info.distance = CourseInfo.distances[i];
	        info.time = (language==2) ? CourseInfo.durations[i] : CourseInfo.durationsKo[i];
	        info.courseId = CourseInfo.courseIds[i];
	        lists.add(info);
        }

        // Setting a new adapter discards whatever the list showed before, so repeated calls
        // replace the rows instead of appending duplicates.
        adapter = new CaminoAdapter( this, this, lists );

        listView.setAdapter(adapter);
    }
	
	/**
	 * 각 tab의 visibility를 조절하는 메소드.
	 * @param tabNumber 현재 선택된 tab number
	 */
	private void showTab(int tabNumber) {
		
		// Exactly one of the four tab views is made VISIBLE and the rest GONE, and the indicator
		// gets the image for that tab in the current language. A tabNumber outside 1 to 4 changes
		// nothing but still reaches the scaling call at the end.
		if(tabNumber == 1) {//연락처
			tabView1.setVisibility(LinearLayout.VISIBLE);
			tabView2.setVisibility(LinearLayout.GONE);
			tabView3.setVisibility(LinearLayout.GONE);
			tabView4.setVisibility(LinearLayout.GONE);
			if(language==2)
			{
				tabIndicator.setBackgroundResource(R.drawable.etab005);
			}
			else
				tabIndicator.setBackgroundResource(R.drawable.tab01on);
		}
		else if(tabNumber == 2) {//여행일정
			tabView1.setVisibility(LinearLayout.GONE);
			tabView2.setVisibility(LinearLayout.VISIBLE);
			tabView3.setVisibility(LinearLayout.GONE);
			tabView4.setVisibility(LinearLayout.GONE);
			if(language==2)
			{
				tabIndicator.setBackgroundResource(R.drawable.etab006);
			}
			else
				tabIndicator.setBackgroundResource(R.drawable.tab02on);
		}
		else if(tabNumber == 3) {//순례길 소개
			tabView1.setVisibility(LinearLayout.GONE);
			tabView2.setVisibility(LinearLayout.GONE);
			tabView3.setVisibility(LinearLayout.VISIBLE);
			tabView4.setVisibility(LinearLayout.GONE);
			if(language==2)
			{
				tabIndicator.setBackgroundResource(R.drawable.etab007);
			}
			else
				tabIndicator.setBackgroundResource(R.drawable.tab03on);
		}
		else if(tabNumber == 4) {//순례길 더 알아봅시다
			tabView1.setVisibility(LinearLayout.GONE);
			tabView2.setVisibility(LinearLayout.GONE);
			tabView3.setVisibility(LinearLayout.GONE);
			tabView4.setVisibility(LinearLayout.VISIBLE);	
			if(language==2)
			{
				tabIndicator.setBackgroundResource(R.drawable.etab008);
			}
			else
				tabIndicator.setBackgroundResource(R.drawable.tab04on);
		}		
		// Runs after the background is swapped, so scaling applies to the layout carrying the new
		// image; onResume keeps the same order.
		viewScaler.scaleLayout(tabIndicator);
	}

	/**
	 * 전화걸기 메소드
	 * @param num 전화번호
	 */
	private void dial(String num){
		// ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
		// placing the call. If no activity can handle the intent, startActivity throws
		// ActivityNotFoundException.
		Intent phone = new Intent(Intent.ACTION_VIEW, Uri
				.parse("tel:"+num));		
		startActivity(phone);		
	}
	
	/**
	 * 클릭 이벤트를 담당하는 메소드.
	 * 각종 tab 및 전화버튼의 클릭 이벤트를 담당한다.
	 */
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields set in onCreate, so only those
		// registered buttons trigger anything; any other view falls through every branch and is
		// ignored.
		if(v == tabButton1) {//연락처
			vibrator.vibrate(50);
			showTab(1);
		}
		else if(v == tabButton2) {//여행일정
			vibrator.vibrate(50);
			showTab(2);
		}
		else if(v == tabButton3) {//순례길소개
			vibrator.vibrate(50);
			showTab(3);
			
			
			// The route list is rebuilt each time this tab is chosen, replacing the adapter set in
			// onResume with one built for the same language.
			loadInfoList();

			
		}
		else if(v == tabButton4) {//순례길을 더 알아봅시다
			vibrator.vibrate(50);
			showTab(4);
		}
		else if(v == phone1Button) {
			vibrator.vibrate(50);
			// Each contact button passes a fixed string, dashes included, straight into the tel:
			// URI built by dial.
			dial("063-000-0001");
		}
		else if(v == phone2Button) {
			vibrator.vibrate(50);
			dial("063-000-0002");
		}
		else if(v == phone3Button) {
			vibrator.vibrate(50);
			dial("063-000-0003");
		}
		else if(v == phone4Button) {
			vibrator.vibrate(50);
			dial("063-000-0004");
		}
		else if(v == phone5Button) {
			vibrator.vibrate(50);
			dial("063-000-0005");
		}
		else if(v == phone6Button) {
			vibrator.vibrate(50);
			dial("063-000-0006");
		}
		else if(v == phone7Button) {
			vibrator.vibrate(50);
			dial("063-000-0007");
		}
		else if(v == fireButton) {
			vibrator.vibrate(50);
			dial("119");
		}
		else if(v == policeButton) {
			vibrator.vibrate(50);
			dial("112");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only wires views and listeners here; all language-dependent content is left to onResume,
		// which Android calls after onCreate, so the screen never appears without it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camino_view);

		DisplayMetrics dm = new DisplayMetrics();
		// Pixel size of the default display, which ScreenScaler and the tab bars use to size their
		// views.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		viewScaler = new ScreenScaler(screenWidth, screenHeight);

		tabBar = (LinearLayout)findViewById(R.id.tabBar);

		titleText = (TextView)findViewById(R.id.k_title);
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		tabButton1 = (Button)findViewById(R.id.c_tab01);
		tabButton1.setOnClickListener(this);
		tabButton2 = (Button)findViewById(R.id.c_tab02);
		tabButton2.setOnClickListener(this);
		tabButton3 = (Button)findViewById(R.id.c_tab03);
		tabButton3.setOnClickListener(this);
		tabButton4 = (Button)findViewById(R.id.c_tab04);
		tabButton4.setOnClickListener(this);
		
		tabView1 = (LinearLayout)findViewById(R.id.tab_view01);
		tabView2 = (LinearLayout)findViewById(R.id.tab_view02);
		tabView3 = (LinearLayout)findViewById(R.id.tab_view03);
		tabView4 = (LinearLayout)findViewById(R.id.tab_view04);
		
		// c_tabBar is the selected-tab indicator, distinct from tabBar above, which holds the
		// language tab bar swapped in by onResume.
		tabIndicator = (LinearLayout)findViewById(R.id.c_tabBar);
		phoneTitleLayout1 = (LinearLayout)findViewById(R.id.phontTilte01);
		phoneTitleLayout2 = (LinearLayout)findViewById(R.id.phontTilte02);
		phoneTitleLayout3 = (LinearLayout)findViewById(R.id.phontTilte03);
		phoneTitleLayout4 = (LinearLayout)findViewById(R.id.phontTilte04);
		phoneTitleLayout5 = (LinearLayout)findViewById(R.id.phontTilte05);
		phoneTitleLayout6 = (LinearLayout)findViewById(R.id.phontTilte06);
		phoneTitleLayout7 = (LinearLayout)findViewById(R.id.phontTilte07);
		phoneTitleLayout8 = (LinearLayout)findViewById(R.id.phontTilte08);
		phoneImage1 = (ImageView)findViewById(R.id.ph_Image01);
		phoneImage2 = (ImageView)findViewById(R.id.ph_Image02);
		phoneImage3 = (ImageView)findViewById(R.id.ph_Image03);
		phoneImage4 = (ImageView)findViewById(R.id.ph_Image04);
		
		titleView = (LinearLayout)findViewById(R.id.titleView);
		emergencyView = (LinearLayout)findViewById(R.id.emerView);
		emergencyInfoView = (LinearLayout)findViewById(R.id.ginView);
		fireButton = (Button)findViewById(R.id.fireBtn);
		fireButton.setOnClickListener(this);
		policeButton = (Button)findViewById(R.id.policeBtn);
		policeButton.setOnClickListener(this);
		
		phone1Button = (Button)findViewById(R.id.phone01);
		phone1Button.setOnClickListener(this);
		phone2Button = (Button)findViewById(R.id.phone02);
		phone2Button.setOnClickListener(this);
		phone3Button = (Button)findViewById(R.id.phone03);
		phone3Button.setOnClickListener(this);
		phone4Button = (Button)findViewById(R.id.phone04);
		phone4Button.setOnClickListener(this);
		phone5Button = (Button)findViewById(R.id.phone05);
		phone5Button.setOnClickListener(this);
		phone6Button = (Button)findViewById(R.id.phone06);
		phone6Button.setOnClickListener(this);
		phone7Button = (Button)findViewById(R.id.phone07);
		phone7Button.setOnClickListener(this);
		
		tabImage1 =  (LinearLayout)findViewById(R.id.tab_Image01);
		tabImage2 =  (LinearLayout)findViewById(R.id.tab_Image02);
		
		// The list gets no adapter here; onResume supplies it through loadInfoList.
		listView = (ListView) findViewById(R.id.c_listView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Every resume rebuilds the language-dependent parts from scratch, so switching language
		// elsewhere and returning updates the whole screen.
		language = LanguagePrefs.getLanguage(this);
		if(language==2)
		{
			// Cleared first so repeated resumes replace the tab bar instead of stacking a new one
			// each time.
			tabBar.removeAllViews();
			englishIntroView = new EnglishTabBar(this, screenWidth, screenHeight);
			englishIntroView.setTabChange(2);
			tabBar.addView(englishIntroView);
			
			titleText.setText("Pilgrimage Introduce");		
			
			tabImage1.setBackgroundResource(R.drawable.esr_t);
			tabImage2.setBackgroundResource(R.drawable.esr_t01);
			viewScaler.scaleLayout(tabImage1);
			viewScaler.scaleLayout(tabImage2);
			
			// Keeps whichever tab is showing and only swaps its indicator image to this language;
			// if none of the four views is visible, the indicator keeps its old background.
			if(tabView1.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.etab005);
			else if(tabView2.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.etab006);
			else if(tabView3.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.etab007);
			else if(tabView4.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.etab008);				
			viewScaler.scaleLayout(tabIndicator);
			
			titleView.setBackgroundResource(R.drawable.ec_bg);
			emergencyInfoView.setBackgroundResource(R.drawable.emergency);
			fireButton.setBackgroundResource(R.drawable.fire);
			policeButton.setBackgroundResource(R.drawable.police);	
			phoneTitleLayout1.setBackgroundResource(R.drawable.ectop01);
			phoneTitleLayout2.setBackgroundResource(R.drawable.ectop02);
			phoneTitleLayout3.setBackgroundResource(R.drawable.ectop03);
			phoneTitleLayout4.setBackgroundResource(R.drawable.ectop04);
			phoneTitleLayout5.setBackgroundResource(R.drawable.eclogo01_01);
			phoneTitleLayout6.setBackgroundResource(R.drawable.eclogo02_01);
			phoneTitleLayout7.setBackgroundResource(R.drawable.eclogo03_01);
			phoneTitleLayout8.setBackgroundResource(R.drawable.eclogo04_01);
			phone1Button.setBackgroundResource(R.drawable.ectop02_01);
			phone2Button.setBackgroundResource(R.drawable.ectop03_01);
			phone3Button.setBackgroundResource(R.drawable.ectop04_01);
			phone4Button.setBackgroundResource(R.drawable.eclogo01_02);
			phone5Button.setBackgroundResource(R.drawable.eclogo02_02);
			phone6Button.setBackgroundResource(R.drawable.eclogo03_02);
			phone7Button.setBackgroundResource(R.drawable.eclogo04_02);
			phoneImage1.setImageResource(R.drawable.eclogo01);
			phoneImage2.setImageResource(R.drawable.eclogo02);
			phoneImage3.setImageResource(R.drawable.eclogo03);
			phoneImage4.setImageResource(R.drawable.eclogo04);
		}
		else
		{
			// Same steps as the English branch with Korean resources; any value of language other
			// than 2 lands here.
			tabBar.removeAllViews();
			koreanIntroView = new HangulTabBar(this, screenWidth, screenHeight);
			koreanIntroView.setTabChange(2);
			tabBar.addView(koreanIntroView);
			
			titleText.setText("순례길 소개");		
			

			tabImage1.setBackgroundResource(R.drawable.sr_t);
			tabImage2.setBackgroundResource(R.drawable.sr_t01);
			viewScaler.scaleLayout(tabImage1);
			viewScaler.scaleLayout(tabImage2);

			if(tabView1.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.tab01on);
			else if(tabView2.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.tab02on);
			else if(tabView3.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.tab03on);
			else if(tabView4.getVisibility()==LinearLayout.VISIBLE)
				tabIndicator.setBackgroundResource(R.drawable.tab04on);				
			viewScaler.scaleLayout(tabIndicator);
			
			titleView.setBackgroundResource(R.drawable.c_bg);

			emergencyInfoView.setBackgroundResource(R.drawable.hmergency01);//응급영역 변경
			fireButton.setBackgroundResource(R.drawable.fire01);
			policeButton.setBackgroundResource(R.drawable.police01);

			phoneTitleLayout1.setBackgroundResource(R.drawable.ctop01);
			phoneTitleLayout2.setBackgroundResource(R.drawable.ctop02);
			phoneTitleLayout3.setBackgroundResource(R.drawable.ctop03);
			phoneTitleLayout4.setBackgroundResource(R.drawable.ctop04);
			phoneTitleLayout5.setBackgroundResource(R.drawable.clogo01_01);
			phoneTitleLayout6.setBackgroundResource(R.drawable.clogo02_01);
			phoneTitleLayout7.setBackgroundResource(R.drawable.clogo03_01);
			phoneTitleLayout8.setBackgroundResource(R.drawable.clogo04_01);
			phone1Button.setBackgroundResource(R.drawable.ctop02_01);
			phone2Button.setBackgroundResource(R.drawable.ctop03_01);
			phone3Button.setBackgroundResource(R.drawable.ctop04_01);
			phone4Button.setBackgroundResource(R.drawable.clogo01_02);
			phone5Button.setBackgroundResource(R.drawable.clogo02_02);
			phone6Button.setBackgroundResource(R.drawable.clogo03_02);
			phone7Button.setBackgroundResource(R.drawable.clogo04_02);
			phoneImage1.setImageResource(R.drawable.clogo01);
			phoneImage2.setImageResource(R.drawable.clogo02);
			phoneImage3.setImageResource(R.drawable.clogo03);
			phoneImage4.setImageResource(R.drawable.clogo04);
		}
		
		// Detaches the old adapter before loadInfoList attaches a new one built with the current
		// language's titles and times.
		if(listView.getAdapter()!=null)
			listView.setAdapter(null);
		
		selectedPosition=10;
		loadInfoList();
	}
	
}
