/*
 * Tests push messaging under Robolectric: registering through the launcher or the settings switch,
 * and handling incoming messages in GCMIntentService. Each test starts a ContentServer and reads
 * back the devices it recorded for SITE. Messages arrive as c2dm RECEIVE Intents built here and
 * run on the service directly. What a message produces depends on the faked top task: an alert on
 * the open screen when this package is in front, otherwise a notification with id 0 whose content
 * Intent carries the text. Work the service does off the test thread is waited for with
 * Await.until rather than asserted at once.
 */
package kr.cyvavan.Camino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import kr.cyvavan.Util.PushPreferences;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Registration ids are looked up on the server under this site key.
	 */
	private static final String SITE = "402880863251923e01325193a7480005";
	private final Application app = RuntimeEnvironment.getApplication();
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start();
		// The player view is static and outlives a test, so it is cleared here to let each new
		// screen build its own.
		CaminoActivity.player = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the service Intent the app last started as Android runs it: on the IntentService's worker thread. */
	private Intent runService() {
		// Taking the Intent removes it from the shadow's queue, so a second call returns the next
		// one.
		Intent intent = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		return intent;
	}

	@Test
	public void launcherRegistersTheDeviceWhenPushIsOn() {
		PushPreferences.setPushEnabled(app, true);
		// GCMRegistrar's device check looks for this package, and installing a bare PackageInfo
		// under that name is enough to pass it.
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		Robolectric.buildActivity(CaminoActivity.class).setup();
		runService();
		String id = GCMRegistrar.getRegistrationId(app);
		// The id is known only after the service ran, and it may reach the server later, so the
		// server is polled rather than checked once.
		Await.until(() -> server.devices(SITE).contains(id));
	}

	@Test
	public void pushSwitchRegistersAndUnregisters() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.push_checkBox).performClick();
		assertTrue(PushPreferences.isPushEnabled(settings));
		runService();
		String id = GCMRegistrar.getRegistrationId(app);
		Await.until(() -> server.devices(SITE).contains(id));

		settings.findViewById(R.id.push_checkBox).performClick();
		assertFalse(PushPreferences.isPushEnabled(settings));
		// Switching off clears the stored id to the empty string, not to null.
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertFalse(GCMRegistrar.isRegistered(app));
	}

	@Test
	public void pushSwitchKeepsAStoredRegistration() {
		// Consumes the Intent that register started, so the final assertNull sees only what the
		// switch itself starts.
		GCMRegistrar.register(app, "sender");
		shadowOf(app).getNextStartedService();
		String id = GCMRegistrar.getRegistrationId(app);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.push_checkBox).performClick();
		assertTrue(PushPreferences.isPushEnabled(settings));
		assertEquals(id, GCMRegistrar.getRegistrationId(app));
		// With an id already stored, turning push on reuses it and starts no registration service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	private void setTopActivity(String packageName, String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, className);
		// Makes the given component the top of the only running task, which is what decides in the
		// tests below whether a message shows as an alert or as a notification.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	private void receive(String message) throws Exception {
		// The text is URL-encoded as UTF-8, so the spaces and ampersand of "새 소식 & 안내" travel
		// escaped and must come back decoded in the alert and in the notification's Intent.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("msg", URLEncoder.encode(message, "UTF-8"));
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void messageInFrontShowsTheAlertAndWakesTheScreen() throws Exception {
		CaminoActivity launcher = Robolectric.buildActivity(CaminoActivity.class).setup().get();
		// A screen of this package on top counts as the app being in front.
		setTopActivity(app.getPackageName(), CouseActivity.class.getName());
		receive("새 소식 & 안내");
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "새 소식 & 안내".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("알림", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The launcher's window gets FLAG_TURN_SCREEN_ON, the wake lock taken for the message is
		// already released, and no notification is posted.
		Await.until(() -> (launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) != 0);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertFalse(lock.isHeld());
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
	}

	@Test
	public void backgroundMessagesWithNoLauncherOpenWithTheirOwnText() throws Exception {
		// With no current activity and the home screen on top, a message can only surface as a
		// notification.
		CaminoActivity.currentActivity = null;
		setTopActivity("com.android.launcher", "com.android.launcher.Launcher");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		receive("첫 소식");
		Await.until(() -> shadowOf(manager).getNotification(0) != null);
		receive("둘째 소식");
		// Both messages use id 0, so the second replaces the first and its Intent carries the
		// newer text.
		Await.until(() -> "둘째 소식".equals(
				shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getStringExtra("msg")));
		// Waits briefly and then runs whatever is queued on the main looper, so work posted by the
		// service finishes inside this test.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void messagesWithoutTextOrWithABarePercentStillNotify() {
		setTopActivity("com.android.launcher", "com.android.launcher.Launcher");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One push has no msg extra at all and the other carries a raw "100%", which is not valid
		// URL encoding; both must still post a notification.
		for (Intent push : new Intent[] {new Intent().putExtra("from", "sender"), new Intent().putExtra("msg", "100%")}) {
			// Clears the previous round's notification so the wait can only succeed on this
			// round's.
			manager.cancelAll();
			push.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
			Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
			Await.until(() -> shadowOf(manager).getNotification(0) != null);
		}
	}

	@Test
	public void messageInBackgroundPostsANotificationThatOpensTheLauncher() throws Exception {
		Robolectric.buildActivity(CaminoActivity.class).setup();
		setTopActivity("com.android.launcher", "com.android.launcher.Launcher");
		receive("새 소식");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Await.until(() -> shadowOf(manager).getNotification(0) != null);
		Notification notification = shadowOf(manager).getNotification(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// Tapping the notification opens the launcher with the decoded text in its msg extra.
		assertEquals(CaminoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("새 소식", open.getStringExtra("msg"));
	}
}
