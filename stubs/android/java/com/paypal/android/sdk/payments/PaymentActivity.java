// Billing stand-in for the PayPal SDK's payment screen (billing services are not rebuilt here).
// It takes no payment: it always answers unpaid, finishing with RESULT_CANCELED. Only a test's own
// call builds a PaymentConfirmation and delivers it to the caller's onActivityResult.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT";
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always cancelled here; the SDK returns RESULT_OK once paid.
        setResult(RESULT_CANCELED);
        finish();
    }
}
