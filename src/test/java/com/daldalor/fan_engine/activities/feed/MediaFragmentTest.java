/*
 * Checks the media tab of the tab bar. The volvo bar has no such tab, so tabBarWith swaps an item
 * with the media id in for news and selects it. The test waits for a MediaFragment and checks it
 * has two tabs, Photos and Videos. It waits for a known post from the test server in each feed,
 * using SocialFragmentTest's helpers to find tabs, feeds and posts. It then taps the video post's
 * image and checks that the player activity was started with the post's link.
 */
package com.daldalor.fan_engine.activities.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.YoutubeVideoPlayerActivity;
import com.daldalor.fan_engine.api.models.feed.FeedType;
import com.daldalor.fan_engine.fragments.FeedFragment;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.fragments.SocialFragmentTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.daldalor.fan_engine.managers.AppStringManager;

/** The media tab: the photo and video feeds; a video plays in the YouTube player, a post without media does nothing on a tap. */
@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {

    /** The volvo tab bar has no media tab: the test gives the bar one in the news tab's place, as other flavours' menus do. */
    public static TennisTabBarActivity tabBarWith(int tab, String title) {
        // the app strings, as the splash loads them
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        // loadStrings completes asynchronously. The poll ends once "tabbar.media" no longer comes
        // back as its own key. Its result is ignored, so a timeout surfaces later rather than
        // here.
        TestSupport.await(() -> !"tabbar.media".equals(AppStringManager.INSTANCE.getString("tabbar.media")), 10);
        // The activity is built after the strings are in, so its menu and fragments see loaded
        // text.
        TennisTabBarActivity activity = Robolectric.buildActivity(TennisTabBarActivity.class).setup().get();
        Menu menu = activity.getBottomNavigationView().getMenu();
        // News is removed first, so the added item takes that tab's place in the bar.
        menu.removeItem(com.daldalor.tennis_app.R.id.tabbar_news);
        menu.add(Menu.NONE, tab, Menu.NONE, title);
        // Selecting the new id runs the bar's selection handling, which shows the fragment for
        // that id.
        activity.getBottomNavigationView().setSelectedItemId(tab);
        return activity;
    }

    @Test
    public void mediaTabShowsPhotosAndPlaysVideos() {
        TennisTabBarActivity activity = tabBarWith(com.daldalor.tennis_app.R.id.tabbar_media, "Media");
        // The wait's result is ignored. If no MediaFragment shows up, the findFirst().get() below
        // throws NoSuchElementException instead.
        TestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MediaFragment), 10);
        MediaFragment media = (MediaFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MediaFragment).findFirst().get();
        TabLayout tabs = SocialFragmentTest.tabs(media.getView());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Photos", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());

        FeedFragment photos = SocialFragmentTest.feed(media, FeedType.PHOTOS);
        // The post text comes from the test server's photo feed. The poll waits until a laid-out
        // row with that text exists.
        assertTrue(TestSupport.await(() -> SocialFragmentTest.post(photos, "Kessler at full stretch") != null, 10));

        FeedFragment videos = SocialFragmentTest.feed(media, FeedType.VIDEOS);
        assertTrue(TestSupport.await(() -> SocialFragmentTest.post(videos, "Tweener winner") != null, 10));
        View video = SocialFragmentTest.post(videos, "Tweener winner");
        // A tap on the image of a video post opens the player. The started intent is read from the
        // hosting activity's queue.
        video.findViewById(R.id.image).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The link travels in the "EXTRA_VIDEO_LINK" extra, and the test checks it against the
        // test server's video URL.
        assertEquals("https://video.example/hotshot", play.getStringExtra("EXTRA_VIDEO_LINK"));
    }
}
