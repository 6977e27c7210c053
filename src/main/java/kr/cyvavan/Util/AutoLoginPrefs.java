/*
 * Stores and reads one boolean flag under key "Auto" in the private "AutoFile" preferences;
 * getAutoLogin returns false until setAutoLogin has run.
 */
package kr.cyvavan.Util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AutoLoginPrefs {
	public static void setAutoLogin(Context ctx, Boolean autoLogin){
		SharedPreferences pref = ctx.getSharedPreferences("AutoFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// A null Boolean throws NullPointerException here when it is unboxed.
		edit.putBoolean("Auto", autoLogin);
		edit.commit();
	}
	
	public static boolean getAutoLogin(Context ctx){
		SharedPreferences pref = ctx.getSharedPreferences("AutoFile", Context.MODE_PRIVATE);
		return pref.getBoolean("Auto", false);
	}
}
