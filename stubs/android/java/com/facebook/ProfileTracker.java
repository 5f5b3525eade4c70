// Sign-in stand-in for the Facebook SDK (sign-in services are not rebuilt here): only what LoginActivity calls.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /**
     * Does nothing here, so profile changes are never reported, unlike the SDK.
     */
    public void startTracking() {
    }

    public void stopTracking() {
    }
}
