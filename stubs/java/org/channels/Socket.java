/*
 * Stand-in for the Phoenix-channel websocket client (not served), written from the app's callers: a real client
 * over OkHttp's WebSocket with Jackson. Frames are JSON objects {topic, event, payload, ref}; a heartbeat goes
 * to the "phoenix" topic; frames sent before the socket opens wait for it; a failed socket reconnects unless
 * told not to.
 */
package org.channels;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Socket {

    private static final long RECONNECT_MS = 5000;
    private static final ObjectMapper mapper = new ObjectMapper();

    private final String endpointUri;
    private final int heartbeatIntervalMs;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Timer timer = new Timer("channels", true);
    private final AtomicLong ref = new AtomicLong();
    private final List<Channel> channels = new CopyOnWriteArrayList<>();
    private final List<String> sendBuffer = new ArrayList<>();
    private final List<ISocketOpenCallback> openCallbacks = new CopyOnWriteArrayList<>();
    private final List<ISocketCloseCallback> closeCallbacks = new CopyOnWriteArrayList<>();
    private final List<IErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    private final List<IMessageCallback> messageCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean reconnectOnFailure = true;
    private WebSocket webSocket;
    private boolean connected;
    private TimerTask heartbeat;

    public Socket(String endpointUri, int heartbeatIntervalMs) {
        this.endpointUri = endpointUri;
        this.heartbeatIntervalMs = heartbeatIntervalMs;
    }

    public synchronized void connect() throws IOException {
        if (webSocket != null) {
            return;
        }
        try {
            webSocket = httpClient.newWebSocket(new Request.Builder().url(endpointUri).build(), new Listener());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void disconnect() throws IOException {
        WebSocket closing;
        synchronized (this) {
            closing = webSocket;
            webSocket = null;
            connected = false;
            if (heartbeat != null) {
                heartbeat.cancel();
            }
        }
        if (closing != null) {
            closing.close(1000, "disconnect");
        }
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void reconectOnFailure(boolean reconnect) {
        reconnectOnFailure = reconnect;
    }

    public Channel chan(String topic, com.fasterxml.jackson.databind.JsonNode payload) {
        Channel channel = new Channel(this, topic, payload);
        channels.add(channel);
        return channel;
    }

    public Socket onOpen(ISocketOpenCallback callback) {
        openCallbacks.add(callback);
        return this;
    }

    public Socket onClose(ISocketCloseCallback callback) {
        closeCallbacks.add(callback);
        return this;
    }

    public Socket onError(IErrorCallback callback) {
        errorCallbacks.add(callback);
        return this;
    }

    public Socket onMessage(IMessageCallback callback) {
        messageCallbacks.add(callback);
        return this;
    }

    String makeRef() {
        return String.valueOf(ref.incrementAndGet());
    }

    void schedule(TimerTask task, long delayMs) {
        timer.schedule(task, delayMs);
    }

    void remove(Channel channel) {
        channels.remove(channel);
    }

    synchronized void push(Envelope envelope) throws IOException {
        String text = mapper.writeValueAsString(envelope);
        if (connected) {
            webSocket.send(text);
        } else {
            sendBuffer.add(text);
        }
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (Socket.this) {
                if (socket != webSocket) {
                    return;
                }
                connected = true;
                for (String text : sendBuffer) {
                    socket.send(text);
                }
                sendBuffer.clear();
                heartbeat = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            push(new Envelope("phoenix", "heartbeat", JsonNodeFactory.instance.objectNode(), makeRef()));
                        } catch (IOException ignored) {
                        }
                    }
                };
                timer.schedule(heartbeat, heartbeatIntervalMs, heartbeatIntervalMs);
            }
            for (ISocketOpenCallback callback : openCallbacks) {
                callback.onOpen();
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            Envelope envelope;
            try {
                envelope = mapper.readValue(text, Envelope.class);
            } catch (IOException e) {
                return;
            }
            for (IMessageCallback callback : messageCallbacks) {
                callback.onMessage(envelope);
            }
            for (Channel channel : channels) {
                if (channel.getTopic().equals(envelope.getTopic())) {
                    channel.trigger(envelope);
                }
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            closed(socket);
            for (ISocketCloseCallback callback : closeCallbacks) {
                callback.onClose();
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            boolean current = closed(socket);
            String reason = t.getMessage() != null ? t.getMessage() : t.toString();
            for (IErrorCallback callback : errorCallbacks) {
                callback.onError(reason);
            }
            if (current && reconnectOnFailure) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (reconnectOnFailure) {
                                connect();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }, RECONNECT_MS);
            }
        }

        private boolean closed(WebSocket socket) {
            synchronized (Socket.this) {
                if (socket != webSocket) {
                    return false;
                }
                webSocket = null;
                connected = false;
                if (heartbeat != null) {
                    heartbeat.cancel();
                }
                return true;
            }
        }
    }
}
