// Sign-in stand-in for Google Sign-In (sign-in services are not rebuilt here): only what LoginActivity calls.
package com.google.android.gms.common.api;

public class Api<O> {
}
