/*
 * Keeps one app-wide websocket connection for coin balances and pushes each balance update into
 * UserManager and the on-screen balance. connectToSocket builds the socket and its channel; when
 * the socket opens, joinChannel joins the channel, and an "ok" reply registers the "update:coin"
 * handler that parses, stores and animates each new balance. An "error" reply, a failed join or a
 * UI that is no longer running calls disconnect. disconnect leaves the channel and closes the
 * socket on background threads and clears both fields, so the next connectToSocket starts from
 * scratch.
 */
package com.daldalor.fan_engine;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.models.user.Balance;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.Utils;

import java.io.IOException;

import org.channels.Channel;
import org.channels.Envelope;
import org.channels.IErrorCallback;
import org.channels.IMessageCallback;
import org.channels.ISocketCloseCallback;
import org.channels.ISocketOpenCallback;
import org.channels.Push;
import org.channels.Socket;
import org.json.JSONObject;

public class RewardsBalanceHelper {

    private static final String STATUS_OK = "ok";
    private static final String STATUS_ERROR = "error";
    private static final String EMPTY_STRING = "";
    private static final String COIN_OBJECT = "coin";
    private static final String BALANCE_OBJECT = "balance";
    private static final String BALANCE_FORMAT = ".0000";
    private static final String WEBSOCKET_URL = "/coins/socket/websocket";
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final RewardsBalanceHelper ourInstance = new RewardsBalanceHelper();

    /**
     * socket and channel are set together in connectToSocket and cleared together in disconnect;
     * null means no connection is held.
     */
    private Socket socket;
    private Channel channel;
    private boolean isWaitingToReconnect;

    public static RewardsBalanceHelper getInstance() {
        return ourInstance;
    }

    private RewardsBalanceHelper() {
    }

    public boolean isConnected() {
        // The flag overrides the socket state: while isWaitingToReconnect is set this reports true
        // even with no socket.
        return isWaitingToReconnect || (socket != null && socket.isConnected());
    }

    public void connectToSocket() {
        // Repeated calls while connected do nothing; a new socket is built only when none exists
        // or the current one is not connected.
        if (socket == null || !socket.isConnected()) {
            String baseUrl = AccountManager.getInstance().customUrlOr(AccountManager.getInstance().getServer().url) + WEBSOCKET_URL;
            // The URL is the base server URL (or its custom override), then the websocket path,
            // then the token query, e.g. base B and token T give
            // "B/coins/socket/websocket?token=T".
            String fullUrl = baseUrl + "?token=" + UserManager.getInstance().getServerAuthToken();
            socket = new Socket(fullUrl, 7000);
            // The channel is created before connect so handleSocketOpened has one to join; fan id
            // 42 gives the topic "coins:42".
            channel = socket.chan("coins:" + UserManager.getInstance().getFanId(), null);
            // One listener serves all four socket callbacks; only onOpen does anything.
            ChannelListener channelListener = new ChannelListener();
            socket.onOpen(channelListener);
            socket.onClose(channelListener);
            socket.onError(channelListener);
            socket.onMessage(channelListener);
            try {
                socket.connect();
            } catch (IOException e) {

            }
        }
    }

    private void channelJoined() {
        subscribeToBalanceUpdate();
    }

    private void subscribeToBalanceUpdate() {
        channel.on("update:" + COIN_OBJECT, new IMessageCallback() {
            @Override
            public void onMessage(Envelope envelope) {
                try {
                    JSONObject json = new JSONObject(envelope.getPayload().toString());
                    Balance balance = new Balance();
                    balance.activated = true;
                    // Every ".0000" is removed before parsing, then the double is narrowed to
                    // float: "150.0000" becomes "150" and 150.0f, while "150.5" parses unchanged
                    // as 150.5f.
                    float parsedBalance = (float) Double.parseDouble(json.getJSONObject(COIN_OBJECT)
                            .getString(BALANCE_OBJECT).replace(BALANCE_FORMAT, EMPTY_STRING));
                    balance.setBalance(parsedBalance);
                    UserManager.getInstance().setBalance(balance);

                    // The balance is already stored, so the animation on the main thread reads the
                    // formatted value back from UserManager.
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseActivity.animateBalanceChange(UserManager.getInstance().getFormattedRewardsBalance());
                        }
                    });

                } catch (Exception e) {
                    // A missing key or an unparseable value drops this update and leaves the
                    // stored balance unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleSocketOpened() {
        joinChannel(channel);
    }

    private void joinChannel(Channel channel) {
        // If the UI has stopped by the time the socket opens, the connection is torn down instead
        // of joined.
        if(!FanEngine.getInstance().isUiRunning()) {
            disconnect();
            return;
        }
        try {
            Push push = channel.join();
            push.receive(STATUS_OK, new IMessageCallback() {
                @Override
                public void onMessage(final Envelope envelope) {
                    channelJoined();
                }
            });
            push.receive(STATUS_ERROR, new IMessageCallback() {
                @Override
                public void onMessage(Envelope envelope) {
                    disconnect();
                }
            });

        } catch (IOException e) {
            disconnect();
        }
    }

    /**
     * Does nothing unless the socket is connected; in that case the fields are left as they are.
     */
    public void disconnect() {
        if (socket != null && socket.isConnected()) {
            socket.reconectOnFailure(false);
            // The local copy is needed because the fields are nulled below, possibly before the
            // thread runs.
            Socket socketCopy = socket;
            closeChannel(channel);
            // The leave and the socket disconnect run on separate threads, so this returns at once
            // and the order of the two is not fixed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    closeSocket(socketCopy);
                }
            }).start();
            channel = null;
            socket = null;
        }
    }

    private void closeChannel(final Channel channelCopy) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (channelCopy != null) {
                    try {
                        channelCopy.leave();
                    } catch (IOException | java.lang.IllegalStateException e) {

                    }
                }
            }
        }).start();
    }

    private void closeSocket(Socket socketCopy) {
        if (socketCopy != null) {
            try {
                socketCopy.disconnect();
            } catch (IOException e) {

            }
        }
    }

    private class ChannelListener implements ISocketCloseCallback, IErrorCallback, IMessageCallback, ISocketOpenCallback {

        @Override
        public void onOpen() {
            handleSocketOpened();
        }

        @Override
        public void onMessage(Envelope envelope) {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onClose() {

        }
    }
}
