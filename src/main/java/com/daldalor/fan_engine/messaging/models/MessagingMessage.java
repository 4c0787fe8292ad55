package com.daldalor.fan_engine.messaging.models;

import lombok.ToString;

/**
 * One chat message. The socket always names the sender; MessagingHelper sets user to null for the
 * signed-in fan's own messages, which is how the chat tells "mine" from "theirs".
 */
@ToString
public class MessagingMessage {
    public String id;
    public String conversationId;
    public MessagingUser user;
    public String messageText;
    public String messageImageUrl;
    public String messageVideoUrl;
    /**
     * Milliseconds since the epoch.
     */
    public long timestamp;
}
