/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file. Each call
 * opens the file by name through the given Context, so any Context in the app reaches the same
 * values. Setters use apply(), which updates memory at once and writes to disk in the background.
 * Getters return the given default for a missing key.
 */
package com.pelraro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("NewApi")
public class SharePreferenceUtils {

	public static final String PREFERENCE_NAME = "welcom_app";
	
	public static void setString(Context context,String keyName,String value){
		SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreference.edit();
		editor.putString(keyName, value);
		editor.apply();
	}

    public static void setInt(Context context,String keyName,int value){
        SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreference.edit();
        editor.putInt(keyName, value);
        editor.apply();
    }
	
	public static String getString(Context context,String keyName,String defaultValue){
		SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String value = sharePreference.getString(keyName, defaultValue);
		return value;
	}

    /**
     * Reading a key that was stored under another type, such as a string saved with setString,
     * makes SharedPreferences throw ClassCastException instead of returning the default.
     */
    public static int getInt(Context context,String keyName,int defaultValue){
        SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        int value = sharePreference.getInt(keyName, defaultValue);
        return value;
    }

	/**
	 * The argument named defaultValue is the value actually stored under keyName.
	 */
	public static void setBoolean(Context context,String keyName,boolean defaultValue){
		SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreference.edit();
		editor.putBoolean(keyName, defaultValue);
		editor.apply();
	}

	/**
	 * Returns defaultValue only when keyName has never been set or was stored through apply()
	 * elsewhere under another name.
	 */
	public static boolean getBoolean(Context context,String keyName,boolean defaultValue){
		SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		boolean value = sharePreference.getBoolean(keyName, defaultValue);
		return value;
	}
}
