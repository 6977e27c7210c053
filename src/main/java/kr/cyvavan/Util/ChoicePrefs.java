/*
 * Stores and reads boolean choice flags for several categories in private SharedPreferences, plus
 * a read-only total choice string. Every call opens its preferences file by name on the given
 * Context, so this class holds no state and calls may come in any order. Setters use commit, which
 * writes the change to disk before returning.
 */
package kr.cyvavan.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each choice flag lives in its own private preferences file under a single key, and unset flags
 * read as false.
 */
public final class ChoicePrefs {

	public static void setTourChosen(Context context, Boolean isChosen) {
	SharedPreferences prefs = context.getSharedPreferences("TourChoice", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	// The Boolean argument is unboxed here, so passing null throws a NullPointerException.
	editor.putBoolean("Tour", isChosen);
	// commit blocks until the write finishes and returns whether it succeeded; that result is not
	// used.
	editor.commit();
}

	public static boolean isTourChosen(Context context) {
	SharedPreferences prefs = context.getSharedPreferences("TourChoice", Context.MODE_PRIVATE);
	return prefs.getBoolean("Tour", false);
}

	// motel,tour,food,cos,gita,total

	public static Boolean isMotelChosen(Context context) {
	// Returns a boxed Boolean, unlike isTourChosen, but the value is never null because getBoolean
	// returns a primitive with a false default.
	SharedPreferences prefs = context.getSharedPreferences("MotelChoice", Context.MODE_PRIVATE);
	return prefs.getBoolean("Motel", false);
}

	public static void setMotelChosen(Context context, Boolean isChosen) {
	SharedPreferences prefs = context.getSharedPreferences("MotelChoice", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean("Motel", isChosen);
	editor.commit();
}

	public static Boolean isFoodChosen(Context context) {
	SharedPreferences prefs = context.getSharedPreferences("FoodChoice", Context.MODE_PRIVATE);
	return prefs.getBoolean("Food", false);
}

	public static void setFoodChosen(Context context, Boolean isChosen) {
	SharedPreferences prefs = context.getSharedPreferences("FoodChoice", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean("Food", isChosen);
	editor.commit();
}

	public static Boolean isCosChosen(Context context) {
	SharedPreferences prefs = context.getSharedPreferences("CosChoice", Context.MODE_PRIVATE);
	return prefs.getBoolean("Cos", false);
}

	public static void setCosChosen(Context context, Boolean isChosen) {
	SharedPreferences prefs = context.getSharedPreferences("CosChoice", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean("Cos", isChosen);
	editor.commit();
}

	public static Boolean isGitaChosen(Context context) {
	SharedPreferences prefs = context.getSharedPreferences("GitaChoice", Context.MODE_PRIVATE);
	return prefs.getBoolean("Gita", false);
}

	public static void setGitaChosen(Context context, Boolean isChosen) {
	SharedPreferences prefs = context.getSharedPreferences("GitaChoice", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean("Gita", isChosen);
	editor.commit();
}
	public static String getTotalChoice(Context context) {
	SharedPreferences prefs = context.getSharedPreferences("TotalChoice", Context.MODE_PRIVATE);
	// Reads the string under key "Total" from its own file, giving an empty string when nothing
	// was stored.
	return prefs.getString("Total", "");
}

}
