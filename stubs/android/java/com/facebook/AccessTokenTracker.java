// Sign-in stand-in for the Facebook SDK (sign-in services are not rebuilt here): only what LoginActivity calls.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /**
     * Does nothing here, so token changes are never reported, unlike the SDK.
     */
    public void startTracking() {
    }

    public void stopTracking() {
    }
}
