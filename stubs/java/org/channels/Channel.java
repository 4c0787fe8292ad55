/* Part of the Phoenix-channel client stand-in (the client library is not served): one topic joined on a socket. */
package org.channels;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Channel {

    private final Socket socket;
    private final String topic;
    private final JsonNode payload;
    private final List<Map.Entry<String, IMessageCallback>> bindings = new CopyOnWriteArrayList<>();
    private final Map<String, Push> pending = new ConcurrentHashMap<>();

    Channel(Socket socket, String topic, JsonNode payload) {
        this.socket = socket;
        this.topic = topic;
        this.payload = payload;
    }

    public Push join() throws IOException {
        return push("phx_join", payload == null ? JsonNodeFactory.instance.objectNode() : payload);
    }

    public Push leave() throws IOException {
        socket.remove(this);
        return push("phx_leave");
    }

    public Push push(String event) throws IOException {
        return push(event, JsonNodeFactory.instance.objectNode());
    }

    public Push push(String event, JsonNode payload) throws IOException {
        Push push = new Push(this, event, payload);
        pending.put(push.getRef(), push);
        push.send();
        return push;
    }

    public Channel on(String event, IMessageCallback callback) {
        bindings.add(Map.entry(event, callback));
        return this;
    }

    String getTopic() {
        return topic;
    }

    Socket getSocket() {
        return socket;
    }

    void forget(Push push) {
        pending.remove(push.getRef());
    }

    void trigger(Envelope envelope) {
        if ("phx_reply".equals(envelope.getEvent()) && envelope.getRef() != null) {
            Push push = pending.remove(envelope.getRef());
            if (push != null) {
                push.reply(envelope);
            }
        }
        List<IMessageCallback> matching = new ArrayList<>();
        for (Map.Entry<String, IMessageCallback> binding : bindings) {
            if (binding.getKey().equals(envelope.getEvent())) {
                matching.add(binding.getValue());
            }
        }
        for (IMessageCallback callback : matching) {
            callback.onMessage(envelope);
        }
    }
}
