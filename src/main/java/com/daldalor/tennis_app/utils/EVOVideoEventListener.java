/*
 * Links EVO player connection callbacks to a loading indicator and a HUD overlay. The indicator is
 * shown while connecting and after connecting, and hidden once rendering starts. On connect the
 * HUD starts observing the video view, with the statistics and connection-type overlays turned on.
 * On disconnect it stops observing statistics, and connection errors are ignored.
 */
package com.daldalor.tennis_app.utils;

import android.view.View;

import com.zentebex.evo.android.coresdk.error.AbstractEVOException;
import com.zentebex.evo.android.playersdk.player.connection.ConnectionType;
import com.zentebex.evo.android.playersdk.player.view.DefaultHudView;
import com.zentebex.evo.android.playersdk.player.view.DefaultLoadingIndicatorView;
import com.zentebex.evo.android.playersdk.player.view.VideoView;
import com.zentebex.evo.android.playersdk.player.view.VideoViewEventListener;

public class EVOVideoEventListener implements VideoViewEventListener {

    private final DefaultHudView hudView;
    private final DefaultLoadingIndicatorView loadingIndicatorView;
    private final VideoView videoView;

    public EVOVideoEventListener(DefaultHudView hudView, DefaultLoadingIndicatorView loadingIndicatorView, VideoView videoView) {
        this.hudView = hudView;
        this.loadingIndicatorView = loadingIndicatorView;
        this.videoView = videoView;

    }

    @Override
    public void onStartVideoRendering() {
        // This callback changes visibility directly, without posting through the HUD view as the
        // connection callbacks do.
        this.loadingIndicatorView.setVisibility(View.GONE);

    }

    @Override
    public void onConnecting(ConnectionType connectionType) {

        // View.post runs the change on the view's UI thread, so the update does not depend on
        // which thread delivers the callback.
        this.hudView.post(new Runnable() {
            @Override
            public void run() {
                loadingIndicatorView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onConnected(ConnectionType connectionType) {
        this.hudView.post(new Runnable() {
            @Override
            public void run() {
                loadingIndicatorView.setVisibility(View.VISIBLE);
                // The HUD observes the same video view given to the constructor, and only starts
                // once a connection is reported.
                hudView.startObservingVideoView(videoView);
                hudView.enableStatisticsOverlay(true);
                hudView.enableConnectionTypeIndicator(true);

            }
        });

    }

    @Override
    public void onDisconnected(ConnectionType connectionType) {
        this.hudView.post(new Runnable() {
            @Override
            public void run() {
                hudView.stopObservingStatistics();

            }
        });
    }

    @Override
    public void onConnectionError(ConnectionType connectionType, AbstractEVOException e) {

    }
}
