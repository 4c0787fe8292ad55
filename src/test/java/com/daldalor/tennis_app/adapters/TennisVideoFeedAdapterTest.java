/*
 * Robolectric test that asks VideoService for highlights against the test app's server and
 * collects each VideosFetched event through a MainBus subscriber. The first answer is fed to
 * TennisVideoFeedAdapter, whose first cell is bound by hand to check its title, date and tap
 * callback. Two further fetches cover a language with no videos and a path that does not answer.
 */
package com.daldalor.tennis_app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestDaldalorTennisApp;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.api.events.VideoEvent;
import com.daldalor.tennis_app.services.VideoService;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Video highlights as the adapter shows them from the highlights server (VideoService). No screen of the
 * tree hosts them yet, so the test takes the service and the adapter as that screen would.
 */
@RunWith(RobolectricTestRunner.class)
public class TennisVideoFeedAdapterTest {

    /**
     * fetch clears this list before each call, so index 0 always holds that call's answer.
     */
    private final List<VideoEvent.VideosFetched> fetched = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void onVideosFetched(VideoEvent.VideosFetched event) {
            fetched.add(event);
        }
    };

    @After
    public void unregister() {
        // The listener is registered in the test body, so unregistering here removes it from the
        // shared bus even when an assertion fails.
        MainBus.getBus().unregister(listener);
    }

    private VideoEvent.VideosFetched fetch(String baseUrl, String language) {
        fetched.clear();
        new VideoService(baseUrl).fetchVideos(language, "key");
        // The event arrives asynchronously, so the list is polled with a limit of 10.
        assertTrue(TestSupport.await(() -> !fetched.isEmpty(), 10));
        return fetched.get(0);
    }

    @Test
    public void highlightsOfTheLanguageAreListedAndATapGivesTheVideo() {
        MainBus.getBus().register(listener);
        String server = TestDaldalorTennisApp.server.url().toString();
        VideoEvent.VideosFetched english = fetch(server, "en");
        assertEquals(2, english.getVideos().size());

        List<String> tapped = new ArrayList<>();
        // The callback tapped::add records whatever the adapter passes on a tap, here the video's
        // URL.
        TennisVideoFeedAdapter adapter = new TennisVideoFeedAdapter(RuntimeEnvironment.getApplication(), tapped::add);
        adapter.setVideoList(english.getVideos());
        assertEquals(2, adapter.getItemCount());
        // The FrameLayout is only a parent for inflation; view type 0 is passed as the cell kind.
        TennisVideoFeedAdapter.VideoHighlightViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(cell, 0);
        assertEquals("Quarterfinal highlights: Sandoval vs Petrovic", cell.layout.titleTextView.getText().toString());
        assertTrue(cell.layout.dateTextView.getText().length() > 0);
        cell.layout.cardView.performClick();
        assertEquals(List.of("https://video.example/qf-sandoval-petrovic.mp4"), tapped);

        // a language without videos, then a server that does not answer: an empty list, then null
        assertEquals(0, fetch(server, "de").getVideos().size());
        // A path the server does not answer gives an event whose video list is null, while the
        // unknown language above gives an empty list.
        assertNull(fetch(server + "/missing/", "en").getVideos());
    }
}
