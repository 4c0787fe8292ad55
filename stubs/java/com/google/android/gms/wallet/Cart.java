/*
 * Payment stand-in for Google Play services wallet's Cart (not served): holds the values it is built with.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the wallet Cart it has no getters and isn't Parcelable.
 */
public class Cart {

    private String currencyCode;
    private String totalPrice;
    private final List<LineItem> lineItems = new ArrayList<>();

    private Cart() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final Cart cart = new Cart();

        public Builder setCurrencyCode(String currencyCode) {
            cart.currencyCode = currencyCode;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            cart.totalPrice = totalPrice;
            return this;
        }

        public Builder addLineItem(LineItem lineItem) {
            cart.lineItems.add(lineItem);
            return this;
        }

        public Cart build() {
            return cart;
        }
    }
}
