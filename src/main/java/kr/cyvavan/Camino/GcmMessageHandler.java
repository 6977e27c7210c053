/*
 * Runs push-message work on the handler's thread. Message 0 turns on the screen over the lock
 * screen for the activity in CaminoActivity.currentActivity. Any other value shows an alert with
 * the service's current message text. The wake lock is kept in the static WakeLockHolder field.
 */
package kr.cyvavan.Camino;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.WindowManager;

import kr.cyvavan.Util.WakeLockHolder;

/*******************************************************************************
 * Google cloud messaging handler 클래스.
 * 핸들러에서 wake lock 이 필요한 경우 처리합니다.
 ******************************************************************************/
final class GcmMessageHandler extends Handler {

	final GCMIntentService service;		/** GCM Intent service */
	
	GcmMessageHandler(GCMIntentService service) {
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		// What 0 comes from WakeLockTask, any other value from ShowMessageTask; both need
		// CaminoActivity.currentActivity, so nothing is done until the launcher has set it.
		if (CaminoActivity.currentActivity == null) {
			return;
		}
		if (msg.what == 0) {
			// These flags keep the screen on, turn it on, show the window above the keyguard and
			// dismiss the keyguard where the system allows it.
			CaminoActivity.currentActivity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | 
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | 
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			
			Context context = CaminoActivity.currentActivity;
			// A lock is created and acquired only when the holder is empty. It is then released
			// and cleared before returning, so the holder is null after every message 0.
			if (WakeLockHolder.wakeLock == null) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				WakeLockHolder.wakeLock = pm.newWakeLock((
							PowerManager.ACQUIRE_CAUSES_WAKEUP | 
							PowerManager.FULL_WAKE_LOCK | 
							PowerManager.ON_AFTER_RELEASE | 
							PowerManager.SCREEN_BRIGHT_WAKE_LOCK),
							"LODU");
				WakeLockHolder.wakeLock.acquire();
			}
			if (WakeLockHolder.wakeLock != null) {
				WakeLockHolder.wakeLock.release();
				WakeLockHolder.wakeLock = null;
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					CaminoActivity.currentActivity);
			builder.setTitle("알림");
			// service.message is read when this message is handled, not when it was posted.
			builder.setMessage(service.message);
			builder.setPositiveButton("확인", new AlertDismissListener(this));
			builder.show();
		}
	}
	
}
