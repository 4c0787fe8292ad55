/*
 * Opens the tab bar on the food-and-beverage tab, waits for its fragment, and checks that the web
 * view's first load starts with the food page address. It then calls the web view client's
 * override hook directly with two urls. A plain menu page is loaded into the same web view, while
 * a fan_stream url brings up the in-stadium fragment in the activity.
 */
package com.daldalor.fan_engine.fragments.web_view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.daldalor.fan_engine.activities.feed.MediaFragmentTest;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.fan_engine.fragments.in_stadium.InStadiumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The food and beverage tab: the page named by the app strings; its fan-stream links open the app's screen, others stay in the page. */
@RunWith(RobolectricTestRunner.class)
public class FoodBeverageFragmentTest {

    @Test
    public void foodTabLoadsItsPageAndRoutesAppLinks() {
        TennisTabBarActivity activity = MediaFragmentTest.tabBarWith(com.daldalor.tennis_app.R.id.tabbar_foodbev, "Food");
        // This wait's result is not asserted; the findFirst().get() below fails if the fragment
        // never arrived.
        TestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FoodBeverageFragment), 10);
        FoodBeverageFragment food = (FoodBeverageFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FoodBeverageFragment).findFirst().get();
        WebView web = food.getWebView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://food.example/volvo"));

        // Both calls return true, so the client handles each url itself. What tells them apart is
        // what follows: the last loaded url for the menu, and a new fragment for fan_stream.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://food.example/volvo/menu"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().equals("https://food.example/volvo/menu"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://food.example/volvo/fan_stream"));
        assertTrue(TestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof InStadiumFragment), 10));
    }
}
