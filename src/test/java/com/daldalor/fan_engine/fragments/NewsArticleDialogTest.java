/*
 * Opens the tab bar on the news deep link and reaches NewsArticleDialog two ways: by tapping a row
 * in the news list, or by showing a new instance by id under the tag the app uses. Helpers flatten
 * the view tree so rendered markdown can be checked as joined text or by view type. The main
 * looper is idled or waited on where rendering and fetches post work to it. A bus listener
 * observes the fetch answer for an id the server does not know, and DisplayWebView is exercised on
 * its own to show a web-view block loads its address.
 */
package com.daldalor.fan_engine.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.markdown.DaldalorURLSpan;
import com.daldalor.fan_engine.markdown.DisplayWebView;
import com.daldalor.fan_engine.markdown.WebView;
import com.m2mobi.markymark.InlineConverter;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.fragments.TennisNewsFragment;
import com.daldalor.tennis_app.fragments.TournamentFragment;

import com.daldalor.fan_engine.api.events.rewardscode.EnhancedArticleEvents;
import com.daldalor.fan_engine.utilities.MainBus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An article read in the app: its markdown rendered, shared as a link to the web client, its daldalor:// links routed. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleDialogTest {

    private static TennisTabBarActivity tabBar(String link) {
        Intent intent = TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), link);
        // setup() runs the tab bar through create, start and resume with the given deep link in
        // its intent.
        return Robolectric.buildActivity(TennisTabBarActivity.class, intent).setup().get();
    }

    private static NewsArticleDialog dialog(TennisTabBarActivity activity) {
        // The await's outcome is not asserted here; the lookup below returns null if the dialog
        // never appeared.
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_news_article_dialog") != null, 10);
        return (NewsArticleDialog) activity.getSupportFragmentManager().findFragmentByTag("fragment_news_article_dialog");
    }

    private static List<View> views(View root) {
        // Collects the root and then each child's subtree in order, so every descendant view is
        // included once.
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.addAll(views(((ViewGroup) root).getChildAt(i)));
        return all;
    }

    private static String text(View root) {
        StringBuilder b = new StringBuilder();
        // Appends each TextView's text followed by a newline, in tree order; callers only use
        // contains, so order does not matter to them.
        for (View v : views(root)) if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        return b.toString();
    }

    /** From the news list: the article's markdown (heading, bold text, image) and its share link. */
    @Test
    public void readAndShareAnArticleFromTheNewsList() {
        TennisTabBarActivity activity = tabBar("daldalor://news");
        // Waits for the news page among the tab bar's fragments, then takes the first one found.
        TestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TennisNewsFragment), 10);
        TennisNewsFragment news = (TennisNewsFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TennisNewsFragment).findFirst().get();
        RecyclerView list = news.getView().findViewById(R.id.newsRecyclerView);
        // More than one row must be attached before rows are searched, with a longer limit of 15
        // for the list to load.
        assertTrue(TestSupport.await(() -> list.getChildCount() > 1, 15));
        // Advances the main looper's clock by a second so work the list posts with a delay runs
        // before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every attached row whose title matches gets a click on its frame view.
            if ("Top seed moves into the semifinals".contentEquals(((TextView) row.findViewById(R.id.titleTextView)).getText()))
                row.findViewById(R.id.frame).performClick();
        }
        NewsArticleDialog article = dialog(activity);
        assertNotNull(article);
        // Idles the main looper so work posted while the dialog was created has run before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = article.getView();
        assertEquals("Top seed moves into the semifinals", ((TextView) root.findViewById(R.id.articleTitle)).getText().toString());
        String body = text(root.findViewById(R.id.body));
        // Passing body as the message prints the rendered text when the check fails.
        assertTrue(body, body.contains("84 minutes") && body.contains("live scores"));
        // An ImageView anywhere in the body shows that the article's image markdown was rendered
        // as a view.
        assertTrue(views(root.findViewById(R.id.body)).stream().anyMatch(v -> v instanceof ImageView));
        assertEquals(View.GONE, root.findViewById(R.id.loading).getVisibility());

        root.findViewById(R.id.articleShare).performClick();
        // The send intent itself is recorded, not wrapped in a chooser, so its action can be
        // compared directly.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the title, a blank line, then a link that contains the article's id.
        assertTrue(text, text.startsWith("Top seed moves into the semifinals\n\n") && text.contains("article/a1"));
    }

    /** By id: the article is fetched and a daldalor:// link in it opens its screen; an unknown id stays loading, empty. */
    @Test
    public void articleByIdRoutesItsLinksAndAnUnknownIdShowsNothing() {
        TennisTabBarActivity activity = tabBar("daldalor://news");
        NewsArticleDialog article = byId(activity, "a1", "Top seed moves into the semifinals");

        DaldalorURLSpan draws = null;
        // Searches every TextView in the body whose text is Spanned for a DaldalorURLSpan with the
        // draws address; if several match, the last one is kept.
        for (View v : views(article.getView().findViewById(R.id.body)))
            if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned)
                for (DaldalorURLSpan span : ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), DaldalorURLSpan.class))
                    if (span.getURL().equals("daldalor://tournament/draws")) draws = span;
        assertNotNull(draws);
        // The span's onClick is called directly with the article's view, standing in for a tap on
        // the link.
        draws.onClick(article.getView());
        assertTrue(TestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TournamentFragment), 10));
        // Dismissed and idled so the next dialog, shown under the same tag, is not confused with
        // this one.
        article.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        List<EnhancedArticleEvents.ArticleFetched> answers = new ArrayList<>();
        // Otto finds the @Subscribe method on this anonymous listener by reflection; the events
        // land in answers.
        Object listener = new Object() {
            @Subscribe
            public void onArticleFetched(EnhancedArticleEvents.ArticleFetched event) {
                answers.add(event);
            }
        };
        // Registered before the dialog is shown so the fetch answer cannot arrive before the
        // listener is there.
        MainBus.getBus().register(listener);
        try {
            NewsArticleDialog.Companion.newInstance("no-such-article").show(activity.getSupportFragmentManager(), "fragment_news_article_dialog");
            assertTrue(TestSupport.await(() -> !answers.isEmpty(), 10));
        } finally {
            // Unregistered in finally so a failed wait does not leave the listener on the shared
            // bus for later tests.
            MainBus.getBus().unregister(listener);
        }
        NewsArticleDialog missing = dialog(activity);
        // A null article in the answer marks the id as unknown, and the dialog stays on its
        // loading view with an empty body.
        assertNull(answers.get(0).getArticle());
        assertEquals(View.VISIBLE, missing.getView().findViewById(R.id.loading).getVisibility());
        assertEquals(0, ((ViewGroup) missing.getView().findViewById(R.id.body)).getChildCount());
    }

    /** A web view in an article's markdown with a web address shows that page. */
    @Test
    public void aWebViewInAnArticleShowsItsPage() {
        TennisTabBarActivity activity = tabBar("daldalor://news");
        // The view DisplayWebView creates is the platform WebView, cast so Robolectric's shadow
        // can report what it loaded.
        android.webkit.WebView page = (android.webkit.WebView) new DisplayWebView(activity).create(
                new WebView("300", "https://www.example.com/scores"), new InlineConverter<Spanned>(new ArrayList<>(), new ArrayList<>()));
        assertEquals("https://www.example.com/scores", shadowOf(page).getLastLoadedUrl());
        // The page is loaded by address, not by HTML data with a base URL.
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
    }

    /** By id, an article without markdown (a video's) still shows its title. */
    @Test
    public void articleWithoutMarkdownShowsById() {
        NewsArticleDialog article = byId(tabBar("daldalor://news"), "a4", "Day 5 in two minutes");
        // Loading is hidden even though this article has no markdown to render.
        assertEquals(View.GONE, article.getView().findViewById(R.id.loading).getVisibility());
    }

    /** The article dialog opened by id, once it shows its title. */
    private static NewsArticleDialog byId(TennisTabBarActivity activity, String id, String title) {
        // Shown under the same tag the app uses, so dialog() finds it.
        NewsArticleDialog.Companion.newInstance(id).show(activity.getSupportFragmentManager(), "fragment_news_article_dialog");
        NewsArticleDialog article = dialog(activity);
        // Waits until the view exists and shows the expected title, which is only set once the
        // article has been fetched.
        assertTrue(TestSupport.await(() -> article.getView() != null
                && title.contentEquals(((TextView) article.getView().findViewById(R.id.articleTitle)).getText()), 10));
        return article;
    }
}
