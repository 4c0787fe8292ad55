/*
 * Payment stand-in for the Braintree drop-in's DropInResult (not served): there is never a saved payment
 * method, so fetchDropInResult answers with no result.
 */
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInResult implements Parcelable {

    public static void fetchDropInResult(Activity activity, String clientToken, DropInResultListener listener) {
        listener.onResult(null);
    }

    public PaymentMethodType getPaymentMethodType() {
        return null;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public interface DropInResultListener {
        void onError(Exception exception);

        void onResult(DropInResult result);
    }
}
