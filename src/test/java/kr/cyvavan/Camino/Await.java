/*
 * A test helper that polls a condition, running Robolectric's paused main looper before each check
 * so that results posted from background threads are delivered first.
 */
package kr.cyvavan.Camino;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work that the app hands to other threads (HTTP requests, AsyncTasks) to reach the main thread. */
public final class Await {
	private Await() {
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs every main-looper task that is due now; without this, posted results would
			// never arrive.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that becomes true during
			// the last idle still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				// The pause gives worker threads time to post their results before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
