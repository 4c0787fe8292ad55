package com.daldalor.tennis_app.activities;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalor.tennis_app.R;
import com.zentebex.evo.android.playersdk.player.view.VideoView360;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The full-screen 360° viewer: its HUD, the panel/panorama toggle, and a new connection after a stalled one. */
@RunWith(RobolectricTestRunner.class)
public class EVOFullscreenActivityTest {

    /** The viewer as the camera list opens it on a tapped camera. */
    private static ActivityController<EVOFullscreenActivity> openFromList(int index) {
        EVOCameraListActivity cameras = Robolectric.buildActivity(EVOCameraListActivity.class,
                EVOCameraListActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView list = cameras.findViewById(R.id.listview);
        assertTrue(await(() -> list.getChildCount() == 3, 5));
        list.performItemClick(list.getChildAt(index), index, index);
        Intent viewer = shadowOf(cameras).getNextStartedActivity();
        return Robolectric.buildActivity(EVOFullscreenActivity.class, viewer).setup();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCameraAndTogglesPanelAndPanorama() {
        EVOFullscreenActivity viewer = openFromList(2).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Practice Courts 360", ((TextView) viewer.findViewById(R.id.hud_stream_name)).getText().toString());
        // connected, but no frame rendered yet: the loading indicator stays
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.loadingIndicatorView).getVisibility());

        ImageView panel = viewer.findViewById(R.id.hud_panel_button);
        assertEquals(R.drawable.video_plane, icon(panel));
        panel.performClick();
        assertEquals(R.drawable.video_panorama, icon(panel));
        panel.performClick();
        assertEquals(R.drawable.video_plane, icon(panel));
    }

    @Test
    public void aStalledConnectionIsReportedAndConnectedAgain() {
        EVOFullscreenActivity viewer = openFromList(0).get();
        VideoView360 video = viewer.findViewById(R.id.videoView);
        assertTrue(await(() -> video.getMediaPlayer() != null, 5));
        IjkMediaPlayer first = video.getMediaPlayer();

        // no frame arrives (no packets flow): the error observer reports the rendering stalled and
        // the view connects again, which brings a new player
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(await(() -> video.getMediaPlayer() != null && video.getMediaPlayer() != first, 5));
        assertNotNull(video.getMediaPlayer());
        assertNotSame(first, video.getMediaPlayer());
    }

    @Test
    public void playbackStartsAgainWhenTheScreenComesBack() {
        ActivityController<EVOFullscreenActivity> viewer = openFromList(0);
        VideoView360 video = viewer.get().findViewById(R.id.videoView);
        assertTrue(await(() -> video.getMediaPlayer() != null, 5));

        // leaving the screen stops the playback; coming back plays the camera again
        viewer.pause().resume();
        assertTrue(await(() -> video.getMediaPlayer() != null, 5));
    }
}
