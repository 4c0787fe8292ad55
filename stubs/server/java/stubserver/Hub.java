/*
 * Part of stubs/server, the working replacement of the app's servers (they cannot be had): the websockets, in
 * the Phoenix-channel protocol the app's client speaks (JSON frames {topic, event, payload, ref}; phx_join and
 * phx_leave answered by phx_reply {status, response}; heartbeats on topic "phoenix").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static stubserver.State.arr;
import static stubserver.State.i;
import static stubserver.State.instant;
import static stubserver.State.num;
import static stubserver.State.obj;
import static stubserver.State.out;
import static stubserver.State.s;

/**
 * Three endpoints: "/socket/websocket" (alerts, live scores, fan stream, fan-to-fan messaging), "/coins/socket/websocket" (a fan's
 * coin balance) and "/player_portal/socket/websocket" (player portal chats). A change in the state is pushed
 * to every connection that joined the topic.
 */
final class Hub {

    private final State state;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    Hub(State state) {
        this.state = state;
    }

    MockResponse upgrade(String kind, HttpUrl url) {
        return new MockResponse().withWebSocketUpgrade(new Conn(kind, url));
    }

    /** Sends an event to every connection joined to the topic; the payload may depend on the connection's fan. */
    void broadcast(String topic, String event, Function<Conn, JsonElement> payload) {
        for (Conn c : conns) {
            if (c.topics.contains(topic)) c.send(topic, event, payload.apply(c), null);
        }
    }

    final class Conn extends WebSocketListener {
        private final String kind;
        private final HttpUrl url;
        private final Set<String> topics = ConcurrentHashMap.newKeySet();
        private WebSocket socket;

        Conn(String kind, HttpUrl url) {
            this.kind = kind;
            this.url = url;
        }

        /** The fan of the connection's "token" query parameter, or null for a guest. */
        String fanId() {
            JsonObject fan = state.fanForToken(url.queryParameter("token"));
            return s(fan, "id");
        }

        void send(String topic, String event, JsonElement payload, String ref) {
            JsonObject frame = obj("topic", topic, "event", event, "ref", ref);
            frame.add("payload", payload);
            socket.send(State.GSON.toJson(frame));
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            conns.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject frame;
            try {
                frame = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException malformed) {
                return;
            }
            String topic = s(frame, "topic"), event = s(frame, "event"), ref = s(frame, "ref");
            JsonObject payload = frame.has("payload") && frame.get("payload").isJsonObject() ? frame.getAsJsonObject("payload") : new JsonObject();
            JsonObject reply;
            synchronized (state) {
                try {
                    reply = obj("status", "ok", "response", handle(topic, event, payload));
                } catch (RuntimeException refused) {
                    reply = obj("status", "error", "response", obj("reason", refused.getMessage()));
                }
            }
            send(topic, "phx_reply", reply, ref);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            conns.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            conns.remove(this);
        }

        private JsonElement handle(String topic, String event, JsonObject payload) {
            switch (event) {
                // A heartbeat gets an ok reply here on any topic, whether it was joined or not. A
                // Phoenix server treats it as a heartbeat only on topic "phoenix". On any other
                // topic that was not joined, it answers with an "unmatched topic" error.
                case "heartbeat":
                    return new JsonObject();
                case "phx_join":
                    authorize(topic);
                    topics.add(topic);
                    return new JsonObject();
                // Leaving a topic that was never joined still gets an ok reply here, while a
                // Phoenix server answers it with an "unmatched topic" error.
                case "phx_leave":
                    topics.remove(topic);
                    return new JsonObject();
                default:
                    if (!topics.contains(topic)) throw new IllegalStateException("unmatched topic");
                    return command(topic, event, payload);
            }
        }

        /** Which topics each endpoint offers, and who may join them. */
        private void authorize(String topic) {
            String prefix = topic.substring(0, topic.indexOf(':') + 1);
            String rest = topic.substring(prefix.length());
            switch (kind + " " + prefix) {
                case "socket alerts:":
                case "socket tennis_tournament:":
                    return;
                case "socket fan_stream:":
                    if (state.find("events", rest) == null) throw new IllegalStateException("unknown event");
                    return;
                case "coins coins:":
                case "socket messaging:":
                    if (!rest.equals(fanId())) throw new IllegalStateException("unauthorized");
                    return;
                case "player_portal general:":
                case "player_portal practice:":
                case "player_portal transport:":
                    JsonObject user = portalUser();
                    if (user == null || !rest.equals(s(user, "id"))) throw new IllegalStateException("unauthorized");
                    return;
                default:
                    throw new IllegalStateException("unknown topic");
            }
        }

        private JsonObject portalUser() {
            return state.find("portalUsers", state.portalTokens.get(url.queryParameter("portal_token")));
        }

