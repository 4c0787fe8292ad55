/*
 * Keeps the signed-in fan's conversations, and the loaded messages of each, in memory, fed by a
 * socket channel that is joined once the socket opens. Requests go out through sendMessage with
 * small request objects. handleMessage routes each reply or pushed event by name to a handler,
 * which parses the JSON with GsonFactory, applies the change through Utils.runOnMainThread and
 * posts a MessagingEvents class. Every channel join asks for the conversations again, and each
 * reply replaces the whole list. History pages merge into messagesMap in timestamp order, and
 * hasMoreSet records whether older pages remain. activeConversationId decides which messages are
 * marked read at once and which may raise a notification.
 */
package com.daldalor.fan_engine.messaging;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.messaging.models.MessagingConversation;
import com.daldalor.fan_engine.messaging.models.MessagingMessage;
import com.daldalor.fan_engine.messaging.models.MessagingUser;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.services.WSServiceBase;
import com.daldalor.fan_engine.utilities.Utils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fan-to-fan messaging over the fan's own channel "messaging:<fanId>". Keeps the conversations and
 * the loaded messages of each; all changes to them run on the main thread and are announced with
 * MessagingEvents on the bus. Connects only for a signed-in fan.
 */
public class MessagingHelper extends WSServiceBase {
    private static final Logger log = LoggerFactory.getLogger(MessagingHelper.class);

    private static final String TOPIC_MESSAGING = "messaging:";

    /**
     * These event names are used both to send requests and to route replies and pushes in
     * handleMessage.
     */
    private static final String MESSAGE_CONVERSATIONS = "conversations";
    private static final String MESSAGE_HISTORY = "history";
    private static final String MESSAGE_NEW_MESSAGE = "new_message";
    private static final String MESSAGE_TYPING = "typing";
    private static final String MESSAGE_READ = "read";
    private static final String MESSAGE_BLOCK = "block";

    /**
     * Messages asked for per history page, both for the newest page and for each older page.
     */
    public static final int HISTORY_LIMIT = 25;

    /**
     * Holds the single instance and also serves as the lock for creating it.
     */
    private static final AtomicReference<Object> instance = new AtomicReference<>();

    /**
     * Double-checked creation: the lock is taken only while nothing is stored, and the second read
     * under the lock keeps two threads from each making an instance.
     */
    public static MessagingHelper getInstance() {
        Object value = instance.get();
        if (value == null) {
            synchronized (instance) {
                value = instance.get();
                if (value == null) {
                    value = new MessagingHelper();
                    instance.set(value);
                }
            }
        }
        return value == instance ? null : (MessagingHelper) value;
    }

    /**
     * Replaced wholesale by each conversations reply and kept in the order received;
     * getConversationList sorts a copy.
     */
    private final List<MessagingConversation> conversationList = new ArrayList<>();
    /**
     * Messages per conversation id, oldest first. A key exists only once history or addMessage
     * created it, and handleNewMessage relies on that to skip conversations that were never
     * loaded.
     */
    private final Map<String, List<MessagingMessage>> messagesMap = new HashMap<>();
    /**
     * Conversations whose history has older pages still on the server.
     */
    private final Set<String> hasMoreSet = new HashSet<>();
    /**
     * The conversation shown in the chat screen: its messages are marked read as they arrive and
     * raise no notification.
     */
    private String activeConversationId;

    private MessagingHelper() {
    }

    /**
     * Does nothing for a guest or while connected. A socket still opening is dropped first, so
     * repeated calls never leave two sockets.
     */
    @Override
    public void connect() {
        if (!UserManager.getInstance().isLoggedIn() || isConnected()) {
            return;
        }
        disconnect();
        super.connect();
    }

    /**
     * Connects on login; UserManager.logOut disconnects.
     */
    @Override
    protected void onUserStatusChanged(boolean loggedIn) {
        if (loggedIn) {
            connect();
        }
    }

