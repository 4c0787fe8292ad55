/*
 * Inflates a HUD layout and fills it with connection statistics polled from a VideoView once a
 * second on the view's message queue. startObservingVideoView starts a runnable that reposts
 * itself, and it keeps running until stopObservingStatistics removes it, which also happens when
 * the view leaves its window. Touching the HUD shows the bottom bar and fades it out three seconds
 * after the last touch. The fullscreen and projection buttons become visible when a caller
 * supplies an icon state and a click listener.
 */
package com.zentebex.evo.android.playersdk.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentebex.evo.android.coresdk.ConnectionMethod;
import com.zentebex.evo.android.playersdk.player.R;
import com.zentebex.evo.android.playersdk.player.connection.stats.SpectatorConnectionStats;
import com.zentebex.evo.android.playersdk.player.util.StatsUtil;

/**
 * `DefaultHudView` is a default HUD overlay to display basic diagnostic
 * data.
 */
public class DefaultHudView extends FrameLayout {

	/**
	 * Source of statistics. It is null until startObservingVideoView, and the polling runnable
	 * stops reposting while it is null.
	 */
	private VideoView videoView = null;

	private View bottomBarContainerView;
	private View statisticsContainerView;
	private ImageView fullscreenButtonView;
	private ImageView panelButtonView;
	private View connectionIndicatorEmbmsView;
	private View connectionIndicatorWifiMulticastView;
	/**
	 * When false, setConnectionIndicator leaves both indicator icons hidden.
	 */
	private boolean enabledConnectionIndicator;
	private TextView speedView;
	private TextView streamNameView;

	private TextView receivedBytesView;
	private TextView receivedPacketsView;
	private TextView lostPacketsView;
	private TextView connectionErrorsCountView;

	/**
	 * Milliseconds between statistics polls.
	 */
	private static final int CHECK_INTERVAL = 1000;
	/**
	 * Milliseconds after the last touch before the bottom bar fades out.
	 */
	private static final int BOTTOM_BAR_DISMISS_DELAY = 3000;


	public enum FullscreenButtonState {
		FULLSCREEN,
		FULLSCREEN_EXIT
	}

	public enum PanelButtonState {
		PANEL,
		PANORAMA
	}

	// region Constructors
	public DefaultHudView(Context context) {
		super(context);
		initialize(context);
	}

	public DefaultHudView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public DefaultHudView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	// endregion

	private void initialize(Context context) {
		// Inflates the layout into this view; every findViewById lookup below depends on this step
		// running first.
		inflate(context, R.layout.hud_layout, this);

		bottomBarContainerView = findViewById(R.id.bottom_bar_container);
		statisticsContainerView = findViewById(R.id.hud_statistics_container);

		fullscreenButtonView = (ImageView) findViewById(R.id.hud_fullscreen_button);
		panelButtonView = (ImageView) findViewById(R.id.hud_panel_button);
		connectionIndicatorEmbmsView = findViewById(R.id.hud_connection_indicator_embms);
		connectionIndicatorWifiMulticastView = findViewById(R.id.hud_connection_indicator_wifi_multicast);
		speedView = (TextView) findViewById(R.id.hud_video_speed);
		streamNameView = (TextView) findViewById(R.id.hud_stream_name);

		receivedBytesView = (TextView) findViewById(R.id.hud_statistic_received_bytes);
		receivedPacketsView = (TextView) findViewById(R.id.hud_statistic_received_packets);
		lostPacketsView = (TextView) findViewById(R.id.hud_statistic_lost_packets);
		connectionErrorsCountView = (TextView) findViewById(R.id.hud_statistic_connection_error_count);

		setTouchListener();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the polling loop so it does not keep reposting after the view is detached.
		stopObservingStatistics();
	}

	private Runnable getStatisticsInfoRunnable = new Runnable() {
		@Override
		public void run() {
			if (videoView != null) {
				SpectatorConnectionStats statsInfo = videoView.getConnectionStats();
				displayConnectionStats(statsInfo);
				// Reposts itself only while a video view is set, which gives a one-second loop.
				postDelayed(this, CHECK_INTERVAL);
			}
		}
	};

	private Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			// The fade plays first, then INVISIBLE hides the bar while keeping its layout space.
			bottomBarContainerView.startAnimation(AnimationUtils.loadAnimation
					(getContext(), android.R.anim.fade_out));
			bottomBarContainerView.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Sets name of a running stream
	 * @param name is a human-readable stream name
	 */
	public void setStreamName(String name) {
		streamNameView.setText(name);
	}

	/**
	 * Starts periodically displaying the statistics received from
	 * {@link com.zentebex.evo.android.playersdk.player.view.VideoView}
	 * @param videoView is a view that is used for display video
	 */
	public void startObservingVideoView(VideoView videoView) {
		this.videoView = videoView;
		// Clears any pending run first, so calling this again does not start a second parallel
		// loop.
		removeCallbacks(getStatisticsInfoRunnable);
		post(getStatisticsInfoRunnable);
		speedView.setVisibility(View.VISIBLE);
	}

