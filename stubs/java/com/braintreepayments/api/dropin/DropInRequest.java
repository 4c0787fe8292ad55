/*
 * Payment stand-in for the Braintree drop-in's DropInRequest (not served): its intent opens the stand-in
 * DropInActivity, which answers "cancelled" at once. The request's options change nothing.
 */
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    public DropInRequest clientToken(String clientToken) {
        return this;
    }

    public DropInRequest disableGooglePayment() {
        return this;
    }

    public DropInRequest disableAndroidPay() {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class);
    }
}