        /** Requests sent on a joined topic: alert inbox, fan stream history, chat history and messages, fan-to-fan messaging. */
        private JsonElement command(String topic, String event, JsonObject payload) {
            String prefix = topic.substring(0, topic.indexOf(':'));
            String rest = topic.substring(prefix.length() + 1);
            switch (prefix + " " + event) {
                case "alerts inbox":
                    return obj("alerts", inbox(i(payload, "limit")));
                case "fan_stream history":
                case "fan_stream history:modified":
                    return obj("entries", history(rest, payload));
                case "general history":
                case "practice history":
                case "transport history":
                    return obj("chats", arr(state.where("portalChats", m -> prefix.equals(s(m, "category"))
                            && rest.equals(s(m, "_portalUserId"))).stream().map(m -> out(m)).collect(Collectors.toList())));
                case "general new_message":
                case "practice new_message":
                case "transport new_message":
                    JsonObject user = portalUser();
                    JsonObject message = Api.portalMessage(state, rest, prefix, s(payload, "body"), s(user, "name"), rest, null);
                    return out(message);
                case "messaging conversations":
                    return obj("conversations", arr(state.conversationsOf(rest).stream()
                            .map(cv -> state.conversationView(cv, rest)).collect(Collectors.toList())));
                case "messaging history":
                    return messagingHistory(rest, payload);
                case "messaging new_message":
                    JsonObject[] sent = state.newMessage(rest, s(payload, "conversationId"), s(payload, "userId"),
                            s(payload, "messageText"), s(payload, "messageImageUrl"));
                    return obj("conversation", state.conversationView(sent[0], rest), "message", state.messageView(sent[1]));
                case "messaging typing": {
                    JsonObject conversation = ownConversation(rest, s(payload, "conversationId"));
                    String to = State.otherFan(conversation, rest);
                    broadcast("messaging:" + to, "typing", c -> obj("conversationId", s(conversation, "id"), "userId", rest));
                    return new JsonObject();
                }
                case "messaging read": {
                    JsonObject conversation = ownConversation(rest, s(payload, "conversationId"));
                    State.o(conversation, "_unread").addProperty(rest, 0);
                    return state.conversationView(conversation, rest);
                }
                case "messaging block": {
                    String userId = s(state.find("fans", s(payload, "userId")), "id");
                    if (userId == null || userId.equals(rest)) throw new IllegalStateException("unknown fan");
                    if (!state.blocked(rest, userId)) state.add("blocks", obj("fanId", rest, "userId", userId));
                    return obj("userId", userId, "blocked", true);
                }
                default:
                    throw new IllegalStateException("unknown event " + event);
            }
        }

        private JsonObject ownConversation(String fanId, String conversationId) {
            JsonObject conversation = state.find("conversations", conversationId);
            if (conversation == null || !State.strings(State.a(conversation, "_fans")).contains(fanId)) {
                throw new IllegalStateException("unknown conversation");
            }
            return conversation;
        }

        /** {conversationId, beforeId?, limit}: the newest messages (before one), oldest first, and whether older ones remain. */
        private JsonObject messagingHistory(String fanId, JsonObject payload) {
            List<JsonObject> messages = state.messagesOf(s(ownConversation(fanId, s(payload, "conversationId")), "id"));
            int end = messages.size();
            String beforeId = s(payload, "beforeId");
            for (int k = 0; beforeId != null && k < messages.size(); k++) {
                if (beforeId.equals(s(messages.get(k), "id"))) end = k;
            }
            int limit = i(payload, "limit") > 0 ? i(payload, "limit") : 25;
            int start = Math.max(0, end - limit);
            return obj("messages", arr(messages.subList(start, end).stream().map(state::messageView).collect(Collectors.toList())),
                    "hasMore", start > 0);
        }

        /** Global alerts and those targeted at a device this connection joined for, newest first. */
        private JsonArray inbox(int limit) {
            List<JsonElement> alerts = state.where("alerts", al -> s(al, "_fingerprint") == null
                            || topics.contains("alerts:targeted:" + s(al, "_fingerprint"))).stream()
                    .sorted((x, y) -> s(y, "created_at").compareTo(s(x, "created_at")))
                    .limit(limit > 0 ? limit : 20).map(State::out).collect(Collectors.toList());
            return arr(alerts);
        }

        /**
         * {limit}: the newest entries; {below, limit}: older than an entry; {minId, minUpdatedAt}: from an entry up,
         * those changed since then (flagged ones included, so the app drops them).
         */
        private JsonArray history(String eventId, JsonObject payload) {
            List<JsonObject> list = state.stream(eventId);
            if (payload.has("minId")) {
                long minId = num(s(payload, "minId"));
                String since = s(payload, "minUpdatedAt");
                list = list.stream().filter(e -> num(s(e, "id")) >= minId
                        && (since == null || instant(s(e, "updatedAt")).isAfter(instant(since)))).collect(Collectors.toList());
            } else {
                long below = payload.has("below") ? num(s(payload, "below")) : Long.MAX_VALUE;
                int limit = i(payload, "limit") > 0 ? i(payload, "limit") : 25;
                list = list.stream().filter(e -> !State.b(e, "flagged") && num(s(e, "id")) < below).limit(limit).collect(Collectors.toList());
            }
            String viewer = fanId();
            return arr(list.stream().map(e -> state.entryView(e, viewer)).collect(Collectors.toList()));
        }
    }
}
