/*
 * Keeps one websocket connection to a channel server and gives subclasses a way to join a topic,
 * send commands and receive results. connect builds the socket URL from the server address, the
 * auth token, the account identifier and the locale, then opens the socket with one
 * ChannelListener. joinChannel, sendMessage and disconnect share the socket and channel fields, so
 * joinChannel needs a prior connect and sendMessage needs a joined channel. Replies to sent
 * commands come back through handleSendResponse, and messages the server pushes come through
 * ChannelListener.onMessage; both end in the abstract handleMessage. A bus subscriber reconnects
 * when the network, the session or the login state changes.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.events.SystemEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.events.WebsocketEvent;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.LogTimer;
import com.daldalor.fan_engine.utilities.Utils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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

/**
 * Base class for all service that work via websockets
 *
 */
public abstract class WSServiceBase extends BaseService {
	private static final Logger log = LoggerFactory.getLogger(WSServiceBase.class);

	/**
	 * The channel from the latest joinChannel; disconnect sets it to null, and sendMessage sends
	 * nothing while it is null.
	 */
	protected Channel channel;

	/**
	 * Set when the network drops and cleared once it is back and the socket has been rebuilt;
	 * while set, isConnected reports true.
	 */
	private boolean isWaitingToReconnect;

	private static final String PHX_REPLY = "phx_reply";
	private static final String STATUS_OK = "ok";
	private static final String STATUS_ERROR = "error";
	private static final String PAYLOAD_RESPONSE = "response";
	private static final String WEBSOCKET_URL = "/socket/websocket";
	private static final String TOPIC_PHOENIX = "phoenix";
	/**
	 * The current socket, or null when disconnected; a new connect replaces it, and each
	 * ChannelListener keeps its own reference to spot stale sockets.
	 */
	private Socket socket;

	private static final String EXPECTED_HTTP_101_RESPONSE = "Expected HTTP 101 response";

	private Object busObject = new Object() {
		@Subscribe
		public void onNetworkChangedEvent(SystemEvent.NetworkChangedEvent event) {
			log.debug("onNetworkChangedEvent: {}", event);

			if (event.isConnected) {
				// the network has been restored, connect again
				if (isWaitingToReconnect) {
					// A reconnect happens only after a recorded loss; the earlier disconnect
					// already set socket to null, so connect builds a new one.
					disconnect();
					connect();
					isWaitingToReconnect = false;
				}
			}
			else {
				// lost internet connection, disconnect
				isWaitingToReconnect = true;
				disconnect();
			}
		}

		@Subscribe
		public void onSessionFetched(UserEvent.SessionFetched sessionFetched) {
			// Reconnecting rebuilds the URL so that the newly fetched token is included; this only
			// happens if a connection exists or is awaited.
			if (sessionFetched.session != null) {
				log.debug("onSessionFetched: isConnected:{}", isConnected());
				onUserStatusChanged(true);
				if (isConnected()) {
					disconnect();
					connect();
				}
			}
		}


		@Subscribe
		public void onUserLoggedOut(UserEvent.LogoutEvent event) {
			log.debug("onUserLoggedOut: isConnected:{}", isConnected());
			// The reconnect after logout builds the URL again, and without a token it takes the
			// identifier-only branch.
			onUserStatusChanged(false);
			if (isConnected()) {
				disconnect();
				connect();
			}
		}
	};


	/**
	 * Hook for subclasses, called on session fetch and logout before any reconnect; it does
	 * nothing by default.
	 */
	protected void onUserStatusChanged(boolean loggedIn) {

	}

	public WSServiceBase() {
		bus.register(busObject);
		timerMap = new HashMap<>();
	}

