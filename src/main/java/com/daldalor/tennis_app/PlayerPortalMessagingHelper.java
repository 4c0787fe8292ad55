package com.daldalor.tennis_app;

import android.util.Log;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.events.BaseEvent;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.tennis_app.interfaces.OnMessageSentListener;
import com.daldalor.tennis_app.services.TennisService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.Serializers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.channels.Channel;
import org.channels.Envelope;
import org.channels.IErrorCallback;
import org.channels.IMessageCallback;
import org.channels.ISocketCloseCallback;
import org.channels.ISocketOpenCallback;
import org.channels.ITimeoutCallback;
import org.channels.Push;
import org.channels.Socket;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerPortalMessagingHelper {
    private static final Logger log = LoggerFactory.getLogger(PlayerPortalMessagingHelper.class);

    private static final String WEBSOCKET_URL = "/player_portal/socket/websocket";
    private static final String TOPIC_PHOENIX = "phoenix";
    private static final String COMMAND_NEW_MESSAGE = "new_message";
    private static final String EXPECTED_HTTP_101_RESPONSE = "Expected HTTP 101 response";
    private static final String PHX_REPLY = "phx_reply";
    private static final String PAYLOAD_RESPONSE = "response";
    private static final String STATUS_ERROR = "error";
    private static final String STATUS_OK = "ok";
    private static final String EVENT_CHAT_HISTORY = "history";
    private static final String PREFERENCE_KEY_UNREAD_COUNT = "PREFERENCE_KEY_UNREAD_COUNT";

    private static final AtomicReference<Object> instance = new AtomicReference<>();

    private Socket socket;
    private Channel generalChannel;
    private Channel practiceChannel;
    private Channel transportationChannel;
    private ArrayList<PlayerPortalMessage> generalMessageList = new ArrayList<>();
    private ArrayList<PlayerPortalMessage> practiceMessageList = new ArrayList<>();
    private ArrayList<PlayerPortalMessage> transportationMessageList = new ArrayList<>();
    private boolean isWaitingToReconnect;
    private OnMessageSentListener onMessageSentListener;

    public void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        this.onMessageSentListener = onMessageSentListener;
    }

    public enum ChatCategory {
        GENERAL("general", 0),
        PRACTICE("practice", 1),
        TRANSPORTATION("transport", 2);

        public final String name;
        public final int index;

        ChatCategory(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public static ChatCategory categoryFromIndex(int index){
            switch (index){
                case 0:
                    return GENERAL;
                case 1:
                    return PRACTICE;
                case 2:
                default:
                    return TRANSPORTATION;
            }
        }
    }

    private PlayerPortalMessagingHelper(){}


    public static PlayerPortalMessagingHelper getInstance() {
        Object obj = instance.get();
        if (obj == null) {
            synchronized (instance) {
                obj = instance.get();
                if (obj == null) {
                    obj = new PlayerPortalMessagingHelper();
                    instance.set(obj);
                }
            }
        }
        return obj == instance ? null : (PlayerPortalMessagingHelper) obj;
    }

    public void connectToSocket()
    {

        if (socket == null || !socket.isConnected()){

            String baseUrl = AccountManager.getInstance().customUrlOr(AccountManager.getInstance().getServer().url) + WEBSOCKET_URL;

            String url = baseUrl + "?portal_token=" + TennisService.getInstance().getCachedPlayerPortalAuthInfo().token;

            socket = new Socket(url, 7000);

            generalChannel = socket.chan(channelTopicFromCategory(ChatCategory.GENERAL), null);
            practiceChannel = socket.chan(channelTopicFromCategory(ChatCategory.PRACTICE), null);
            transportationChannel = socket.chan(channelTopicFromCategory(ChatCategory.TRANSPORTATION), null);


            ChannelListener listener = new ChannelListener();
            socket.onOpen(listener);
            socket.onClose(listener);
            socket.onError(listener);
            socket.onMessage(listener);

            try {
                socket.connect();
            } catch (IOException e) {
                log.error("connect: ", e);
            }
        }
    }

    public void disconnect() {

        if (socket != null && socket.isConnected()) {
            socket.reconectOnFailure(false);

            final Socket socketCopy = socket;

            closeChannel(generalChannel);
            closeChannel(practiceChannel);
            closeChannel(transportationChannel);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    closeSocket(socketCopy);
                }
            }).start();

            generalChannel = null;
            practiceChannel = null;
            transportationChannel = null;
            socket = null;
        }
    }

    public boolean isConnected() {
        return isWaitingToReconnect || socket != null && socket.isConnected();
    }

    public ArrayList<PlayerPortalMessage> messageListForCategory(ChatCategory category){
        if (category == ChatCategory.GENERAL){
            return generalMessageList;
        } else if (category == ChatCategory.PRACTICE){
            return practiceMessageList;
        } else return transportationMessageList;
    }

    public boolean hasSentAnyMessages(ChatCategory category){
        if (category == ChatCategory.GENERAL){
            return !generalMessageList.isEmpty();
        } else if (category == ChatCategory.PRACTICE){
            return !practiceMessageList.isEmpty();
        } else return !transportationMessageList.isEmpty();
    }

    public void sendMessage(ChatCategory category, final String message)
    {
        if (onMessageSentListener != null) {
            onMessageSentListener.onPendingSent();
        }

        final Channel channelCopy = channelForCategory(category);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Map<String, Object> payload = new HashMap<>();

                    payload.put("body", message);

                    String cmd = COMMAND_NEW_MESSAGE.toUpperCase(Locale.US);
                    String payloadString = GsonFactory.toJson(payload);
                    JsonNode data = new ObjectMapper().readTree(payloadString);

                    log.debug("WS_SEND: ({}), >> {}", cmd, payloadString);

                    Push push = channelCopy.push(COMMAND_NEW_MESSAGE, data);

                    push.receive("ok", new IMessageCallback() {
                        @Override
                        public void onMessage(Envelope envelope) {
                            handleSendResponse(COMMAND_NEW_MESSAGE, envelope);

                            if (onMessageSentListener != null) {
                                onMessageSentListener.onSuccess();
                            }
                        }});
                    push.timeout(new ITimeoutCallback() {
                        @Override
                        public void onTimeout() {
                            log.debug("sendMessage: onTimeout: ");

                            if (onMessageSentListener != null) {
                                onMessageSentListener.onError("Connection timeout!");
                            }
                        }});
                } catch (IOException e)
                {
                    log.error("getHistory: ", e);

                    if (onMessageSentListener != null) {
                        onMessageSentListener.onError("An error occured while trying to send the message!");
                    }
                }
            }
        }).start();
    }


    public void submitPracticeMatchForm(String date, String time, String partner, String duration, String specialRequest){
        String finalMessage = "Date: " + date + "\n";
        finalMessage += "Time: " + time + "\n";
        finalMessage += "Partner: " + partner + "\n";
        finalMessage += "Duration: " + duration;
        if (!StringUtils.isEmpty(specialRequest)){
            finalMessage += "\nSpecial Request: " + specialRequest;
        }
        sendMessage(ChatCategory.PRACTICE, finalMessage);
    }

    public void submitTransportationForm(String date, String time, String pickUp, String destination, String passengers,
                                          String childSeat, String specialRequest){
        String finalMessage = "Date: " + date + "\n";
        finalMessage += "Time: " + time + "\n";
        finalMessage += "Pick up location: " + pickUp + "\n";
        finalMessage += "Destination: " + destination + "\n";
        finalMessage += "Passengers: " + passengers + "\n";
        finalMessage += "Child Seat: " + childSeat;
        if (!StringUtils.isEmpty(specialRequest)){
            finalMessage += "\nSpecial Request: " + specialRequest;
        }
        sendMessage(ChatCategory.TRANSPORTATION, finalMessage);
    }

    public boolean hasUnreadMessages(ChatCategory category){
        int currentCount = PreferenceUtils.getPreferenceInt(PREFERENCE_KEY_UNREAD_COUNT + category.name, 0);
        Log.v("has_unread_messages", String.valueOf(currentCount < messageListForCategory(category).size()));
        return currentCount < messageListForCategory(category).size();
    }

    public void setMessagesRead(ChatCategory category){
        int read_count = messageListForCategory(category).size();
        PreferenceUtils.setPreference(PREFERENCE_KEY_UNREAD_COUNT + category.name, read_count);
    }

    private String channelTopicFromCategory(ChatCategory category){
        return category.name + ":" + TennisService.getInstance().getCachedPlayerPortalAuthInfo().portalUserId;
    }

    private void closeChannel(final Channel channelCopy) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (channelCopy != null) {
                    try {
                        channelCopy.leave();
                    } catch (IOException | IllegalStateException e) {
                        log.error("disconnect: ", e);
                    }
                }}
        }).start();
    }

    private void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.disconnect();
            } catch (IOException e) {
                log.error("closeSocket: ", e);
            }
        }
    }

    private Channel channelForCategory(ChatCategory category){
        if (category == ChatCategory.GENERAL){
            return generalChannel;
        } else if (category == ChatCategory.PRACTICE){
            return practiceChannel;
        } else return transportationChannel;
    }

    private void joinChannel(final ChatCategory category) {
        if (!FanEngine.getInstance().isUiRunning()) {
            log.warn("joinChannel: UI not active! topic:{}", category.name);
            disconnect();
            return;
        }

        log.trace("joinChannel: creating channel: {} (socket:{})", category, socket);
        Channel channel = channelForCategory(category);
        try {

            Push pushJoin = channel.join();
            pushJoin.receive("ok", new IMessageCallback() {
                public void onMessage(Envelope envelope) {
                    log.debug("joinChannel: JOINED! {}", envelope);
                    channelJoined(category);
                }});
            pushJoin.receive("error", new IMessageCallback() {
                public void onMessage(Envelope envelope) {log.warn("joinChannel: ERROR: {}", envelope);
                    disconnect();
                }});
        } catch (IOException e) {
            log.error("joinChannel: join: " + category.name, e);
        }
    }

    private void subscribeToNewMessages(final ChatCategory category)
    {
        Channel channel = channelForCategory(category);
        channel.on("new_message", new IMessageCallback() {
            @Override
            public void onMessage(Envelope envelope) {
                ArrayList<PlayerPortalMessage> messageList = messageListForCategory(category);
                boolean known = false;
                PlayerPortalMessage message = GsonFactory.fromJson(envelope.getPayload().toString(), PlayerPortalMessage.class);

                for (PlayerPortalMessage playerPortalMessage : messageList) {
                    if (playerPortalMessage.equals(message)) {
                        known = true;
                    }
                }

                if (!known) {

                    if (message.isPlayer()){
                        message.messageStatus = PlayerPortalMessage.MessageStatus.DELIVERED;
                    }
                    
                    messageList.add(message);

                    MainBus.getBus().post(new PlayerPortalMessageReceived(category, message));
                }
        }});
    }

    private void handleSendResponse(String command, Envelope envelope)
    {
        String receiveEvent = envelope.getEvent();
        JsonNode payload = envelope.getPayload();

        if (!StringUtils.equals(receiveEvent, PHX_REPLY))
        {
            log.debug("handleSendResponse: ignoring non-send response: {}", command, envelope);

            return;
        }

        if (payload != null)
        {
            JsonNode responseNode = payload.get(PAYLOAD_RESPONSE);

            if (log.isDebugEnabled())
            {
                String cmd = command.toUpperCase(Locale.US);

                log.debug("WS_DONE: ({})", cmd);

                if (log.isTraceEnabled())
                {
                    String json = responseNode.toString();

                    log.trace("<< ({}), {}, DATA:{}", cmd, Utils.sizeDesc(json.length()), json);

                    UserManager.getInstance().addDataReceived(json.length());
                }
            }
        }
    }

    private void handleSocketOpened() {
        joinChannel(ChatCategory.GENERAL);
        joinChannel(ChatCategory.PRACTICE);
        joinChannel(ChatCategory.TRANSPORTATION);
    }

    private void getMessageList(final ChatCategory category)
    {
        Channel channel = channelForCategory(category);

        try
        {
            Push push = channel.push(EVENT_CHAT_HISTORY);

            push.receive(STATUS_OK, new IMessageCallback() {
                public void onMessage(Envelope envelope) {
                    log.debug("get chat history: success {}", envelope);

                    handleChatHistoryPayload(envelope.getPayload(), category);
                }});
            push.receive(STATUS_ERROR, new IMessageCallback() {
                public void onMessage(Envelope envelope) {log.warn("get chat history:: ERROR: {}", envelope);
                    disconnect();
                }});
        } catch (IOException e) {
            log.error("get chat history: " + category.name, e);
        }
    }

    private void handleChatHistoryPayload(JsonNode payload, ChatCategory category)
    {
        JsonNode chatPayload = payload.get(PAYLOAD_RESPONSE);
        if (chatPayload == null)
        {
            log.warn("no response in chat history");
            return;
        }

        ArrayList<PlayerPortalMessage> messageArrayList = messageListForCategory(category);
        messageArrayList.clear();
        JsonNode chatNodeArray = chatPayload.get("chats");
        if (chatNodeArray != null && chatNodeArray.isArray())
        {
            for (JsonNode jsonNode : chatNodeArray)
            {
                PlayerPortalMessage message = GsonFactory.fromJson(jsonNode.toString(), PlayerPortalMessage.class);
                message.messageStatus = PlayerPortalMessage.MessageStatus.DELIVERED;

                messageArrayList.add(message);
            }
            MainBus.getBus().post(new PlayerPortalMessageListReceived(category, !messageArrayList.isEmpty()));
        }
    }

    private void channelJoined(ChatCategory category) {
        getMessageList(category);
        subscribeToNewMessages(category);
    }

    private class ChannelListener implements ISocketCloseCallback, IErrorCallback, IMessageCallback, ISocketOpenCallback
    {

        @Override
        public void onError(String reason) {
            log.trace("onError: {}", reason);
            if(StringUtils.containsIgnoreCase(reason, EXPECTED_HTTP_101_RESPONSE)){
                disconnect();
            }
        }

        @Override
        public void onMessage(Envelope envelope) {
            String topic = envelope.getTopic();
            String event = envelope.getEvent();
            JsonNode payload = envelope.getPayload();

            if (StringUtils.equals(topic, TOPIC_PHOENIX))
            {
                log.trace("onMessage: TOPIC_PHOENIX: event:{}, payload:{}", event, payload.toString());
            }
            else if (socket != null && socket.isConnected())
            {
                if (StringUtils.equals(event, PHX_REPLY))
                {
                    log.trace("onMessage: PHX_REPLY: event:{}, payload:{}", event, payload.toString());
                }
                else if (log.isDebugEnabled())
                {
                    log.debug("onMessage: event:{}, payload:{}", event, payload.toString());
                }
            }
        }

        @Override
        public void onOpen() {
            handleSocketOpened();
        }

        @Override
        public void onClose() {
        }
    }

    public static class PlayerPortalMessageReceived extends BaseEvent
    {
        public PlayerPortalMessage message;
        public ChatCategory category;

        public PlayerPortalMessageReceived(ChatCategory category, PlayerPortalMessage message) {
            this.category = category;
            this.message = message;
        }

        @Override
        public String toString() {
            return "PlayerPortalMessagingHelper.PlayerPortalMessageReceived(" +
                    "category=" + this.category +
                    ", message=" + this.message +
                    ")";
        }
    }

    public static class PlayerPortalMessageListReceived extends Serializers.Base
    {
        public boolean hasMessages;
        public ChatCategory category;

        public PlayerPortalMessageListReceived(ChatCategory category, boolean hasMessages) {
            this.category = category;
            this.hasMessages = hasMessages;
        }

        @Override
        public String toString() {
            return "PlayerPortalMessagingHelper.PlayerPortalMessageListReceived(" +
                    "category=" + this.category +
                    ", hasMessages=" + this.hasMessages +
                    ")";
        }
    }
}
