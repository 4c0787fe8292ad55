package com.daldalor.fan_engine.api.models.order;

import lombok.ToString;

/**
 * Client token that starts the Braintree drop-in.
 */
@ToString
public class BraintreeAuthentication {
    public String token;
}
