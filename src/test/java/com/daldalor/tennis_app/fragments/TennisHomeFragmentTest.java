/*
 * Opens the tab bar on its home with a null link and checks two things. The home web page must
 * load with account, locale and fingerprint parameters, and its WebViewClient must route match,
 * app and pdf links. The toolbar's order, rewards and alert buttons must each open their own
 * screen. Link routing is exercised by calling shouldOverrideUrlLoading directly and idling the
 * main looper before TabBarScreens.find looks for the opened fragment. Toolbar taps go through
 * tap, which first advances the clock and then dispatches a down and up touch pair to the window.
 */
package com.daldalor.tennis_app.fragments;

import static com.daldalor.tennis_app.TestSupport.await;
import static com.daldalor.tennis_app.fragments.TabBarScreens.find;
import static com.daldalor.tennis_app.fragments.TabBarScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.daldalor.fan_engine.fragments.app_pages.AppPageFragment;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.services.TennisWSService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Home: the tab bar's first tab, the server's home screen page, whose links the app routes. */
@RunWith(RobolectricTestRunner.class)
public class TennisHomeFragmentTest {

    @After
    public void disconnect() {
        TennisWSService.getInstance().disconnect();
    }

    @Test
    public void homeLoadsTheHomeScreenPageAndRoutesItsLinks() {
        // With a null link, open builds the tab bar's plain intent; idling runs pending
        // transactions so that the home fragment is attached.
        TennisTabBarActivity tabBar = open(null);
        shadowOf(Looper.getMainLooper()).idle();
        TennisHomeFragment home = find(tabBar.getSupportFragmentManager(), TennisHomeFragment.class);
        WebView web = home.getView().findViewById(R.id.webView);
        // getLastLoadedUrl is the Robolectric shadow's record of the last loadUrl call on this
        // WebView.
        String url = shadowOf(web).getLastLoadedUrl();
        // The fingerprint must be the last parameter, and it must equal the one UserManager holds.
        assertTrue(url, url.contains("homescreen?account_id=") && url.contains("&locale=")
                && url.endsWith("&fingerprint=" + UserManager.getInstance().getFingerprint()));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A match link without an id opens nothing; with one, its details.
        client.shouldOverrideUrlLoading(web, "https://web.example/tennis_match/");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(tabBar.getSupportFragmentManager(), MatchDetailsFragment.class));
        client.shouldOverrideUrlLoading(web, "https://web.example/tennis_match/2004");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(tabBar.getSupportFragmentManager(), MatchDetailsFragment.class));

        // An app link goes through the app's router; a pdf through the document viewer.
        assertTrue(client.shouldOverrideUrlLoading(web, "daldalor://tournament/players"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(tabBar.getSupportFragmentManager(), TournamentFragment.class));
        client.shouldOverrideUrlLoading(web, "https://web.example/guide.pdf");
        // The pdf is not loaded directly: the WebView is pointed at the document viewer, with the
        // pdf's address passed as its url parameter without encoding.
        assertEquals("https://docs.google.com/viewer?url=https://web.example/guide.pdf", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void toolbarOrderRewardsAndBellEachTakeTheirOwnTap() {
        TennisTabBarActivity tabBar = open(null);
        View order = tabBar.findViewById(R.id.action_order);
        // The order button shows once the food & beverage page is known.
        assertTrue(await(() -> order.getVisibility() == View.VISIBLE, 10));

        // The order tap must open an app page and must not also open the rewards dialog, so each
        // tap reaches only its own button.
        tap(tabBar, order);
        assertNotNull(find(tabBar.getSupportFragmentManager(), AppPageFragment.class));
        assertNull(tabBar.getSupportFragmentManager().findFragmentByTag("fragment_rewards_dialog"));

        tap(tabBar, tabBar.findViewById(R.id.action_reward));
        DialogFragment rewards = (DialogFragment) tabBar.getSupportFragmentManager().findFragmentByTag("fragment_rewards_dialog");
        assertNotNull(rewards);
        // The rewards tap must not have opened the alert box as well.
        assertNull(tabBar.getSupportFragmentManager().findFragmentByTag("fragment_alert_box"));
        // The dialog is dismissed before the next tap, so the alert box is the only dialog looked
        // for afterwards.
        rewards.dismiss();

        tap(tabBar, tabBar.findViewById(R.id.alertInboxIcon));
        assertNotNull(tabBar.getSupportFragmentManager().findFragmentByTag("fragment_alert_box"));
    }

    /** A finger on the middle of where the view is drawn (the toolbar ignores taps within a second of the last). */
    private static void tap(TennisTabBarActivity tabBar, View view) {
        // Two seconds is past the toolbar's one-second limit, so each call counts even when it
        // comes right after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view with zero size would put the touch at its corner, so the size is asserted before
        // the center is computed.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        // The center is in window coordinates; for example, a 96 by 48 view at (900, 40) is tapped
        // at (948, 64).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = tabBar.getWindow().getDecorView();
        // The events are dispatched to the decor view, so they take the window's normal touch path
        // and reach whatever is drawn at that point; down and up share one timestamp.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click and any fragment transaction it posts before the caller looks for the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
