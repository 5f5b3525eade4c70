// Billing stand-in for the PayPal SDK's proof of payment (billing services are not rebuilt here).
package com.paypal.android.sdk.payments;

import java.io.Serializable;

public class ProofOfPayment implements Serializable {
    private final String transactionId;

    public ProofOfPayment(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
