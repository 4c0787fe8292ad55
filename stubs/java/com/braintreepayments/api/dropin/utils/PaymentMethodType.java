/*
 * Payment stand-in for the Braintree drop-in's PaymentMethodType (not served): the stand-in takes no
 * payment, so no type is ever given out.
 */
package com.braintreepayments.api.dropin.utils;

public enum PaymentMethodType {
    ;

    public String getCanonicalName() {
        return name();
    }

    public int getDrawable() {
        return 0;
    }
}
