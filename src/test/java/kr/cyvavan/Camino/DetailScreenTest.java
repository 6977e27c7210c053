/*
 * Drives CouseDetailsActivity and ContentDetailActivity through Robolectric. Each screen starts
 * with the same Intent extras the list screens send, and the tests check the URL its WebView
 * loads, the title button and the alerts. The helpers build the item lists, rebuild the expected
 * page URL from the inputs the screen uses, and read back the WebView, the title and the latest
 * alert. Course pages stop at either end with an alert, while content pages wrap round; the
 * slide-animation listeners wrap on both screens. The shared checks cover link handling, the
 * loading dialog, BACK, and hiding the tab bar when the visible display shrinks.
 */
package kr.cyvavan.Camino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

import kr.cyvavan.Object.ContentItem;
import kr.cyvavan.Object.CourseItem;
import kr.cyvavan.Util.DesCipher;
import kr.cyvavan.Util.LanguagePrefs;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
	/**
	 * Sent as the lat and lon extras, and page() encrypts the same values, so the expected URL
	 * matches only if the screen encrypts these doubles exactly as String.valueOf renders them.
	 */
	private static final double LAT = 35.8237957;
	private static final double LON = 127.1537469;
	/**
	 * The contentUid the screens put in Korean pages; the English test expects a different one
	 * once the language is set to 2.
	 */
	private static final String KO = "ff80808138bf00650138c27d6d77000b";

	/** The Intent CouseActivity.openCourseDetail / openContentDetail sends. */
	private static <T extends Activity> T start(Class<T> screen, ArrayList<?> items, int position) {
		// title 0 and tabNumber 1 are fixed. position picks the item shown first, and item carries
		// the whole list so the screen can step through it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", 0)
				.putExtra("position", position).putExtra("tabNumber", 1).putExtra("item", items)
				.putExtra("lat", LAT).putExtra("lon", LON);
		// setup() runs create, start and resume, so the first page has already been loaded and the
		// title button set when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Each point's title is "name " plus its uid, so the title assertions can name an item by its
	 * uid alone.
	 */
	private static ArrayList<CourseItem> points(String... uids) {
		ArrayList<CourseItem> list = new ArrayList<CourseItem>();
		for (String uid : uids) {
			CourseItem item = new CourseItem();
			item.contentUid = uid;
			item.contentTitle = "name " + uid;
			list.add(item);
		}
		return list;
	}

	/**
	 * Same shape as points(), but builds ContentItem objects for the content screen.
	 */
	private static ArrayList<ContentItem> places(String... uids) {
		ArrayList<ContentItem> list = new ArrayList<ContentItem>();
		for (String uid : uids) {
			ContentItem item = new ContentItem();
			item.contentUid = uid;
			item.contentTitle = "name " + uid;
			list.add(item);
		}
		return list;
	}

	/**
	 * Rebuilds the expected URL, so parameter order and spelling must match the screen's exactly,
	 * since assertEquals compares whole strings. course is appended as given, for example
	 * "&Course=1" for course points, "&Course=AR" for content places or "&lenguage=eng&Course=1"
	 * in English.
	 */
	private static String page(String host, String contentUid, String uid, String course) throws Exception {
		DesCipher des = new DesCipher();
		// Equality here depends on DesCipher giving the same ciphertext for the same LAT and LON
		// strings on every call.
		return "http://" + host + "/index.do?contentUid=" + contentUid + "&inineContentUid=" + uid + "&latitude="
				+ des.encrypt(String.valueOf(LAT)) + "&longitude=" + des.encrypt(String.valueOf(LON)) + course
				+ "&Device=" + GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
	}

	/**
	 * The last URL handed to the WebView as Robolectric's shadow records it; it stays unchanged
	 * when a click loads nothing.
	 */
	private static String loaded(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.web_View)).getLastLoadedUrl();
	}

	private static CharSequence title(Activity activity) {
		return ((Button) activity.findViewById(R.id.t_btn02)).getText();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Throws NullPointerException if no AlertDialog has been shown yet.
	 */
	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void courseDetailLoadsEachPointAndStopsAtTheEnds() throws Exception {
		// Registers before the screen starts, so the Device value the screen appends and the one
		// page() reads come from the same registration state.
		GCMRegistrar.register(RuntimeEnvironment.getApplication(), "sender");
		CouseDetailsActivity activity = start(CouseDetailsActivity.class, points("P1", "P2"), 0);
		assertEquals(page("camino.example", KO, "P1", "&Course=1"), loaded(activity));
		assertEquals("name P1", title(activity));

		// t_btn03 steps forward from position 0 to 1, loading P2 and retitling the button.
		click(activity, R.id.t_btn03);
		assertEquals(page("camino.example", KO, "P2", "&Course=1"), loaded(activity));
		assertEquals("name P2", title(activity));
		// At the last of two points, another forward click shows the end alert and leaves P2
		// loaded instead of wrapping.
		click(activity, R.id.t_btn03);
		assertEquals("마지막 지점 입니다.", alert());
		assertEquals(page("camino.example", KO, "P2", "&Course=1"), loaded(activity));

		// The first click goes back from P2 to P1; the second, at position 0, shows the start
		// alert and keeps P1 loaded.
		click(activity, R.id.t_btn01);
		click(activity, R.id.t_btn01);
		assertEquals("처음 지점 입니다.", alert());
		assertEquals(page("camino.example", KO, "P1", "&Course=1"), loaded(activity));
	}

	@Test
	public void courseDetailInEnglishLoadsTheEnglishPage() throws Exception {
		// Stored before start, so the screen already sees language 2 in onCreate and adds the
		// English parameter and contentUid.
		LanguagePrefs.setLanguage(RuntimeEnvironment.getApplication(), 2);
		// Starts at position 1, the last of two, so the forward click below reaches the end at
		// once and the alert comes out in English.
		CouseDetailsActivity activity = start(CouseDetailsActivity.class, points("P1", "P2"), 1);
		assertEquals(page("camino.example", "ff8080813968b72401396e49893a0018", "P2", "&lenguage=eng&Course=1"), loaded(activity));
		click(activity, R.id.t_btn03);
		assertEquals("Is the last point ..", alert());
	}

	@Test
	public void contentDetailLoadsEachPlaceAndWrapsRound() throws Exception {
		// Starts on C, the last of three places, so the first forward click tests the wrap.
		ContentDetailActivity activity = start(ContentDetailActivity.class, places("A", "B", "C"), 2);
		assertEquals(page("content.example", KO, "C", "&Course=AR"), loaded(activity));
		// Forward from position 2 wraps to 0 (A) instead of alerting as the course screen does.
		click(activity, R.id.t_btn03);
		assertEquals(page("content.example", KO, "A", "&Course=AR"), loaded(activity));
		assertEquals("name A", title(activity));
		// Back from 0 wraps to 2 (C), and a further back goes to 1 (B).
		click(activity, R.id.t_btn01);
		assertEquals(page("content.example", KO, "C", "&Course=AR"), loaded(activity));
		click(activity, R.id.t_btn01);
		assertEquals("name B", title(activity));
	}

	/** The slide animations' listeners, as each screen sets them, step through every item and wrap at the ends. */
	@Test
	public void slideListenersReachTheFirstAndLastItems() {
		// Starts at P2. onAnimationEnd(null) runs each listener without a real animation, so these
		// checks pass only if the listeners ignore their Animation argument.
		CouseDetailsActivity course = start(CouseDetailsActivity.class, points("P1", "P2", "P3"), 1);
		// Next from P2 gives P3 and then wraps to P1, unlike the t_btn03 button, which stops at
		// the end.
		for (String expected : new String[] {"P3", "P1"}) {
			new NextSlideListener(course).onAnimationEnd(null);
			assertEquals("name " + expected, title(course));
		}
		// Prev from P1 wraps to P3, then goes to P2 and P1, a full circle.
		for (String expected : new String[] {"P3", "P2", "P1"}) {
			new PrevSlideListener(course).onAnimationEnd(null);
			assertEquals("name " + expected, title(course));
		}

		ContentDetailActivity content = start(ContentDetailActivity.class, places("A", "B", "C"), 1);
		// Content starts at B. Prev gives A and then wraps to C; Next from C wraps to A, then goes
		// to B and C.
		for (String expected : new String[] {"A", "C"}) {
			new PrevPageAnimationListener(content).onAnimationEnd(null);
			assertEquals("name " + expected, title(content));
		}
		for (String expected : new String[] {"A", "B", "C"}) {
			new NextPageAnimationListener(content).onAnimationEnd(null);
			assertEquals("name " + expected, title(content));
		}
	}

	@Test
	public void courseDetailPageLinks() {
		checkLinks(start(CouseDetailsActivity.class, points("P1", "P2"), 0));
	}

	@Test
	public void contentDetailPageLinks() {
		checkLinks(start(ContentDetailActivity.class, places("A", "B"), 0));
	}

	@Test
	public void storeLinksOpenTheStoreAndAreLeftWhereThereIsNone() {
		// Both screens, each with a single item, must answer store links the same way.
		for (Activity activity : new Activity[] {start(CouseDetailsActivity.class, points("P1"), 0),
				start(ContentDetailActivity.class, places("A"), 0)}) {
			WebView webView = (WebView) activity.findViewById(R.id.web_View);
			WebViewClient client = shadowOf(webView).getWebViewClient();
			// true means the client handled the URL itself rather than letting the WebView load
			// it; the Intent it started is read next.
			assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=kr.example"));
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=kr.example", store.getDataString());
			// With checkActivities on, Robolectric throws when an Intent resolves to no activity,
			// as with no store installed. The second call still returning true shows that the
			// exception does not escape the client.
			shadowOf(activity.getApplication()).checkActivities(true);
			assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=kr.example"));
			// Switched back off so the next loop pass starts Intents without resolution checks.
			shadowOf(activity.getApplication()).checkActivities(false);
		}
	}

	/** What the page's WebView hands its clients, and the BACK button. */
	private static void checkLinks(Activity activity) {
		WebView webView = (WebView) activity.findViewById(R.id.web_View);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// tel: links become an ACTION_VIEW Intent carrying the same URI instead of a page load.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0632811234"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:0632811234", dial.getDataString());

		String link = "kakaolink://sendurl?msg=hi&url=http://camino.example/";
		assertTrue(client.shouldOverrideUrlLoading(webView, link));
		assertEquals("카카오톡이 설치되어 있지 않습니다.", alert());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// KakaoTalk installed: an app answers kakaolink:// links
		ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
		// Accepts both SEND and VIEW with the default category, so the screen's Intent resolves
		// whichever of the two actions it uses.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addAction(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		// Registered first so that the filter below has an activity to attach to.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(talk);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(talk, filter);
		// Now the link resolves, so the screen starts it and passes the link through unchanged as
		// the Intent data.
		assertTrue(client.shouldOverrideUrlLoading(webView, link));
		assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());

		// onPageStarted shows a loading dialog, and onPageFinished dismisses it and copies the
		// WebView's title onto the title button.
		String url = loaded(activity);
		client.onPageStarted(webView, url, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		client.onPageFinished(webView, url);
		assertFalse(loading.isShowing());
		assertEquals(webView.getTitle(), title(activity));

		// Two history entries make canGoBack true, so the first BACK click goes back one step
		// instead of finishing.
		shadowOf(webView).pushEntryToHistory(url);
		shadowOf(webView).pushEntryToHistory(url + "&next");
		click(activity, R.id.backBtn);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		// After that one step there is no earlier entry, so this click finishes the activity.
		click(activity, R.id.backBtn);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyGoesBackInTheCoursePageThenLeaves() {
		// The same rule applies through onKeyDown: BACK goes back while history allows and
		// otherwise finishes. Other keys return false and are left to the system.
		CouseDetailsActivity activity = start(CouseDetailsActivity.class, points("P1"), 0);
		shadowOf(activity.webView).pushEntryToHistory("http://camino.example/a");
		shadowOf(activity.webView).pushEntryToHistory("http://camino.example/b");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tabBarHidesWhileTheKeyboardIsUp() {
		for (Activity activity : new Activity[] {start(CouseDetailsActivity.class, points("P1"), 0),
				start(ContentDetailActivity.class, places("A"), 0)}) {
			// On each global layout, the screen compares the root view's height with the display
			// height to tell when the keyboard is up.
			View root = activity.findViewById(R.id.detail_View);
			View tabBar = activity.findViewById(R.id.tabBar);
			ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
			int height = root.getRootView().getHeight();
			// A display 300 px shorter than the root hides the tab bar and one 100 px shorter
			// brings it back, so the cut-off lies between those two gaps.
			display.setHeight(height - 300);
			// The screen reacts only when a global layout is dispatched, so each height change is
			// followed by one.
			root.getViewTreeObserver().dispatchOnGlobalLayout();
			assertEquals(View.GONE, tabBar.getVisibility());
			display.setHeight(height - 100);
			root.getViewTreeObserver().dispatchOnGlobalLayout();
			assertEquals(View.VISIBLE, tabBar.getVisibility());
			// Restores the height so the next screen in the loop is measured against the original
			// display.
			display.setHeight(height);
		}
	}
}
