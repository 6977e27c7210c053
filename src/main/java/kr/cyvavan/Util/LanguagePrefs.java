/*
 * Persists the selected language as an int under "languageNumber" in the private "Language"
 * preferences; getLanguage returns 0 before any value has been set.
 */
package kr.cyvavan.Util;

import android.content.Context;
import android.content.SharedPreferences;

public final class LanguagePrefs { 
	public static int getLanguage(Context context) {
		SharedPreferences pref = context.getSharedPreferences("Language", Context.MODE_PRIVATE);
		return pref.getInt("languageNumber", 0);
	}
	
	public static void setLanguage(Context context, int language){
		SharedPreferences pref = context.getSharedPreferences("Language", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("languageNumber", language);
		// commit writes synchronously, so a getLanguage call made afterwards sees the new number.
		edit.commit();
	}
}