	public void connect() {
		String serverUrl = AccountManager.getInstance().customUrlOr(AccountManager.getInstance().getServer().url) + WEBSOCKET_URL;
		String token = UserManager.getInstance().getServerAuthToken();
		if (StringUtils.isNotEmpty(token)) {
			serverUrl += "?token=" + token + "&identifier=" + FanEngine.getInstance().getConfig().accountId
					+ "&locale=" + Locale.getDefault().getLanguage();
		}
		else {
			serverUrl += "?identifier=" + FanEngine.getInstance().getConfig().accountId + "&locale="
					+ Locale.getDefault().getLanguage();
		}

		socket = new Socket(serverUrl, 7000);
		// The listener is created after socket is assigned because it captures the socket field at
		// construction.
		ChannelListener channelListener = new ChannelListener();
		socket.onOpen(channelListener);
		socket.onClose(channelListener);
		socket.onError(channelListener);
		socket.onMessage(channelListener);
		try {
			socket.connect();
		}
		catch (IOException e) {
			// On failure the new socket stays in the field, so a later disconnect still closes it.
			log.error("connect: ", e);
			AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
					.buildErrorEvent(e.getMessage(), WSServiceBase.class.getCanonicalName(),
							java.lang.Thread.currentThread().getStackTrace()[2].getLineNumber(),
							java.lang.Thread.currentThread().getStackTrace()[2].getMethodName()));
		}
	}

	public void disconnect() {
		if (socket == null) {
			return;
		}
		// Turned off first so that the close below does not cause an automatic reconnect.
		socket.reconectOnFailure(false);
		// Local copies let the background thread leave and close this connection even after the
		// fields are cleared or replaced by a new connect.
		final Socket socketCopy = socket;
		final Channel channelCopy = channel;
		Thread disconnectThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (channelCopy != null) {
					try {
						channelCopy.leave();
					} catch (IOException e) {
						log.error("disconnect: ", e);
						AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
								.buildErrorEvent(e.getMessage(), WSServiceBase.class.getCanonicalName(),
										java.lang.Thread.currentThread().getStackTrace()[2].getLineNumber(),
										java.lang.Thread.currentThread().getStackTrace()[2].getMethodName()));
					}
				}
				closeSocket(socketCopy);
			}
		});
		disconnectThread.start();

		// Cleared at once on the calling thread, so isConnected and joinChannel see the disconnect
		// before the background leave and close finish.
		channel = null;
		socket = null;
	}

	public boolean isConnected() {
		// && binds tighter than ||: the result is true while a reconnect is awaited, or when a
		// socket exists and reports that it is connected.
		return isWaitingToReconnect || socket != null && socket.isConnected();
	}

	/**
	 * Takes the socket as a parameter because the background thread closes its own copy, not the
	 * field.
	 */
	private void closeSocket(Socket socket) {
		try {
			if (socket != null) {
				socket.disconnect();
			}
		}
		catch (IOException e) {
			log.error("closeSocket: ", e);
			AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
					.buildErrorEvent(e.getMessage(), WSServiceBase.class.getCanonicalName(),
							java.lang.Thread.currentThread().getStackTrace()[2].getLineNumber(),
							java.lang.Thread.currentThread().getStackTrace()[2].getMethodName()));
		}
	}

	public void joinChannel(final String topic) {
		if (socket == null) {
			log.warn("joinChannel: socket is null! topic:{}", topic);
			return;
		}
		// If the UI is not running, the whole connection is dropped instead of joining.
		if (!FanEngine.getInstance().isUiRunning()) {
			log.warn("joinChannel: UI not active! topic:{}", topic);
			disconnect();
			return;
		}
		log.trace("joinChannel: creating channel: {} (socket:{})", topic, socket);
		// Replaces any earlier channel in the field; the earlier one is not left here.
		channel = socket.chan(topic, null);

		try {
			Push push = channel.join();
			push.receive(STATUS_OK, new IMessageCallback() {
				@Override
				public void onMessage(Envelope envelope) {
					log.debug("joinChannel: JOINED! {}", envelope);
					// Only an "ok" join reply tells the subclass; an "error" reply tears the
					// connection down.
					handleChannelJoined(topic);
				}
			});
			push.receive(STATUS_ERROR, new IMessageCallback() {
				@Override
				public void onMessage(Envelope envelope) {
					log.warn("joinChannel: ERROR: {}", envelope);
					disconnect();
				}
			});
		}
		catch (IOException e) {
			log.error("joinChannel: join: " + topic, e);
			AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
					.buildErrorEvent(e.getMessage(), WSServiceBase.class.getCanonicalName(),
							java.lang.Thread.currentThread().getStackTrace()[2].getLineNumber(),
							java.lang.Thread.currentThread().getStackTrace()[2].getMethodName()));
			disconnect();
		}
	}

	/**
	 * Shorthand for a command with no payload.
	 */
	void sendMessage(final String message) {
		sendMessage(message, null);
	}


	/**
	 * Start times keyed by the upper-cased command, filled only when debug logging is on. It is
	 * synchronized because sends run on their own threads while replies arrive on socket
	 * callbacks. Two sends of the same command in flight share one entry, and the later one
	 * overwrites it.
	 */
	private final Map<String, LogTimer> timerMap;

	public void sendMessage(final String command, final Object payload) {
		// Snapshot taken on the caller's thread so that the send thread keeps this channel even if
		// disconnect clears the field.
		final Channel channelCopy = channel;
		if (channelCopy == null) {
			return;
		}

		Thread sendThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JsonNode payloadNode = null;
					// Locale.US keeps the upper-casing the same whatever the device locale is.
					String upperCommand = command.toUpperCase(Locale.US);
					if (log.isDebugEnabled()) {
						synchronized (timerMap) {
							timerMap.put(upperCommand, new LogTimer());

						}
					}
					if (payload != null) {
						// The payload is serialized with Gson and parsed again into a Jackson
						// tree, because push takes a JsonNode.
						String payloadJson = GsonFactory.toJson(payload);
						payloadNode = new ObjectMapper().readTree(payloadJson);
						log.debug("WS_SEND: ({}), >> {}", upperCommand, payloadJson);
					}
					else {
						log.debug("WS_SEND: ({})", upperCommand);
					}
					// The original command, not the upper-cased one, goes on the wire; payloadNode
					// is null when there is no payload.
					Push push = channelCopy.push(command, payloadNode);

					push.receive(STATUS_OK, new IMessageCallback() {
						@Override
						public void onMessage(Envelope envelope) {
							// Only "ok" replies reach the subclass; a timeout is only logged.
							handleSendResponse(command, envelope, payload);
							log.debug("WS_RECEIVED: ({})", envelope.toString());
						}
					});

					push.timeout(new ITimeoutCallback() {
						@Override
						public void onTimeout() {
							log.debug("sendMessage: onTimeout: ");
						}
					});
				}
				catch (IOException e) {
					log.error("getHistory: ", e);
					AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
							.buildErrorEvent(e.getMessage(), WSServiceBase.class.getCanonicalName(),
									java.lang.Thread.currentThread().getStackTrace()[2].getLineNumber(),
									java.lang.Thread.currentThread().getStackTrace()[2].getMethodName()));
				}
			}
		});
		sendThread.start();
	}

	private class ChannelListener implements ISocketCloseCallback, IErrorCallback, IMessageCallback, ISocketOpenCallback {
		/**
		 * The socket that was current when connect created this listener.
		 */
		private final Socket listenedSocket = socket;

		@Override
		public void onClose() {
		}

		@Override
		public void onError(String errorMessage) {
			log.trace("onError: {}", errorMessage);
			// Only errors with this text disconnect and post ConnectionError; other errors are
			// only traced.
			if (StringUtils.containsIgnoreCase(errorMessage, EXPECTED_HTTP_101_RESPONSE)) {
				disconnect();
				bus.post(new WebsocketEvent.ConnectionError());
				AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
						.buildErrorEvent(errorMessage, WSServiceBase.class.getCanonicalName(),
								java.lang.Thread.currentThread().getStackTrace()[2].getLineNumber(),
								java.lang.Thread.currentThread().getStackTrace()[2].getMethodName()));
			}
		}

		@Override
		public void onMessage(Envelope envelope) {
			String topic = envelope.getTopic();
			String event = envelope.getEvent();
			JsonNode payload = envelope.getPayload();
			if (StringUtils.equals(topic, TOPIC_PHOENIX)) {
				return;
			}
			// Drops messages from a socket that has since been replaced or closed, since old
			// listeners stay attached to their own socket.
			if (socket == null || socket != listenedSocket || false == socket.isConnected()) {
				return;
			}

			// replies to sent messages are handled by the push callbacks
			if (StringUtils.equals(event, PHX_REPLY)) {
				return;
			}
			if (log.isDebugEnabled()) {
				log.debug("onMessage: event:{}, payload:{}", event, payload.toString());
			}
			// A null third argument marks a message the server pushed, unlike replies, which pass
			// the payload that was sent.
			handleMessage(event, payload, null);
		}

		@Override
		public void onOpen() {
			handleSocketOpened();
		}
	}

	/**
	 * Unwraps the reply payload to its "response" member before handing it on. For example, a
	 * payload {"response":{"x":1}} is passed on as {"x":1}, and Jackson's get returns null when
	 * the member is missing.
	 */
	private void handleSendResponse(String commandSent, Envelope envelope, Object payloadSent) {
		String command = envelope.getEvent();
		JsonNode response = envelope.getPayload();
		if (false == StringUtils.equals(command, PHX_REPLY)) {
			log.debug("handleSendResponse: ignoring non-send response: {}", commandSent, envelope);
			return;
		}

		if (response != null) {
			response = response.get(PAYLOAD_RESPONSE);
			if (log.isDebugEnabled()) {
				String upperCommand = commandSent.toUpperCase(Locale.US);
				LogTimer timer;
				synchronized (timerMap) {
					// Removing the entry both reads the elapsed time and keeps the map from
					// growing; timer is null if debug logging was off when the command was sent.
					timer = timerMap.remove(upperCommand);
				}
				log.debug("WS_DONE: ({}), {}", upperCommand, timer);
				if (log.isTraceEnabled()) {
					String json = response.toString();
					log.trace("<< ({}), {}, DATA:{}", upperCommand, Utils.sizeDesc(json.length()), json);
					// Received bytes are counted only when trace logging is on, measured as the
					// JSON string length.
					UserManager.getInstance().addDataReceived(json.length());
				}
			}
		}
		// Passes the command as sent, not the envelope event, so the subclass can match the reply
		// to its request along with the original payload.
		handleMessage(commandSent, response, payloadSent);
	}

	// ############################  ABSTRACT  ############################

	public abstract void handleMessage(String command, JsonNode response, Object payload);

	/**
	 * Called once the server accepts a join, with the topic given to joinChannel.
	 */
	public abstract void handleChannelJoined(String topic);

	/**
	 * Called from the socket's open callback; subclasses can join topics here.
	 */
	public abstract void handleSocketOpened();
}
