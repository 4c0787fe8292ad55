/* Part of the Phoenix-channel client stand-in (the client library is not served): a message sent on a channel
 * and the reply callbacks waiting for it ("ok"/"error" by the reply's status, or a timeout). */
package org.channels;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class Push {

    static final long TIMEOUT_MS = 5000;

    private final Channel channel;
    private final String event;
    private final JsonNode payload;
    private final List<String> statuses = new ArrayList<>();
    private final List<IMessageCallback> callbacks = new ArrayList<>();
    private final List<ITimeoutCallback> timeoutCallbacks = new ArrayList<>();
    private final String ref;
    private TimerTask timer;

    Push(Channel channel, String event, JsonNode payload) {
        this.channel = channel;
        this.event = event;
        this.payload = payload;
        this.ref = channel.getSocket().makeRef();
    }

    public synchronized Push receive(String status, IMessageCallback callback) {
        statuses.add(status);
        callbacks.add(callback);
        return this;
    }

    public synchronized Push timeout(ITimeoutCallback callback) {
        timeoutCallbacks.add(callback);
        return this;
    }

    String getRef() {
        return ref;
    }

    void send() throws IOException {
        Socket socket = channel.getSocket();
        timer = new TimerTask() {
            @Override
            public void run() {
                channel.forget(Push.this);
                List<ITimeoutCallback> waiting;
                synchronized (Push.this) {
                    waiting = new ArrayList<>(timeoutCallbacks);
                }
                for (ITimeoutCallback callback : waiting) {
                    callback.onTimeout();
                }
            }
        };
        socket.schedule(timer, TIMEOUT_MS);
        socket.push(new Envelope(channel.getTopic(), event, payload, ref));
    }

    void reply(Envelope envelope) {
        timer.cancel();
        JsonNode status = envelope.getPayload() == null ? null : envelope.getPayload().get("status");
        List<IMessageCallback> matching = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < statuses.size(); i++) {
                if (status != null && statuses.get(i).equals(status.asText())) {
                    matching.add(callbacks.get(i));
                }
            }
        }
        for (IMessageCallback callback : matching) {
            callback.onMessage(envelope);
        }
    }
}
