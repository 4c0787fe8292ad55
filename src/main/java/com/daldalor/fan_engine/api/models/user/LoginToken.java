package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

/**
 * The app's auth token, exchanged for a session.
 */
@ToString
public class LoginToken {
    public String token;

    public LoginToken(String token) {
        this.token = token;
    }
}
