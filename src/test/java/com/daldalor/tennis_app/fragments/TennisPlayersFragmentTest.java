/*
 * Drives the tab bar activity's players tab under Robolectric and checks four things: its
 * name-sorted list, its most-followed strip, search filtering and the follow tap in a row.
 * openPlayers builds the activity from a deep link, records its controller in the shared opened
 * list and polls until find locates the players fragment with at least one row. rows then idles
 * the main looper and lays the list out at a fixed tall size so that every adapter position gets a
 * bound holder. row maps a shown name back to its item view. The @After hook pauses every recorded
 * screen and clears the local follow of id 107, so no follow or listening screen carries into the
 * next test.
 */
package com.daldalor.tennis_app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.managers.TennisDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The player list as the Players tab (daldalor://tournament/players) shows it from stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+h2000dp")
public class TennisPlayersFragmentTest {

    /**
     * The players tab's root view, set by each test from openPlayers and read by rows and row.
     */
    private View players;

    /** The screens a test opened, paused after it: they listen on the app's bus while resumed. */
    public static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Clears the shared list before pausing from a copy, so the next test starts with no recorded
     * screens even if a pause fails partway.
     */
    public static void closeOpened() {
        List<ActivityController<?>> open = new ArrayList<>(opened);
        opened.clear();
        for (ActivityController<?> controller : open) controller.pause();
    }

    /**
     * Unwraps ContextWrapper layers, because a view inflated under a wrapping context reports the
     * wrapper rather than the activity; if no FragmentActivity is in the chain, the loop ends in a
     * ClassCastException or NullPointerException instead of returning null.
     */
    public static FragmentActivity activityOf(View view) {
        Context context = view.getContext();
        while (!(context instanceof FragmentActivity)) context = ((ContextWrapper) context).getBaseContext();
        return (FragmentActivity) context;
    }

    /**
     * Runs after every test. The follow test stores id 107 locally, so it is removed here even
     * when that test fails midway.
     */
    @After
    public void unfollow() {
        closeOpened();
        TennisDataManager.getInstance().removeFollowedPlayerFromLocalStorage("107");
    }

    /** The tab bar opened on the players link, once the server's players are listed. */
    public static View openPlayers() {
        // setup() drives create, start and resume. The intent carries the players deep link, so
        // the tab bar opens directly on that tab.
        ActivityController<TennisTabBarActivity> controller = Robolectric.buildActivity(TennisTabBarActivity.class,
                TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "daldalor://tournament/players")).setup();
        // Recorded so that closeOpened can pause this screen after the test.
        opened.add(controller);
        TennisTabBarActivity tabBar = controller.get();
        // One-element array, so the lambda below can store the fragment it finds; a lambda may
        // only capture effectively final locals.
        Fragment[] found = new Fragment[1];
        // The players come from the server asynchronously, so this polls, with a limit of 20
        // passed to TestSupport.await, until the fragment exists, has a view and rows reports at
        // least one name. Reading at once would see an empty adapter.
        assertTrue(TestSupport.await(() -> (found[0] = find(tabBar.getSupportFragmentManager(), TennisPlayersFragment.class)) != null
                && found[0].getView() != null && rows(found[0].getView()).size() > 0, 20));
        return found[0].getView();
    }

    /**
     * Searches depth first, testing each fragment before its children, and returns the first
     * instance of the type or null. Child managers are only searched for added fragments, because
     * getChildFragmentManager throws for a fragment with no host.
     */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The names shown in the list's rows, top to bottom. */
    public static List<String> rows(View players) {
        // Runs pending main-looper work, such as adapter updates posted by search text or sort
        // clicks, so the list reflects the latest change before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = players.findViewById(R.id.playersRecyclerView);
        // Measures and lays out the list at 1080 by 20000 pixels, with the +h2000dp qualifier on
        // the class. Without this, holders are bound only for rows on screen, and
        // findViewHolderForAdapterPosition returns null for the rest.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A position with no bound holder is recorded as null, so the list's size still equals
            // the adapter's item count.
            names.add(row == null ? null : ((TextView) row.itemView.findViewById(R.id.nameTextView)).getText().toString());
        }
        return names;
    }

    /**
     * Finds the name's position through rows, which also re-lays out the list. A name that isn't
     * shown gives index -1; the lookup then returns null and reading itemView throws a
     * NullPointerException.
     */
    public static View row(View players, String name) {
        RecyclerView list = players.findViewById(R.id.playersRecyclerView);
        return list.findViewHolderForAdapterPosition(rows(players).indexOf(name)).itemView;
    }

    /**
     * Expects twelve rows in name order, with the first row carrying its section's header letter.
     * The most-followed strip must be visible with more than one player, and the empty-state
     * container must be gone.
     */
    @Test
    public void playersLinkListsThePlayersByNameWithTheMostFollowed() {
        players = openPlayers();

        List<String> names = rows(players);
        assertEquals(12, names.size());
        assertEquals("T. Brandt", names.get(0));
        assertEquals("C. Duval", names.get(1));
        assertEquals("R. Whitfield", names.get(11));
        assertEquals("B", ((TextView) row(players, "T. Brandt").findViewById(R.id.headerTextView)).getText().toString());

        RecyclerView mostFollowed = players.findViewById(R.id.mostFollowedPlayersRecyclerView);
        assertEquals(View.VISIBLE, players.findViewById(R.id.mostFollowedPlayers).getVisibility());
        assertTrue(mostFollowed.getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, players.findViewById(R.id.emptyContainer).getVisibility());
    }

    /**
     * The three spellings each give the same single row. So matching ignores case and surrounding
     * spaces and accepts given and family name in either order. Clearing the query brings back all
     * twelve rows.
     */
    @Test
    public void searchMatchesEitherNameOrderAndANoMatchEmptiesTheListOnly() {
        players = openPlayers();
        EditText search = players.findViewById(R.id.searchPlayer);

        search.setText("mori");
        assertEquals(List.of("H. Mori"), rows(players));
        search.setText("  Hana Mori ");
        assertEquals(List.of("H. Mori"), rows(players));
        search.setText("Mori Hana");
        assertEquals(List.of("H. Mori"), rows(players));

        search.setText("zzz");
        assertTrue(rows(players).isEmpty());
        // There are players, none match: no empty-state clock, just an empty list.
        assertEquals(View.GONE, players.findViewById(R.id.emptyContainer).getVisibility());

        search.setText("");
        assertEquals(12, rows(players).size());
    }

    /**
     * retainAll keeps byName's order, so equality means that filtering removes non-matches without
     * reordering the rest.
     */
    @Test
    public void searchResultsKeepTheNameSort() {
        players = openPlayers();
        List<String> byName = rows(players);

        ((EditText) players.findViewById(R.id.searchPlayer)).setText("a");
        List<String> found = rows(players);
        assertTrue(found.size() > 1);
        List<String> expected = new ArrayList<>(byName);
        expected.retainAll(found);
        assertEquals(expected, found);
    }

    /**
     * Switches to the follow sort and records its order before the tap. After the tap, checks that
     * id 107 is stored locally and that the toast is the follow string formatted with the player's
     * full name. Then re-sorts and checks that the newly followed player moved up, behind followed
     * players only.
     */
    @Test
    public void followTapInARowIsKeptLocallyAndTheFollowSortPutsFollowedFirst() {
        TennisDataManager.getInstance().removeFollowedPlayerFromLocalStorage("107"); // followed by an earlier test
        players = openPlayers();
        // Rank sort is not shown in this flavour; the follow sort orders by followed, then rank.
        players.findViewById(R.id.countrySortView).performClick();
        List<String> byRank = rows(players);

        row(players, "T. Brandt").findViewById(R.id.followPlayerMicroTransactionView).performClick();
        assertTrue(TennisDataManager.getInstance().getFollowedPlayersFromLocalStorage().contains("107"));
        assertEquals(AppStringManager.INSTANCE.getString("tennis.players.follow.followed", "Tessa Brandt"), ShadowToast.getTextOfLatestToast());

        // Switching to the name sort and back re-applies the follow sort, now with the new follow
        // included.
        players.findViewById(R.id.nameSortView).performClick();
        players.findViewById(R.id.countrySortView).performClick();
        List<String> byFollow = rows(players);
        int brandt = byFollow.indexOf("T. Brandt");
        for (int i = 0; i < brandt; i++) {
            // The row's name is the failure message, so a failing case names the unfollowed row
            // placed above the followed player.
            assertTrue(byFollow.get(i), TennisDataManager.getInstance().isPlayerFollowed(idOf(byFollow.get(i))));
        }
        // The followed player must now sit higher than in the follow-sort order taken before the
        // tap.
        assertTrue(brandt < byRank.indexOf("T. Brandt"));
    }

    /**
     * Maps a shown abbreviated name to its player id. findFirst().get() throws
     * NoSuchElementException if no player has that name.
     */
    private static String idOf(String abbreviatedName) {
        return TennisDataManager.getInstance().getPlayers().stream()
                .filter(p -> abbreviatedName.equals(p.getAbbreviatedName())).findFirst().get().id;
    }
}
