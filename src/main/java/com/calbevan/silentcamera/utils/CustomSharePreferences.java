package com.calbevan.silentcamera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer settings kept in the app's SharedPreferences, so they outlive the process.
 */
public class CustomSharePreferences {

	private SharedPreferences preferences;

	public CustomSharePreferences(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Gives 0 when nothing is stored under the key.
	 */
	public int getPreferencesInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void setSharePreferencesInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
