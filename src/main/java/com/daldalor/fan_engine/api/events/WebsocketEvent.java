/*
 * Websocket event types: a joined channel identified by its topic, and a connection error that
 * carries no detail.
 */
package com.daldalor.fan_engine.api.events;

public abstract class WebsocketEvent extends BaseEvent {
    public static class ChannelJoined extends WebsocketEvent {
        public String topic;

        public ChannelJoined(String topic) {
            this.topic = topic;
        }
    }

    public static class ConnectionError extends WebsocketEvent {
    }
}
