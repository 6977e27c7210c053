/*
 * Persists a single int under key "bgm" in the private "BGM" preferences file; getBgm returns 0 if
 * nothing was stored yet.
 */
package kr.cyvavan.Util;

import android.content.Context;
import android.content.SharedPreferences;

public final class BgmPrefs {
	public static int getBgm(Context context) {
		SharedPreferences pref = context.getSharedPreferences("BGM", Context.MODE_PRIVATE);
		return pref.getInt("bgm", 0);
	}
	
	public static void setBgm(Context context, int bgm){
		SharedPreferences pref = context.getSharedPreferences("BGM", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("bgm", bgm);
		// commit writes synchronously, so a getBgm call made right after sees the new value.
		edit.commit();
	}
}