    /**
     * Empties every cache and forgets the active conversation; the socket is left as it is.
     */
    public void clearCachedData() {
        conversationList.clear();
        messagesMap.clear();
        hasMoreSet.clear();
        activeConversationId = null;
    }

    @Override
    public void handleSocketOpened() {
        // Without a fan id there is no topic to join, so the socket is closed again.
        String fanId = UserManager.getInstance().getFanId();
        if (fanId == null) {
            disconnect();
            return;
        }
        // The topic is the prefix plus the fan id; for example, fan 42 joins messaging:42.
        joinChannel(TOPIC_MESSAGING + fanId);
    }

    @Override
    public void handleChannelJoined(String topic) {
        // Asked again on every join, so what arrived while disconnected is picked up.
        sendMessage(MESSAGE_CONVERSATIONS, new HashMap<String, Object>());
        // Reloads the newest page of the open chat so that messages missed while disconnected show
        // up; addMessage drops the ones already held.
        if (activeConversationId != null) {
            loadMessages(activeConversationId);
        }
    }

    //region Public

    /**
     * Invitations first, then accepted conversations, each newest first.
     */
    public List<MessagingConversation> getConversationList() {
        // Sorts a copy, leaving the stored order alone. For example, an invitation from yesterday
        // comes before an accepted conversation from today, and accepted ones with timestamps 200
        // and 100 come as 200, then 100.
        List<MessagingConversation> list = new ArrayList<>(conversationList);
        Collections.sort(list, new Comparator<MessagingConversation>() {
            @Override
            public int compare(MessagingConversation c1, MessagingConversation c2) {
                // An accepted c1 sorts after a pending c2 (returns 1), which puts invitations on
                // top.
                if (c1.isAcceptedUser() != c2.isAcceptedUser()) {
                    return c1.isAcceptedUser() ? 1 : -1;
                }
                return Long.compare(c2.lastMessageTimestamp, c1.lastMessageTimestamp);
            }
        });
        return list;
    }

