package com.daldalor.tennis_app.interfaces;

/**
 * Outcome of sending a player-portal chat message.
 */
public interface OnMessageSentListener {
    /**
     * The message was handed to the socket and waits for the server's reply.
     */
    void onPendingSent();

    void onSuccess();

    void onError(String error);
}
