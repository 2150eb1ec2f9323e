package com.dalrira.zhj.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "user_msg" preferences, the same file that the screens open through
 * getSp(), so keys written on one side are read on the other.
 */
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "user_msg";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return getSp(context).edit().putString(key, value).commit();
	}

	/** Returns null when the key is absent. */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getSp(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return getSp(context).edit().putInt(key, value).commit();
	}

	/** Returns -1 when the key is absent. */
	public static int getInt(Context context, String key) {
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getSp(context).getInt(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return getSp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getSp(context).getBoolean(key, defaultValue);
	}
}
