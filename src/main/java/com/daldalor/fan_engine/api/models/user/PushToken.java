/*
 * Holds one push token string, set through its only constructor.
 */
package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

@ToString
public class PushToken {
    public String token;

    public PushToken(String token) {
        this.token = token;
    }
}
