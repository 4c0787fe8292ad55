/*
 * Plays one spectator camera full screen in the SDK's VideoView360 with its default HUD. The
 * camera is picked by the index extra from EVOProvider's cameras list, so that list must already
 * be filled, as the camera list screen does. Playback starts in onCreate, stops in onPause and
 * restarts from the same extra in onResume. The HUD offers an exit button that finishes the
 * activity and a button that toggles between flat and spherical projection.
 */
package com.daldalor.tennis_app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.managers.EVOProvider;
import com.daldalor.tennis_app.utils.EVOVideoEventListener;
import com.zentebex.evo.android.coresdk.EVO;
import com.zentebex.evo.android.coresdk.model.SpectatorCamera;
import com.zentebex.evo.android.coresdk.model.SpectatorStream;
import com.zentebex.evo.android.playersdk.player.view.DefaultHudView;
import com.zentebex.evo.android.playersdk.player.view.DefaultLoadingIndicatorView;
import com.zentebex.evo.android.playersdk.player.view.VideoView360;

import java.util.List;

public class EVOFullscreenActivity extends AppCompatActivity implements VideoView360.InteractiveModeNotSupportedListener {

	public static final String INTENT_EXTRA_CAMERA_INDEX = "INTENT_EXTRA_CAMERA_INDEX";

	private VideoView360 videoView;
	private DefaultHudView hudView;
	private DefaultLoadingIndicatorView loadingIndicatorView;
	/**
	 * Set by onPause so that onResume restarts playback only after a pause; the first onResume
	 * after onCreate therefore does not start a second playback.
	 */
	private boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evo_fullscreen);
		// A missing extra yields -1, which List.get in startVideo rejects with
		// IndexOutOfBoundsException.
		int cameraIndex = getIntent().getIntExtra(INTENT_EXTRA_CAMERA_INDEX, -1);

		videoView = findViewById(R.id.videoView);
		hudView = findViewById(R.id.hudView);
		loadingIndicatorView = findViewById(R.id.loadingIndicatorView);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		videoView.setInteractiveModeNotSupportedListener(this);
		hudView.enableFullscreenButton(DefaultHudView.FullscreenButtonState.FULLSCREEN_EXIT, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		hudView.enableProjectionModeButton(DefaultHudView.PanelButtonState.PANEL, new View.OnClickListener() {
			// Toggle state owned by this listener. It starts false, matching the PANEL state set
			// here, and each tap flips it and re-registers this same listener with the button
			// state for the new mode.
			private boolean enabled = false;

			@Override
			public void onClick(View view) {
				enabled = !enabled;
				hudView.enableProjectionModeButton(enabled ? DefaultHudView.PanelButtonState.PANORAMA : DefaultHudView.PanelButtonState.PANEL, this);
				if (enabled) {
					// Spherical projection is paired with motion-plus-touch control; if that mode
					// is rejected, onModeNotSupported picks a fallback.
					videoView.setProjectionMode(VideoView360.ProjectionMode.SPHERE);
					videoView.setInteractiveMode(VideoView360.InteractiveMode.MOTION_WITH_TOUCH);
				} else {
					// Switching back to the flat view changes only the projection; the interactive
					// mode set for the sphere stays as it was.
					videoView.setProjectionMode(VideoView360.ProjectionMode.PLANE_FULL);
				}
			}
		});
		startVideo(cameraIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Playback stopped in onPause is started again when the screen returns to the foreground.
		if (paused) {
			paused = false;
			startVideo(getIntent().getIntExtra(INTENT_EXTRA_CAMERA_INDEX, -1));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Stopping playback and the HUD statistics here pairs with the restart in onResume.
		videoView.stopPlayback();
		hudView.stopObservingStatistics();
	}

	private void startVideo(int cameraIndex) {
		EVO evo = EVOProvider.getInstance().getEvo();

		final SpectatorCamera camera = EVOProvider.getInstance().cameras.get(cameraIndex);
		// Always plays the first encoder stream, cast to SpectatorStream; audio is optional and
		// uses the first audio stream when one exists, otherwise null.
		SpectatorStream videoStream = (SpectatorStream) camera.getEncoderStreams().get(0);
		SpectatorStream audioStream = null;
		List<SpectatorStream> audioStreams = camera.getAudioStreams();
		if (audioStreams != null && audioStreams.size() > 0) {
			audioStream = audioStreams.get(0);
		}

		videoView.startPlayback(evo, camera, videoStream, audioStream);
		videoView.setVideoViewEventListener(new EVOVideoEventListener(hudView, loadingIndicatorView, videoView));
		// These connection settings are applied after startPlayback on every start, including
		// restarts from onResume.
		videoView.setConnectionAutomaticReconnect(true, 5);
		videoView.setConnectionReceiveTimeout(5);

		// Posting to the view's queue defers setting the stream name until the view has handled
		// its pending work on the UI thread.
		videoView.post(new Runnable() {
			@Override
			public void run() {
				hudView.setStreamName(camera.getName());
			}
		});
	}

	@Override
	public void onModeNotSupported(VideoView360.InteractiveMode interactiveMode) {
		if (interactiveMode == VideoView360.InteractiveMode.MOTION_WITH_TOUCH) {
			videoView.setInteractiveMode(VideoView360.InteractiveMode.CARDBOARD_MOTION_WITH_TOUCH);
		} else {
			videoView.setInteractiveMode(VideoView360.InteractiveMode.TOUCH);
		}
	}
}
