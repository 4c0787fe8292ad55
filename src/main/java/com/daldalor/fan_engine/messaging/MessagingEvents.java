package com.daldalor.fan_engine.messaging;

import com.daldalor.fan_engine.api.events.BaseEvent;
import com.daldalor.fan_engine.api.models.user.MsgAcceptedList;
import com.daldalor.fan_engine.messaging.models.MessagingConversation;
import com.daldalor.fan_engine.messaging.models.MessagingUser;

import lombok.ToString;

/**
 * Abstract grouping; receivers tell messaging events apart only by their nested class.
 */
public abstract class MessagingEvents extends BaseEvent {

    /**
     * A conversation changed (new message, read, accepted). A null conversation means the whole
     * list was reloaded.
     */
    @ToString
    public static class ChannelUpdatedEvent extends MessagingEvents {
        public MessagingConversation conversation;

        public ChannelUpdatedEvent(MessagingConversation conversation) {
            this.conversation = conversation;
        }
    }

    /**
     * A page of history arrived for the conversation; the messages are in MessagingHelper.
     */
    @ToString
    public static class MessagesLoadedEvent extends MessagingEvents {
        public String conversationId;

        public MessagesLoadedEvent(String conversationId) {
            this.conversationId = conversationId;
        }
    }

    /**
     * The other fan is typing in the conversation.
     */
    @ToString
    public static class TypingEvent extends MessagingEvents {
        public String conversationId;
        public String userId;

        public TypingEvent(String conversationId, String userId) {
            this.conversationId = conversationId;
            this.userId = userId;
        }
    }

    @ToString
    public static class BlockUserCompleteEvent extends MessagingEvents {
        public MessagingUser user;
        public boolean success;

        public BlockUserCompleteEvent(MessagingUser user, boolean success) {
            this.user = user;
            this.success = success;
        }
    }

    @ToString
    public static class AddAcceptedUserCompleteEvent extends MessagingEvents {
        public MessagingUser user;
        public boolean success;

        public AddAcceptedUserCompleteEvent(MessagingUser user, boolean success) {
            this.user = user;
            this.success = success;
        }
    }

    /**
     * The list is null when the request failed.
     */
    @ToString
    public static class GetAcceptedListCompleteEvent extends MessagingEvents {
        public MsgAcceptedList acceptedList;

        public GetAcceptedListCompleteEvent(MsgAcceptedList acceptedList) {
            this.acceptedList = acceptedList;
        }
    }
}
