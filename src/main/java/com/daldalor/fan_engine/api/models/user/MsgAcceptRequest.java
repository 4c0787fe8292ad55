package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

/**
 * Accepts the messaging user with this id as a contact.
 */
@ToString
public class MsgAcceptRequest {
    public String userId;

    public MsgAcceptRequest(String userId) {
        this.userId = userId;
    }
}