    public MessagingConversation getConversation(String conversationId) {
        for (MessagingConversation conversation : conversationList) {
            if (StringUtils.equals(conversation.id, conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * The known one-to-one conversation with this fan, or a new one without id that the server
     * creates with the first message.
     */
    public MessagingConversation getConversationWith(MessagingUser user) {
        // Only one-to-one conversations can match; those whose getOneToOneUser is null are
        // skipped.
        for (MessagingConversation conversation : conversationList) {
            MessagingUser other = conversation.getOneToOneUser();
            if (other != null && StringUtils.equals(other.id, user.id)) {
                return conversation;
            }
        }
        // The new conversation is not added to conversationList; the real one arrives with the
        // server's new_message reply, and handleNewMessage adds it.
        MessagingConversation conversation = new MessagingConversation();
        conversation.title = user.userName;
        conversation.users = new ArrayList<>();
        conversation.users.add(user);
        conversation.accepted = true;
        return conversation;
    }

    /**
     * Returns the first match across every conversation's user list, or null when the fan appears
     * in none.
     */
    public MessagingUser getUser(String fanId) {
        for (MessagingConversation conversation : conversationList) {
            if (conversation.users == null) continue;
            for (MessagingUser user : conversation.users) {
                if (StringUtils.equals(user.id, fanId)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Oldest first; null until the first page arrived.
     */
    public List<MessagingMessage> getMessages(String conversationId) {
        // Returns the stored list itself, so it grows as pages and new messages are merged in.
        return messagesMap.get(conversationId);
    }

    public boolean hasMoreMessages(String conversationId) {
        return hasMoreSet.contains(conversationId);
    }

    /**
     * The newest page; merged with what is already loaded.
     */
    public void loadMessages(String conversationId) {
        // A null beforeId asks for the newest page; handleHistory lets this page set hasMore only
        // when it holds every loaded message.
        sendMessage(MESSAGE_HISTORY, new HistoryRequest(conversationId, null, HISTORY_LIMIT));
    }

    /**
     * The page before the oldest loaded message.
     */
    public void loadMoreMessages(String conversationId) {
        List<MessagingMessage> messages = messagesMap.get(conversationId);
        // A missing or empty list sends a null beforeId, which asks for the newest page again.
        String beforeId = messages != null && !messages.isEmpty() ? messages.get(0).id : null;
        sendMessage(MESSAGE_HISTORY, new HistoryRequest(conversationId, beforeId, HISTORY_LIMIT));
    }

    /**
     * A conversation without id goes to its one-to-one user; the reply brings the conversation the
     * server made for it.
     */
    public void sendMessage(MessagingConversation conversation, String text, String imageUrl) {
        MessagingUser user = conversation.getOneToOneUser();
        NewMessageRequest request = new NewMessageRequest();
        request.conversationId = conversation.id;
        // For a conversation that does not exist yet, conversationId is null and userId names the
        // recipient; both fields are always sent.
        request.userId = user != null ? user.id : null;
        request.messageText = text;
        request.messageImageUrl = imageUrl;
        sendMessage(MESSAGE_NEW_MESSAGE, request);
    }

    public void sendTyping(String conversationId) {
        sendMessage(MESSAGE_TYPING, new ConversationRequest(conversationId));
    }

    /**
     * Set by the chat screen while shown, null when it leaves. Setting one marks it read.
     */
    public void setActiveConversationId(String conversationId) {
        activeConversationId = conversationId;
        if (conversationId != null) {
            markRead(conversationId);
        }
    }

    /**
     * Accepting an invitation: shown as accepted at once, then sent to the server, which answers
     * with MessagingEvents.AddAcceptedUserCompleteEvent.
     */
    public void acceptUser(MessagingConversation conversation) {
        MessagingUser user = conversation.getOneToOneUser();
        if (user == null) {
            return;
        }
        // Both the passed object and the cached one with the same id are updated, because
        // getConversationWith can hand out an object that is not in the list.
        conversation.accepted = true;
        MessagingConversation known = getConversation(conversation.id);
        if (known != null) {
            known.accepted = true;
        }
        // The accept request goes through the messaging service rather than this socket.
        NetworkManager.getMessagingService().addContact(user);
    }

    /**
     * Answered with MessagingEvents.BlockUserCompleteEvent; fails at once when not connected.
     */
    public void blockUser(MessagingUser user) {
        if (user == null) {
            return;
        }
        // With no channel joined, the failure is posted at once so the caller is not left waiting
        // for a reply.
        if (channel == null) {
            bus.post(new MessagingEvents.BlockUserCompleteEvent(user, false));
            return;
        }
        sendMessage(MESSAGE_BLOCK, new BlockRequest(user));
    }

    //endregion

    private void markRead(String conversationId) {
        MessagingConversation conversation = getConversation(conversationId);
        // An update is posted only when the count actually drops to zero; the read request is sent
        // either way.
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            bus.post(new MessagingEvents.ChannelUpdatedEvent(conversation));
        }
        sendMessage(MESSAGE_READ, new ConversationRequest(conversationId));
    }

    /**
     * Replies come with the request as param; pushed events come with a null param.
     */
    @Override
    public void handleMessage(String event, JsonNode messageJson, Object param) {
        if (messageJson == null) {
            return;
        }

        switch (event) {
            case MESSAGE_CONVERSATIONS:
                handleConversations(messageJson);
                break;

            case MESSAGE_HISTORY:
                // A history reply is used only with its request, which tells the conversation and
                // which page was asked for.
                if (param instanceof HistoryRequest) {
                    handleHistory(messageJson, (HistoryRequest) param);
                }
                break;

            case MESSAGE_NEW_MESSAGE:
                // A null param means the server pushed the message rather than answering our send,
                // and only pushed messages may notify.
                handleNewMessage(messageJson, param == null);
                break;

            case MESSAGE_TYPING:
                // Only pushed typing events are passed on; the reply to our own sendTyping carries
                // a param.
                if (param == null) {
                    handleTyping(messageJson);
                }
                break;

            case MESSAGE_BLOCK:
                // Only the reply to this helper's own block request carries the user to remove.
                if (param instanceof BlockRequest) {
                    handleBlocked(((BlockRequest) param).user);
                }
                break;
        }
    }

    private void handleConversations(JsonNode json) {
        final ConversationsResponse response = GsonFactory.fromJson(json.toString(), ConversationsResponse.class);
        // A reply without a list leaves the current conversations and posts nothing.
        if (response == null || response.conversations == null) {
            return;
        }
        log.debug("handleConversations: GOT {}", response.conversations.size());

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Cached message lists and paging state are kept, since they are keyed by
                // conversation id.
                conversationList.clear();
                conversationList.addAll(response.conversations);
                // The open chat reads its messages as they come, so the unread count the server
                // sent is zeroed locally.
                if (activeConversationId != null) {
                    MessagingConversation active = getConversation(activeConversationId);
                    if (active != null) {
                        active.unreadCount = 0;
                    }
                }
                bus.post(new MessagingEvents.ChannelUpdatedEvent(null));
            }
        });
    }

    private void handleHistory(JsonNode json, final HistoryRequest request) {
        final HistoryResponse response = GsonFactory.fromJson(json.toString(), HistoryResponse.class);
        if (response == null || response.messages == null) {
            return;
        }
        // Own messages are marked before the hop to the main thread, so no list ever holds an
        // unmarked one.
        for (MessagingMessage message : response.messages) {
            setMine(message);
        }

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (MessagingMessage message : response.messages) {
                    addMessage(request.conversationId, message);
                }
                // Only the oldest page decides whether there is more, so reloading the newest page
                // does not reset it.
                List<MessagingMessage> messages = messagesMap.get(request.conversationId);
                // Created here even for an empty page, so getMessages stops returning null and
                // later pushed messages get merged.
                if (messages == null) {
                    messages = new ArrayList<>();
                    messagesMap.put(request.conversationId, messages);
                }
                // Example: on a fresh conversation the newest page brings 25 messages, the list
                // then holds 25 and 25 == 25, so hasMore decides. A later reload with 30 held
                // gives 30 != 25 and leaves hasMoreSet alone. A request with beforeId always
                // decides.
                boolean isOldestPage = request.beforeId != null || messages.size() == response.messages.size();
                if (isOldestPage) {
                    if (response.hasMore) {
                        hasMoreSet.add(request.conversationId);
                    } else {
                        hasMoreSet.remove(request.conversationId);
                    }
                }
                bus.post(new MessagingEvents.MessagesLoadedEvent(request.conversationId));
            }
        });
    }

    private void handleNewMessage(JsonNode json, final boolean isPushed) {
        final NewMessageResponse response = GsonFactory.fromJson(json.toString(), NewMessageResponse.class);
        // A reply missing any of the three parts is dropped.
        if (response == null || response.conversation == null || response.message == null) {
            return;
        }
        setMine(response.message);

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MessagingConversation conversation = response.conversation;
                MessagingMessage message = response.message;
                boolean isActive = StringUtils.equals(conversation.id, activeConversationId);

                // The server's copy replaces the cached one and goes to the end of the list;
                // getConversationList sorts anyway.
                MessagingConversation known = getConversation(conversation.id);
                if (known != null) {
                    conversationList.remove(known);
                }
                conversationList.add(conversation);

                boolean isNew = true;
                // Messages are merged only into conversations whose history was loaded; for any
                // other conversation, the message counts as new.
                if (messagesMap.containsKey(conversation.id)) {
                    isNew = addMessage(conversation.id, message);
                }

                // A message whose user is set comes from someone else, because setMine clears
                // ours; in the open chat it is read at once.
                if (isActive && message.user != null) {
                    conversation.unreadCount = 0;
                    sendMessage(MESSAGE_READ, new ConversationRequest(conversation.id));
                }
                bus.post(new MessagingEvents.ChannelUpdatedEvent(conversation));

                // History reloads, replies to our own sends, duplicates and our own messages never
                // notify, and neither does the chat being viewed.
                if (isPushed && isNew && !isActive && message.user != null) {
                    MessagingNotificationHelper.getInstance().showNotification(conversation, message);
                }
            }
        });
    }

    private void handleTyping(JsonNode json) {
        final TypingResponse response = GsonFactory.fromJson(json.toString(), TypingResponse.class);
        // Our own typing, echoed back, is dropped.
        if (response == null || UserManager.getInstance().isFanMe(response.userId)) {
            return;
        }
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                bus.post(new MessagingEvents.TypingEvent(response.conversationId, response.userId));
            }
        });
    }

    private void handleBlocked(final MessagingUser user) {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses iterator removal because the list changes while it is walked. Every
                // one-to-one conversation with the user goes, together with its messages and
                // paging state.
                Iterator<MessagingConversation> iterator = conversationList.iterator();
                while (iterator.hasNext()) {
                    MessagingConversation conversation = iterator.next();
                    MessagingUser other = conversation.getOneToOneUser();
                    if (other != null && StringUtils.equals(other.id, user.id)) {
                        iterator.remove();
                        messagesMap.remove(conversation.id);
                        hasMoreSet.remove(conversation.id);
                    }
                }
                // Success is posted only after the local removal, so listeners already see the
                // reduced list.
                bus.post(new MessagingEvents.BlockUserCompleteEvent(user, true));
            }
        });
    }

    /**
     * Keeps the list in time order. Returns false for a message already held.
     */
    private boolean addMessage(String conversationId, MessagingMessage message) {
        List<MessagingMessage> messages = messagesMap.get(conversationId);
        if (messages == null) {
            messages = new ArrayList<>();
            messagesMap.put(conversationId, messages);
        }
        // Duplicates are found by id with a linear scan of the list.
        for (MessagingMessage known : messages) {
            if (StringUtils.equals(known.id, message.id)) {
                return false;
            }
        }
        // Walks back from the end, where newer messages land. For example, timestamps 10, 20, 30
        // and a new 25 stop at index 2, giving 10, 20, 25, 30; a message with an equal timestamp
        // goes after the existing one.
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).timestamp > message.timestamp) {
            index--;
        }
        messages.add(index, message);
        return true;
    }

    /**
     * The chat shows a message without user as the signed-in fan's own.
     */
    private void setMine(MessagingMessage message) {
        // Clearing the user is the only mark of ownership, and handleNewMessage reads a null user
        // as "from me".
        if (message.user != null && UserManager.getInstance().isFanMe(message.user.id)) {
            message.user = null;
        }
    }

    //region Requests and responses

    private static class HistoryRequest {
        public String conversationId;
        /**
         * Null asks for the newest page; otherwise the page ends just before this message id.
         */
        public String beforeId;
        public int limit;

        HistoryRequest(String conversationId, String beforeId, int limit) {
            this.conversationId = conversationId;
            this.beforeId = beforeId;
            this.limit = limit;
        }
    }

    private static class NewMessageRequest {
        public String conversationId;
        public String userId;
        public String messageText;
        public String messageImageUrl;
    }

    private static class ConversationRequest {
        public String conversationId;

        ConversationRequest(String conversationId) {
            this.conversationId = conversationId;
        }
    }

    private static class BlockRequest {
        public String userId;
        /**
         * Kept for the reply; not sent.
         */
        public transient MessagingUser user;

        BlockRequest(MessagingUser user) {
            this.userId = user.id;
            this.user = user;
        }
    }

    private static class ConversationsResponse {
        public List<MessagingConversation> conversations;
    }

    private static class HistoryResponse {
        public List<MessagingMessage> messages;
        /**
         * Whether older messages remain before this page; handleHistory trusts it only for the
         * oldest page it holds.
         */
        public boolean hasMore;
    }

    private static class NewMessageResponse {
        public MessagingConversation conversation;
        public MessagingMessage message;
    }

    private static class TypingResponse {
        public String conversationId;
        public String userId;
    }

    //endregion
}
