/*
 * Reaches NoticeActivity from the settings screen's s_mainView03 row and checks its WebView. It
 * checks the fixed notice page loaded first, and that mailto: links become an ACTION_SEND Intent
 * with the address in EXTRA_EMAIL. Other links are loaded in the same WebView.
 */
package kr.cyvavan.Camino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void loadsItsPageMailsMailtoLinksAndLoadsOtherLinks() {
		SettingActivity settings = SettingsTest.open();
		settings.findViewById(R.id.s_mainView03).performClick();
		// next() checks that the click started NoticeActivity, then passes that Intent on to build
		// it.
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, LauncherTest.next(settings, NoticeActivity.class))
				.setup().get();
		WebView web = (WebView) notice.findViewById(R.id.notiWebView);
		assertEquals("http://road.example/index.do?contentUid=ff80808138c4d0580138fc099d090050", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:office@road.example"));
		Intent mail = shadowOf(notice).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The address is the part after "mailto:", passed as a one-element array.
		assertArrayEquals(new String[] { "office@road.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Ordinary links also return true, but they are loaded into this WebView rather than
		// handed to another app, so nothing is started.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://road.example/index.do?contentUid=x"));
		assertEquals("http://road.example/index.do?contentUid=x", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(notice).getNextStartedActivity());
	}
}
