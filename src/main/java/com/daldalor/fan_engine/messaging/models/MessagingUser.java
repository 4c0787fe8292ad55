package com.daldalor.fan_engine.messaging.models;

import com.daldalor.fan_engine.api.models.user.Fan;

import lombok.ToString;

/**
 * A fan taking part in a conversation, as the messaging socket sends it.
 */
@ToString
public class MessagingUser {
    public String id;
    public String userName;
    public String userUrl;

    /**
     * Only the fields the profile views read: id, name and photo.
     */
    public Fan toFan() {
        Fan fan = new Fan();
        fan.id = id;
        fan.name = userName;
        fan.profilePhoto = userUrl;
        return fan;
    }
}
