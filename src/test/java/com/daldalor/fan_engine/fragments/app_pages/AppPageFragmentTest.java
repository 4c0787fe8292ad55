/*
 * Drives the tab bar activity under Robolectric to check server-defined app pages: the More tab's
 * tile list, and where a tile's link leads. Tiles are read by forcing a full layout of a page's
 * RecyclerView, so every row exists as a child and can be keyed by its title text. page polls find
 * until an attached, visible AppPageFragment holds a tile with the wanted title. Each tap or
 * direct handler call is checked through the started-activity queue that Robolectric records on
 * the activity.
 */
package com.daldalor.fan_engine.fragments.app_pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.views.AppPageElementView;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Server app pages: the More tab's tiles, and where a tile leads by its link's scheme. */
@RunWith(RobolectricTestRunner.class)
public class AppPageFragmentTest {

    /**
     * Waits with a limit of 10 for a matching page, ignores whether the wait timed out, then looks
     * it up again, so a page that never shows gives null and the caller's assertNotNull fails.
     */
    private static AppPageFragment page(TennisTabBarActivity activity, String title) {
        TestSupport.await(() -> find(activity, title) != null, 10);
        return find(activity, title);
    }

    /**
     * Searches only the activity's top-level fragments, keeping app pages that have a view and are
     * visible and whose tiles include the title; reduce((a, b) -> b) keeps the last match in the
     * manager's list, so a page pushed over another one wins if both hold the title.
     */
    private static AppPageFragment find(TennisTabBarActivity activity, String title) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AppPageFragment && f.getView() != null && f.isVisible())
                .map(f -> (AppPageFragment) f)
                .filter(f -> tiles(f).containsKey(title)).reduce((a, b) -> b).orElse(null);
    }

    /** The page's tiles by title, laid out in full. */
    private static Map<String, View> tiles(AppPageFragment page) {
        // An exact 1080 by 40000 pixel layout makes the RecyclerView bind rows for far more than
        // one screen, so tiles low on a long page are children too; rows past that height would
        // not be bound.
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        // LinkedHashMap keeps the rows' on-screen order, which the More tab assertion compares as
        // a list; a repeated title keeps its first position but maps to the later tile.
        Map<String, View> tiles = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row is either the tile view itself or a container holding one under
            // appPageElementView; rows with neither are skipped.
            View tile = row instanceof AppPageElementView ? row : row.findViewById(R.id.appPageElementView);
            if (tile != null) tiles.put(((TextView) tile.findViewById(R.id.titleTextView)).getText().toString(), tile);
        }
        return tiles;
    }

    @Test
    public void moreTabShowsTheServerTilesAndSettings() {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // and bottom navigation exist before the tab is selected.
        TennisTabBarActivity activity = Robolectric.buildActivity(TennisTabBarActivity.class).setup().get();
        activity.getBottomNavigationView().setSelectedItemId(com.daldalor.tennis_app.R.id.tabbar_more);
        // Waiting on the Settings tile picks out the More page; the list is then compared as a
        // whole, order included.
        AppPageFragment more = page(activity, "Settings");
        assertNotNull(more);
        assertEquals(java.util.Arrays.asList("Tickets", "Player portal", "Support", "About", "Settings"),
                new java.util.ArrayList<>(tiles(more).keySet()));

        // Tapping Support pushes a second app page, which is found by a tile that only that page
        // has.
        tiles(more).get("Support").performClick();
        AppPageFragment support = page(activity, "Call guest services");
        assertNotNull(support);
        assertTrue(tiles(support).containsKey("E-mail us"));
    }

    /** tel: asks for the phone permission, then calls the digits; mailto: mails; a link without scheme opens as http; blank does nothing. */
    @Test
    public void tilesRouteByTheirScheme() {
        // The activity is launched on an app link that goes straight to the support page, without
        // passing through the More tab.
        TennisTabBarActivity activity = Robolectric.buildActivity(TennisTabBarActivity.class,
                TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "daldalor://apppage/support")).setup().get();
        AppPageFragment support = page(activity, "Call guest services");
        assertNotNull(support);

        // With CALL_PHONE not yet granted, the first tap only asks for the permission and places
        // no call.
        tiles(support).get("Call guest services").performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action;
        // taking it off the queue here means the next read sees only what the second tap starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Once the permission is granted, the same tile starts ACTION_CALL with the tile's number
        // as a tel URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tiles(support).get("Call guest services").performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+15550100999"), call.getData());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);

        tiles(support).get("E-mail us").performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:fans@example.com"), mail.getData());

        support.handleAppPageClicked("menus.example/volvo");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://menus.example/volvo"), web.getData());

        // A link that is only a space starts nothing, so the queue is empty and the next read is
        // null.
        support.handleAppPageClicked(" ");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
