/*
 * Robolectric tests that open the tab bar on a draws deep link and search its fragment manager for
 * the fragments each step should add. The web view client's link handling is called directly with
 * chosen URLs to check that the app routes them to a player comparison or to match details. The
 * second test opens the draws dialog for a women's qualifying doubles match and reads the URL it
 * loads. The shared TennisWSService is disconnected after each test.
 */
package com.daldalor.tennis_app.fragments;

import static com.daldalor.tennis_app.TestSupport.await;
import static com.daldalor.tennis_app.fragments.TabBarScreens.find;
import static com.daldalor.tennis_app.fragments.TabBarScreens.open;
import static com.daldalor.tennis_app.fragments.TabBarScreens.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.api.models.MatchEnums;
import com.daldalor.tennis_app.services.TennisWSService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Draws: the draws link opens the web draws of the tournament; its links open a player comparison or a match. */
@RunWith(RobolectricTestRunner.class)
public class DrawsFragmentTest {

    @After
    public void disconnect() {
        TennisWSService.getInstance().disconnect();
    }

    @Test
    public void drawsLinkLoadsTheDrawsAndRoutesItsLinks() {
        TennisTabBarActivity tabBar = open("daldalor://tournament/draws");
        // Idling commits the fragments the deep link added, so find can see the draws fragment.
        shadowOf(Looper.getMainLooper()).idle();
        DrawsFragment draws = find(tabBar.getSupportFragmentManager(), DrawsFragment.class);
        assertNotNull(draws);
        WebView web = draws.getView().findViewById(R.id.drawsWebView);
        // getLastLoadedUrl is null until a load starts; String.valueOf turns that into "null", so
        // the contains check fails and polling continues.
        assertTrue(await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("tennis-draws?team_id=volvo-2020"), 10));

        draws.getView().findViewById(R.id.drawsLegendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The legend dialog is dismissed so it is not left open while the link checks run.
        find(tabBar.getSupportFragmentManager(), DrawsLegendDialog.class).dismiss();

        // Calling the client's shouldOverrideUrlLoading directly stands in for the page following
        // a player comparison link; the test expects a PlayerVsPlayerFragment to open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://web.example/playervsplayer/101/104");
        shadowOf(Looper.getMainLooper()).idle();
        PlayerVsPlayerFragment versus = find(tabBar.getSupportFragmentManager(), PlayerVsPlayerFragment.class);
        assertNotNull(versus);
        assertTrue(await(() -> texts(versus.getView()).contains("Hamburg") && texts(versus.getView()).contains("Malmo"), 10));
        versus.dismiss();

        // A tennis_match link is expected to open match details for that match id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://web.example/tennis_match/2004");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(tabBar.getSupportFragmentManager(), MatchDetailsFragment.class));
    }

    @Test
    public void drawsDialogOfAWomensQualifyingDoublesMatchAsksForThoseDraws() {
        TennisTabBarActivity tabBar = open("daldalor://tournament/draws");
        // The dialog is built with the companion's newInstance factory from a match id and a match
        // type, then shown under a tag.
        DrawsDialogFragment.Companion.newInstance("2004", MatchEnums.MatchType.WOMEN_QUALIFYING_DOUBLE)
                .show(tabBar.getSupportFragmentManager(), "fragment_draws_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        DrawsDialogFragment dialog = find(tabBar.getSupportFragmentManager(), DrawsDialogFragment.class);
        WebView web = dialog.getView().findViewById(R.id.drawsWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the assertion message so a failure shows what was loaded; this
        // match type must add the RD type parameter.
        assertTrue(url, url.contains("&type=RD&"));
    }
}
