/*
 * Static helpers that fetch the store afresh on each call from the application Context, so
 * BaseApplication.onCreate must have run before any of them.
 */
package com.valtario.android;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes the default SharedPreferences, the store that the preference screen writes.
 */
public class PreferenceUtils {

	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.ApplicationObject);
	}

	public static String getString(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		// apply() updates memory at once and writes to disk in the background, so a getString
		// right after this already sees the value.
		preferences().edit().putString(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}
}
