/*
 * Launches the app's launcher activity the way a device would, with a ContentServer running for
 * it, and writes its first drawn frame to a PNG file. The activity class comes from the package
 * manager's launch Intent, not from a name in this code, so it follows the manifest.
 */
package kr.cyvavan.Camino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ContentServer;

/**
 * Starts the app in its host: the content-server stand-in, then the manifest's launcher activity
 * as Android launches it, and saves a screenshot of its window to target/screenshots/launcher.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		ContentServer server = ContentServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Class.forName yields a Class<?>, hence the unchecked cast that the annotation silences.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
			// Runs pending main-thread work so the window is laid out before it is measured and
			// drawn.
			shadowOf(Looper.getMainLooper()).idle();
			View root = controller.get().getWindow().getDecorView();
			// Native graphics mode makes drawing produce real pixels, and the bitmap takes the
			// decor view's laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File out = new File("target/screenshots/launcher.png");
			// Creates target/screenshots when it is missing; PNG is lossless and ignores the
			// quality value of 100.
			out.getParentFile().mkdirs();
			try (FileOutputStream stream = new FileOutputStream(out)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}
			System.out.println("Screenshot: " + out.getAbsolutePath());
		} finally {
			// Runs even when launching or drawing fails, after the try-with-resources has already
			// closed the controller.
			server.stop();
		}
	}
}
