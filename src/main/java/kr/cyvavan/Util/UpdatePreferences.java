/*
 * Stores and reads one update flag under key update in the private preferences file UpdateFile;
 * the setter writes synchronously, and a null Boolean fails on unboxing.
 */
package kr.cyvavan.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePreferences {
	 public static void setUpdateEnabled(Context context, Boolean enabled)
	  {
	    SharedPreferences.Editor editor = context.getSharedPreferences("UpdateFile", 0).edit();
	    editor.putBoolean("update", enabled);
	    editor.commit();
	  }  
	  
	  /** Whether the update flag is set */
	  public static boolean isUpdateEnabled(Activity activity)
	  {
	    // Returns false until setUpdateEnabled has stored a value.
	    return activity.getSharedPreferences("UpdateFile", 0).getBoolean("update", false);
	  }
}