	/**
	 * Enables statistics overlay
	 * @param show sets `true` to show overlay. `false` to hide overlay
	 */
	public void enableStatisticsOverlay(boolean show) {
		statisticsContainerView.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * Enables connection type indicator. The top-right icon will be shown that shows either
	 * EMBMS or WiFi Multicast.
	 * @param enabled enables indicator. Disabled by default
	 */
	public void enableConnectionTypeIndicator(boolean enabled) {
		enabledConnectionIndicator = enabled;
	}

	private void displayConnectionStats(SpectatorConnectionStats connectionStatics) {
		speedView.setText(StatsUtil.getFormattedSpeed(connectionStatics.getBitsPerSecond()));
		// The detailed counters are refreshed only while the statistics container is visible, as
		// set by enableStatisticsOverlay; the speed text is refreshed on every poll.
		if (statisticsContainerView.getVisibility() == View.VISIBLE) {
			Context context = getContext();
			statisticsContainerView.setVisibility(View.VISIBLE);
			receivedBytesView.setText(context.getString(R.string.received_bytes, connectionStatics.getBytesReceived()));
			receivedPacketsView.setText(context.getString(R.string.received_packets, connectionStatics.getPacketsReceived()));
			lostPacketsView.setText(context.getString(R.string.lost_packets, connectionStatics.getPacketsLost()));
			connectionErrorsCountView.setText(context.getString(R.string.connection_errors, connectionStatics.getConnectionErrors()));
		}
		setConnectionIndicator(connectionStatics.getConnectionMethod());
	}

	private void setConnectionIndicator(ConnectionMethod method) {
		// Both icons are hidden first, so at most one is ever shown. Methods other than
		// WIFI_MULTICAST and EMBMS leave both icons hidden.
		hideConnectionIndicator();

		if (!enabledConnectionIndicator) {
			return;
		}

		switch (method) {
			case WIFI_MULTICAST: {
				connectionIndicatorWifiMulticastView.setVisibility(View.VISIBLE);
				break;
			}

			case EMBMS: {
				connectionIndicatorEmbmsView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void hideConnectionIndicator() {
		connectionIndicatorEmbmsView.setVisibility(View.GONE);
		connectionIndicatorWifiMulticastView.setVisibility(View.GONE);
	}

	/**
	 * Stops observing statistics of the {@link VideoView} object
	 */
	public void stopObservingStatistics() {
		removeCallbacks(getStatisticsInfoRunnable);
	}

	private void setTouchListener() {
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				bottomBarContainerView.setVisibility(View.VISIBLE);
				// Each touch cancels the pending dismiss and restarts the three-second countdown.
				bottomBarContainerView.removeCallbacks(dismissRunnable);
				bottomBarContainerView.postDelayed(dismissRunnable, BOTTOM_BAR_DISMISS_DELAY);
				// The touch is not consumed, so the view's other touch handling still runs.
				return false;
			}
		});
	}

	/**
	 * Shows fullscreen/fullscreen-exit button in HUD
	 * @param enableFullscreenButtonState fullscreen/fullscreen exit icon state
	 * @param listener is set as fullscreen button's click listener
	 */
	public void enableFullscreenButton(FullscreenButtonState enableFullscreenButtonState, View.OnClickListener listener) {
		if (enableFullscreenButtonState == FullscreenButtonState.FULLSCREEN) {
			fullscreenButtonView.setImageResource(R.drawable.fullscreen);
		} else {
			fullscreenButtonView.setImageResource(R.drawable.fullscreen_exit);
		}
		fullscreenButtonView.setVisibility(View.VISIBLE);
		fullscreenButtonView.setOnClickListener(listener);
	}


	/**
	 * Shows panel/PanoramaMode button in HUD.
	 * @param panelButtonState is a panel button state
	 * @param listener is set as panel button's click listener
	 */
	public void enableProjectionModeButton(PanelButtonState panelButtonState, View.OnClickListener listener) {
		if (panelButtonState == PanelButtonState.PANEL) {
			panelButtonView.setImageResource(R.drawable.video_plane);
		} else {
			panelButtonView.setImageResource(R.drawable.video_panorama);
		}
		panelButtonView.setVisibility(View.VISIBLE);
		panelButtonView.setOnClickListener(listener);
	}

	public void resetTextValues() {
		// Passes a default stats object through the normal display path to reset the counters and
		// the indicator.
		displayConnectionStats(new SpectatorConnectionStats());
		// Sets the zero-speed text explicitly, whatever the default stats object holds.
		speedView.setText(StatsUtil.getFormattedSpeed(0));
		streamNameView.setText(getContext().getString(R.string.placeholder_video_name));
	}
}
