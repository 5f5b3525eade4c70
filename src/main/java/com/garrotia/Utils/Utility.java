package com.garrotia.Utils;

import android.content.Context;

public class Utility {

    // The same file as Session, so that Session.logoutuser() clears what the app stored at log-in
    private static final String PREF_NAME = "LoginPref";

    public static String getStringSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringSharedPreference(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
