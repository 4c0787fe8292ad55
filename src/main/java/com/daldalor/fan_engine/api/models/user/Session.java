package com.daldalor.fan_engine.api.models.user;

import com.google.gson.annotations.SerializedName;

import lombok.ToString;

/**
 * A session without a token means not logged in.
 */
@ToString
public class Session {

    /**
     * Gson maps these enum constants to the hyphenated strings in the response.
     */
    public enum MessageCode {
        @SerializedName("confirmation-code-sent") CONFIRMATION_CODE_SENT
    }

    /**
     * The server auth token sent with every later call.
     */
    public String token;
    /**
     * CONFIRMATION_CODE_SENT after a sign-up, whose code the fan must confirm.
     */
    public MessageCode message;

    public Session(String token) {
        this.token = token;
    }
}
