/*
 * Payment stand-in for Google Play services wallet's LineItem (not served): holds the values it is built with.
 */
package com.google.android.gms.wallet;

/**
 * Unlike the wallet LineItem it has no getters or role setter and isn't Parcelable, so its values
 * can't be read.
 */
public class LineItem {

    private String currencyCode;
    private String description;
    private String quantity;
    private String unitPrice;
    private String totalPrice;

    private LineItem() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final LineItem item = new LineItem();

        public Builder setCurrencyCode(String currencyCode) {
            item.currencyCode = currencyCode;
            return this;
        }

        public Builder setDescription(String description) {
            item.description = description;
            return this;
        }

        public Builder setQuantity(String quantity) {
            item.quantity = quantity;
            return this;
        }

        public Builder setUnitPrice(String unitPrice) {
            item.unitPrice = unitPrice;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            item.totalPrice = totalPrice;
            return this;
        }

        public LineItem build() {
            return item;
        }
    }
}
