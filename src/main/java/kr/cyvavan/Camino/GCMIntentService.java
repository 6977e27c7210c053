/*
 * Handles GCM push events. On registration it sends the device's registration id to the server.
 * Each incoming message is URL-decoded and then shown in one of two ways: if the top task's top
 * activity belongs to this app's package, the text is stored in message and a ShowMessageTask
 * thread is started; otherwise a notification that opens CaminoActivity with the text is posted.
 * Messages with the RECEIVE action also start a WakeLockTask thread, and messageHandler is built
 * with this service when the service is created.
 */
package kr.cyvavan.Camino;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The sender id is passed to the base class.
		super("YOUR_GCM_SENDER_ID");
		Log.d("test", "GCM서비스 생성자 실행");
	}

	// 등록 ID를 서버에 전송
	@Override
	protected final void onRegistered(String registrationId) {
		Log.e("test", "등록ID:" + registrationId);
		
	    // The GET carries the registration id, device type and site uid. The response is handed to
	    // GcmLogger, and a failure is not retried here.
	    AsyncHttpClient client = new AsyncHttpClient();
	    client.get("http://camino.example/api/push/json.do?mode=write&deviceKey="+registrationId+"&deviceType=android&siteUid=402880863251923e01325193a7480005", new GcmLogger(this));

	}
	
	// 메세지 받는곳
	@Override
	protected final void onMessage(Context context, Intent intent) {
		String msg = "";
		try {
			Bundle extras = intent.getExtras();
			// A missing "msg" extra gives "". Malformed percent escapes throw
			// IllegalArgumentException, and either decode failure leaves msg empty.
			msg = URLDecoder.decode(extras.getString("msg", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			msg = "";
		} catch (IllegalArgumentException e) {
			msg = "";
		} 

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification(R.drawable.icon, "순례길",	System.currentTimeMillis());
		
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Pattern alternates off and on durations in milliseconds, starting with a 100 ms wait.
		notification.vibrate = new long[] { 100, 100, 200, 200, 300, 300, 400, 400, 500, 500 };
		
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The Notification is new, so number goes from 0 to 1.
		notification.number += 1;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		// Green LED blinking one second on and one second off; FLAG_SHOW_LIGHTS above enables it.
		notification.ledARGB = Color.GREEN;
		notification.ledOffMS = 1000;
		notification.ledOnMS = 1000;
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested; if none is returned, neither the in-app message nor
        // the notification is produced.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {

            Log.e("topActivity", runningTaskInfo.get(0).topActivity.getClassName());
            // 순례길 화면이 최상위에 있을 때
            if(runningTaskInfo.get(0).topActivity.getClassName().indexOf("kr.cyvavan.Camino") >= 0) {
            	// Both fields are set before start(), so the new thread sees these values.
            	message = msg;
                topActivityName = runningTaskInfo.get(0).topActivity.getClassName();
                new Thread(new ShowMessageTask(this)).start();
                
            // 순례길이 실행중이 아닐때는 노티피케이션이 생성이 되며 음성과 진동 LED가 나옴
            }else {
            	Intent intentActivity = new Intent(context, CaminoActivity.class);
            	intentActivity.putExtra("msg", msg);
            	// FLAG_UPDATE_CURRENT puts the latest msg extra into the PendingIntent, and notify
            	// id 0 replaces any earlier notification from this service.
            	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        		notification.setLatestEventInfo(context, "알림", msg, pendingIntent);
        		manager.notify(0, notification);
            }
        }
		
		String action = intent.getAction();
		// The wake-lock thread starts only for the RECEIVE action and runs after the display
		// decision above.
		if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
			new Thread(new WakeLockTask(this)).start();
		}
	}
	
    private String topActivityName;
    String message;
    
	@Override
	protected final void onUnregistered(String regId) {
		Log.d("test", regId);
	}

	Handler messageHandler = new GcmMessageHandler(this); 

}
