/*
 * Follows QR scanning from the fourth tab to the result page: the capture screen's camera preview,
 * decoding a synthetic camera frame, and how the result page's WebView treats links. A frame is
 * made by drawing a ZXing-encoded code into a grey NV21 buffer and handing it to the camera
 * shadow's preview callback. Whatever Activity the capture screen starts in response is then built
 * and checked. The last test checks CroppedLuminanceSource directly on a tiny buffer.
 */
package kr.cyvavan.QRcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import kr.cyvavan.Camino.CaminoActivity;
import kr.cyvavan.Camino.QRcodeActivity;
import kr.cyvavan.Camino.R;
import kr.cyvavan.Camino.SettingActivity;
import kr.cyvavan.Util.LanguagePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

	/** Clicks tab 4 of the Korean tab bar on the settings screen and starts what it asks for. */
	private static CaptureActivity capture() {
		// The shared player view is static; the one an earlier test's screen holds can't be added again.
		CaminoActivity.player = null;
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.tab04).performClick();
		Intent intent = shadowOf(setting).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
	}

	/** Hands the camera a 640x480 NV21 frame, grey, with a QR code of text inside the framing square. */
	private static Intent scan(CaptureActivity capture, String text) throws Exception {
		// NV21 holds a full-size luminance plane followed by half as many chroma bytes: 640*480 =
		// 307200 plus 153600, so 460800 in all.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// Every byte starts light; the code below darkens only luminance bytes.
		Arrays.fill(frame, (byte) 200);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (code.get(x, y)) {
						// Dark modules get luminance 10 at offset (170, 90), which centres the
						// 300-pixel code, since (640 - 300) / 2 = 170 and (480 - 300) / 2 = 90;
						// only the first 307200 bytes are touched.
						frame[(y + 90) * 640 + x + 170] = 10;
					}
				}
			}
		}
		shadowOf(capture.camera).invokePreviewCallback(frame);
		// This is null when the frame started nothing.
		return shadowOf(capture).getNextStartedActivity();
	}

	private static QRcodeActivity open(Intent intent) {
		assertEquals(QRcodeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(QRcodeActivity.class, intent).setup().get();
	}

	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tab4OpensCaptureScreenWithViewfinder() {
		CaptureActivity capture = capture();
		assertTrue(capture.findViewById(R.id.viewfinder_view).isShown());
		assertEquals(R.drawable.m_t04on, background(capture, R.id.tab04));
		// The window's surface comes up, as Android reports it to the holder's callbacks.
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			// Fires surfaceCreated as the window would, which must start the camera previewing
			// onto that same holder.
			callback.surfaceCreated(preview.getHolder());
		}
		assertTrue(shadowOf(capture.camera).isPreviewing());
		assertSame(preview.getHolder(), shadowOf(capture.camera).getPreviewDisplay());
	}

	@Test
	public void frameWithCodeOpensItsPage() throws Exception {
		CaptureActivity capture = capture();
		// A frame without a code starts no Activity.
		assertNull(scan(capture, null));

		// English set on the capture screen carries over to the page that it opens.
		LanguagePrefs.setLanguage(capture, 2);
		QRcodeActivity page = open(scan(capture, "http://tour.example/q?id=3"));
		WebView web = page.findViewById(R.id.qrWebView);
		assertEquals("http://tour.example/q?id=3", shadowOf(web).getLastLoadedUrl());
		assertEquals("QR code search results.", ((TextView) page.findViewById(R.id.q_title_text)).getText().toString());
		assertEquals(R.drawable.bom_icon04on, background(page, R.id.tab04));

		page = open(scan(capture, "TEL:0612345678"));
		// A non-web payload still opens the page but loads nothing into it.
		assertNull(shadowOf((WebView) page.findViewById(R.id.qrWebView)).getLastLoadedUrl());
	}

	@Test
	public void pageSendsMarketLinksToStoreAndLoadsOthers() throws Exception {
		QRcodeActivity page = open(scan(capture(), "http://tour.example/q?id=3"));
		WebView web = page.findViewById(R.id.qrWebView);
		WebViewClient client = shadowOf(web).getWebViewClient();

		// A market link becomes an ACTION_VIEW Intent for the store and is reported as handled.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=kr.example"));
		Intent store = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=kr.example"), store.getData());

		assertTrue(client.shouldOverrideUrlLoading(web, "http://tour.example/next"));
		// A web link loads in the same WebView and starts no Activity.
		assertEquals("http://tour.example/next", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void pageLoadsOnlyWebLinksAndSurvivesADeviceWithoutAStore() throws Exception {
		QRcodeActivity page = open(scan(capture(), "http://tour.example/q?id=3"));
		WebView web = page.findViewById(R.id.qrWebView);
		WebViewClient client = shadowOf(web).getWebViewClient();

		// A file URL is reported as handled but not loaded, so the page keeps its first URL.
		assertTrue(client.shouldOverrideUrlLoading(web, "file:///sdcard/guide.html"));
		assertEquals("http://tour.example/q?id=3", shadowOf(web).getLastLoadedUrl());
		// From here on, startActivity throws when no Activity resolves the Intent, as on a device
		// without a store, and the market link must still return normally.
		shadowOf(page.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=kr.example"));
	}

	@Test
	public void cropReadsOnlyItsWindowAndMustFit() {
		byte[] data = new byte[12];
		// The twelve bytes are read as a 4-wide, 3-tall image with rows 0-3, 4-7 and 8-11.
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		CroppedLuminanceSource inner = new CroppedLuminanceSource(data, 4, 3, 1, 1, 2, 2, false);
		// A 2x2 window at (1, 1) takes 5 and 6 from row 1 and 9 and 10 from row 2, and getRow
		// counts rows from the window's top.
		assertArrayEquals(new byte[] {5, 6, 9, 10}, inner.getMatrix());
		assertArrayEquals(new byte[] {9, 10}, inner.getRow(1, null));
		// Full width starting at row 1 gives rows 1 and 2 whole.
		assertArrayEquals(new byte[] {4, 5, 6, 7, 8, 9, 10, 11},
				new CroppedLuminanceSource(data, 4, 3, 0, 1, 4, 2, false).getMatrix());
		try {
			// Starting at column 1 with width 4 would reach past the right edge of a 4-wide image,
			// so the constructor rejects it.
			new CroppedLuminanceSource(data, 4, 3, 1, 0, 4, 3, false);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
