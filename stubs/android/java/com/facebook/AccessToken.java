// Sign-in stand-in for the Facebook SDK (sign-in services are not rebuilt here): only what LoginActivity calls.
// A token stands for the account that the login result brought; its "me" profile is that account.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken current;
    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    JSONObject getProfile() {
        return profile;
    }
}
