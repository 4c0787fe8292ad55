package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

/**
 * Body of the e-mail sign-in and sign-up calls.
 */
@ToString
public class Email {
    public String email;

    public Email(String email) {
        this.email = email;
    }
}
