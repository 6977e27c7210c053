/*
 * Runs a camera-preview QR scanner for tab 4. onCreate loads the layout, reads the screen size,
 * registers for surface callbacks and sets up the decode hints. onResume rebuilds the tab bar in
 * the stored language, opens the camera, tells the viewfinder the crop size and asks for one
 * frame. The preview starts in either onResume or surfaceCreated, whichever finds both the camera
 * and the surface ready. Each frame is decoded over the viewfinder's square: a miss asks for the
 * next frame, and a hit starts QRcodeActivity. onPause releases the camera.
 */
package kr.cyvavan.QRcode;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import kr.cyvavan.Camino.QRcodeActivity;
import kr.cyvavan.Camino.R;
import kr.cyvavan.Util.LanguagePrefs;

/**
 * QR code capture screen, opened by tab 4. Shows the camera preview under the viewfinder, reads
 * each preview frame's framing square and opens QRcodeActivity with the decoded text as "url".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private LinearLayout tabBar;
	private kr.cyvavan.Camino.View.HangulTabBar koreanTabView;
	private kr.cyvavan.Camino.View.EnglishTabBar englishTabView;
	private ViewfinderView viewfinderView;
	private SurfaceHolder surfaceHolder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; the preview starts only when this holds
	 * and the camera is open.
	 */
	private boolean hasSurface;
	/** Open between onResume and onPause; package-private so a test can hand it frames. */
	Camera camera;
	/**
	 * Read from the camera on every resume; decode assumes every frame buffer has this size.
	 */
	private int previewWidth;
	private int previewHeight;
	/**
	 * Kept as doubles because that is the type the tab bar constructors take.
	 */
	private double screenWidth;
	private double screenHeight;
	/**
	 * One reader serves every frame; decode resets it after each attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		tabBar = (LinearLayout) findViewById(R.id.tabBar);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		// The surface comes and goes with the window; the preview starts once it exists.
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		surfaceHolder.addCallback(this);

		// Possible result points found while decoding are drawn on the viewfinder.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointForwarder(viewfinderView));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so a language set on the settings tab shows when tab 4 comes back.
		if (LanguagePrefs.getLanguage(CaptureActivity.this) == 2) {
			// Old views are removed first, so repeated resumes never stack a second tab bar.
			tabBar.removeAllViews();
			englishTabView = new kr.cyvavan.Camino.View.EnglishTabBar(this,
					screenWidth, screenHeight);
			// 4 is this screen's tab number, the one the bar marks.
			englishTabView.setTabChange(4);
			tabBar.addView(englishTabView);
		} else {
			tabBar.removeAllViews();
			koreanTabView = new kr.cyvavan.Camino.View.HangulTabBar(this,
					screenWidth, screenHeight);
			koreanTabView.setTabChange(4);
			tabBar.addView(koreanTabView);
		}

		// Camera.open() takes the first back-facing camera; it is null when there is none and
		// throws when another client holds it. The screen then stays without a preview.
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e("CaptureActivity", "camera", e);
			camera = null;
		}
		if (camera == null) {
			return;
		}
		// Portrait needs the preview turned 90 degrees.
		boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		if (portrait) {
			camera.setDisplayOrientation(90);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		// The same three-quarter side that decode crops is handed to the viewfinder, so it can
		// scale result points onto its framing square.
		viewfinderView.setSource(Math.min(previewWidth, previewHeight) * 3 / 4, portrait);

		// One frame at a time: the next is asked for only after this one held no code.
		camera.setOneShotPreviewCallback(this);
		// If the surface does not exist yet, surfaceCreated starts the preview once it does.
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Released here, so other apps (and the AR tab) can open the camera.
		if (camera != null) {
			// The preview stops before release, and the field is cleared so a later surfaceCreated
			// cannot start a released camera.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Call only when camera is non-null. A failed setPreviewDisplay is only logged, and
	 * startPreview still runs.
	 */
	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			Log.e("CaptureActivity", "preview", e);
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	/**
	 * Size changes are ignored, because the preview size is fixed when the camera opens in
	 * onResume.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview is not stopped here; onPause stops it and releases the camera.
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera previewCamera) {
		String text = decode(data);
		if (text == null) {
			// The callback is one-shot, so a miss must re-arm it or scanning stops. After a hit it
			// is not re-armed, and scanning resumes only when onResume arms it again.
			previewCamera.setOneShotPreviewCallback(this);
			return;
		}
		// QRcodeActivity loads the text only when it is an http(s) URL.
		Intent intent = new Intent(this, QRcodeActivity.class);
		// The decoded text is passed unchanged, whatever its scheme.
		intent.putExtra("url", text);
		startActivity(intent);
	}

	/**
	 * Reads the centred square, three quarters of the frame's shorter side, that the viewfinder
	 * frames. The frame is NV21, whose first width * height bytes are the luminance.
	 * @return the code's text, or null when the square holds no readable QR code.
	 */
	private String decode(byte[] data) {
		// For a 640x480 preview the side is 480 * 3 / 4 = 360. The square then starts at x = (640
		// - 360) / 2 = 140 and y = (480 - 360) / 2 = 60, which centres it.
		int size = Math.min(previewWidth, previewHeight) * 3 / 4;
		CroppedLuminanceSource source = new CroppedLuminanceSource(data, previewWidth, previewHeight,
				(previewWidth - size) / 2, (previewHeight - size) / 2, size, size, false);
		try {
			// HybridBinarizer turns the cropped luminance into black and white, and the reader
			// returns the decoded Result, whose text is returned.
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
		} catch (ReaderException e) {
			// ReaderException covers a code that is not found, fails its checksum or is badly
			// formed; all of them count as no code in this frame.
			return null;
		} finally {
			// The reset runs on a hit and on a miss, so nothing from this attempt carries over to
			// the next frame.
			reader.reset();
		}
	}
}
