// Billing stand-in for the PayPal SDK's payment confirmation (billing services are not rebuilt here).
package com.paypal.android.sdk.payments;

import java.io.Serializable;

public class PaymentConfirmation implements Serializable {
    private final ProofOfPayment proofOfPayment;

    public PaymentConfirmation(ProofOfPayment proofOfPayment) {
        this.proofOfPayment = proofOfPayment;
    }

    public ProofOfPayment getProofOfPayment() {
        return proofOfPayment;
    }
}
