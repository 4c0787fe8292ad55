package com.daldalor.fan_engine.messaging.models;

import com.daldalor.fan_engine.api.models.user.Fan;

import java.util.List;

import lombok.ToString;

/**
 * A conversation as the signed-in fan sees it: the other participants, the title (the other fan's
 * name), the last message and the unread count. Not accepted means an invitation: another fan
 * wrote first and this fan has not accepted them yet.
 */
@ToString
public class MessagingConversation {
    /**
     * Null for a conversation started in compose that has no message yet.
     */
    public String id;
    public String title;
    public List<MessagingUser> users;
    public String lastMessageText;
    /**
     * Milliseconds since the epoch.
     */
    public long lastMessageTimestamp;
    public int unreadCount;
    public boolean accepted;

    /**
     * The other fan, or null when the conversation does not have exactly one other participant.
     */
    public MessagingUser getOneToOneUser() {
        if (users != null && users.size() == 1) {
            return users.get(0);
        }
        return null;
    }

    public boolean isAcceptedUser() {
        return accepted;
    }

    public Fan toFan() {
        MessagingUser user = getOneToOneUser();
        return user != null ? user.toFan() : null;
    }
}
