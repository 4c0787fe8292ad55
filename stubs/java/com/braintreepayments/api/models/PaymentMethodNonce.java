/*
 * Payment stand-in for Braintree's PaymentMethodNonce (not served): the stand-in drop-in never makes one.
 */
package com.braintreepayments.api.models;

import android.os.Parcelable;

public abstract class PaymentMethodNonce implements Parcelable {

    public abstract String getNonce();

    public abstract String getTypeLabel();

    public abstract String getDescription();
}
