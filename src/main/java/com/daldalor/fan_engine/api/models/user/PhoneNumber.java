package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

/**
 * Body of the SMS sign-in and sign-up calls.
 */
@ToString
public class PhoneNumber {
    public String phoneNumber;

    public PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
