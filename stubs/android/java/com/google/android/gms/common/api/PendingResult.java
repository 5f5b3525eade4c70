// Sign-in stand-in for Google Sign-In (sign-in services are not rebuilt here): only what LoginActivity calls.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Calls back at once; the SDK waits for the result.
        callback.onResult(result);
    }
}
