/*
 * Stores and reads one push-notification flag under key push in the private preferences file
 * pushFile; the setter writes it synchronously with commit.
 */
package kr.cyvavan.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class PushPreferences {
  public static void setPushEnabled(Context context, Boolean enabled)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences("pushFile", 0).edit();
    editor.putBoolean("push", enabled);
    editor.commit();
  }  
  
  /** Whether push notifications are enabled */
  public static boolean isPushEnabled(Activity activity)
  {
    // Returns false until setPushEnabled has stored a value.
    return activity.getSharedPreferences("pushFile", 0).getBoolean("push", false);
  }
}
