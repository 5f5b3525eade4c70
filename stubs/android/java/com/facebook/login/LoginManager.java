// Sign-in stand-in for the Facebook SDK (sign-in services are not rebuilt here): only what LoginActivity calls.
// logInWithReadPermissions starts the sign-in for a result; the account (EXTRA_ID, EXTRA_NAME,
// EXTRA_EMAIL) comes back in the result Intent. RESULT_OK with an account id signs in; anything else
// is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_ID) == null) {
                    callback.onCancel();
                    return;
                }
                JSONObject me = new JSONObject();
                try {
                    me.put("id", data.getStringExtra(EXTRA_ID));
                    me.put("name", data.getStringExtra(EXTRA_NAME));
                    me.put("email", data.getStringExtra(EXTRA_EMAIL));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                AccessToken token = new AccessToken(me);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }
}
