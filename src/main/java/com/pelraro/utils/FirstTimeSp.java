/*
 * Stores and reads strings in the private SharedPreferences file named by PREFERENCE_NAME.
 * setString uses apply(), so getString sees the new value at once while the disk write finishes in
 * the background. A missing key returns defaultValue.
 */
package com.pelraro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimeSp {

    public static final String PREFERENCE_NAME = "FirstTime_SP";

    public static void setString(Context context, String keyName, String value) {
        SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreference.edit();
        editor.putString(keyName, value);
        editor.apply();
    }

    public static String getString(Context context, String keyName, String defaultValue) {
        SharedPreferences sharePreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String value = sharePreference.getString(keyName, defaultValue);
        return value;
    }

}
