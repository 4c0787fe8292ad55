package com.daldalor.tennis_app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.fragments.NewsArticleDialog;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The news list: the team's articles from the server; a markdown article opens in the app, another in the browser. */
@RunWith(RobolectricTestRunner.class)
public class TennisNewsFragmentTest {

    public static TennisTabBarActivity open(String link) {
        Intent intent = TennisTabBarActivity.Companion.getIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), link);
        return Robolectric.buildActivity(TennisTabBarActivity.class, intent).setup().get();
    }

    public static <T extends Fragment> T shown(TennisTabBarActivity activity, Class<T> type) {
        TestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance), 10);
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .reduce((a, b) -> b).orElse(null);
    }

    /** The news page's list, laid out once it holds at least four articles. */
    private static RecyclerView newsList(TennisTabBarActivity activity) {
        TennisNewsFragment news = shown(activity, TennisNewsFragment.class);
        assertNotNull(news);
        RecyclerView list = news.getView().findViewById(R.id.newsRecyclerView);
        assertTrue(TestSupport.await(() -> list.getAdapter().getItemCount() >= 4 && list.getChildCount() >= 4, 15));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps the row of the list whose title is the given text. */
    public static void tapRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.widget.TextView text = row.findViewById(R.id.titleTextView);
            if (title.contentEquals(text.getText())) {
                row.findViewById(R.id.frame).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void newsListOpensMarkdownInTheAppAndOthersInTheBrowser() {
        TennisTabBarActivity activity = open("daldalor://news");
        RecyclerView list = newsList(activity);

        // a video without markdown: its original url in a Custom Tab
        tapRow(list, "Day 5 in two minutes");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://video.example/day5"), browser.getData());

        // a markdown article: the article dialog
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tapRow(list, "Top seed moves into the semifinals");
        assertNotNull(shown(activity, NewsArticleDialog.class));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A browser tab's "next" button opens the list's next article. */
    @Test
    public void newsTabsNextButtonOpensTheNextArticleInTheBrowser() {
        ActivityController<TennisTabBarActivity> controller = Robolectric.buildActivity(TennisTabBarActivity.class,
                TennisTabBarActivity.Companion.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "daldalor://news")).setup();
        TennisTabBarActivity activity = controller.get();
        RecyclerView list = newsList(activity);

        // the tab carries the bottom bar; its next button comes back to the tab bar with its id filled in
        tapRow(list, "Day 5 in two minutes");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        PendingIntent bar = browser.getParcelableExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_PENDINGINTENT);
        assertNotNull(bar);
        controller.newIntent(new Intent(shadowOf(bar).getSavedIntent())
                .putExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_CLICKED_ID, R.id.nextButton));

        // the article after it in the list: its original url in a new Custom Tab
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Uri.parse("https://news.example/articles/a3"), next.getData());
    }
}
