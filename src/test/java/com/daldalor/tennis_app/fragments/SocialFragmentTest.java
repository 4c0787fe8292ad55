/*
 * Opens the tab bar on the social feed link through TennisNewsFragmentTest.open and checks
 * SocialFragment. It expects four tabs, a FeedFragment child of type TWITTER with the given posts,
 * a hashtag span that starts a view intent, and a share button that starts a chooser holding the
 * post's link. The static helpers work together: tabs walks the view tree depth first for the
 * first TabLayout, feed waits for the child fragment of a FeedType to have a view, and post lays
 * that feed's list out on a fixed area so that rows can be searched by their text.
 */
package com.daldalor.tennis_app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.api.models.feed.FeedType;
import com.daldalor.fan_engine.fragments.FeedFragment;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.google.android.material.tabs.TabLayout;
import com.tylersuehr.socialtextview.SocialTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Social feeds: one tab per feed the server gives, each feed's posts with hashtag links and share. */
@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

    /** The shown post of a feed tab whose text holds the given words. */
    public static View post(FeedFragment feed, String words) {
        RecyclerView list = feed.requireView().findViewById(R.id.feedRecyclerView);
        // An exact 1080 by 20000 measure and layout makes the RecyclerView bind rows down that
        // whole height, so posts below a normal screen's height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a description view, or whose text lacks the words, are skipped; if no
            // attached row matches, null comes back.
            SocialTextView text = list.getChildAt(i).findViewById(R.id.description);
            if (text != null && text.getText().toString().contains(words)) return list.getChildAt(i);
        }
        return null;
    }

    public static FeedFragment feed(androidx.fragment.app.Fragment host, FeedType type) {
        // The wait's result is ignored, and the lookup below does not require a view, so after a
        // timeout it can return a fragment without a view, or null.
        TestSupport.await(() -> host.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FeedFragment && ((FeedFragment) f).feedType == type && f.getView() != null), 10);
        return (FeedFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedFragment && ((FeedFragment) f).feedType == type).findFirst().orElse(null);
    }


    public static TabLayout tabs(View root) {
        // Returns the root itself when it is a TabLayout, otherwise the first TabLayout found
        // depth first among its children, or null when there is none.
        if (root instanceof TabLayout) return (TabLayout) root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TabLayout t = tabs(((android.view.ViewGroup) root).getChildAt(i));
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void socialFeedShowsATabPerFeedWithItsPosts() {
        TennisTabBarActivity activity = TennisNewsFragmentTest.open("daldalor://socialFeed");
        SocialFragment social = TennisNewsFragmentTest.shown(activity, SocialFragment.class);
        assertNotNull(social);
        TabLayout tabs = tabs(social.getView());
        // Four tabs, one for each feed the test server gives.
        assertTrue(TestSupport.await(() -> tabs.getTabCount() == 4, 10));

        FeedFragment twitter = feed(social, FeedType.TWITTER);
        assertNotNull(twitter);
        // Both posts must be bound before the span and share checks run on one of them.
        assertTrue(TestSupport.await(() -> post(twitter, "#VCO") != null && post(twitter, "Gates are open") != null, 10));

        View post = post(twitter, "Semifinal line-up");
        SocialTextView text = post.findViewById(R.id.description);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent hashtag = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://twitter.com/hashtag/VCO?src=hashtag_click"), hashtag.getData());

        post.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share is wrapped in a chooser, so the inner share intent is read from its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://twitter.example/volvocaropen/status/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
