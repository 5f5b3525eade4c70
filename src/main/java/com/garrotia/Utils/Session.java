package com.garrotia.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrotia.Activity.LoginActivity;

import java.util.HashMap;

/**
 * Keeps login state in its own "LoginPref" file, separate from the file opened by CommonKeys.
 */
public class Session {

    // SharedPreferences file name
    private static final String PREF_NAME = "LoginPref";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    // Keys accessible from outside
    public static final String KEY_USERTYPE = "USERTYPE";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    // Shared Preferences reference
    SharedPreferences spref;
    // Editor reference for Shared preferences
    SharedPreferences.Editor ed;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public Session(Context context) {
        this._context = context;

        spref = _context.getSharedPreferences(PREF_NAME,
                PRIVATE_MODE);
        // One editor is created here and reused by every method, so edits from different calls
        // share it until committed.
        ed = spref.edit();
    }

    public void createLoginSession(String email,
                                   String usertype) {

        // Storing login value as TRUE
        ed.putBoolean(IS_LOGIN, true);
        // Storing email in pref
        ed.putString(KEY_EMAIL, email);
        // Storing user type in pref
        ed.putString(KEY_USERTYPE, usertype);
        // commit changes
        ed.commit();
    }

    public boolean isLoggedIn() {
        return spref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Only starts LoginActivity; the caller keeps running after this returns.
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);

            // Closing all the Activities from stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
        }

    }

    /**
     * Either value is null if it was never stored or after logout.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // user email
        user.put(KEY_EMAIL, spref.getString(KEY_EMAIL, null));
        // user usertype
        user.put(KEY_USERTYPE, spref.getString(KEY_USERTYPE, null));

        // return user
        return user;
    }

    public void logoutuser() {
        // Clearing all data from Shared Preferences
        ed.clear();
        // commit() writes synchronously; the clear above empties only LoginPref, not the
        // CommonKeys file.
        ed.commit();

        // After logout redirect user to LoginActivity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }
}
