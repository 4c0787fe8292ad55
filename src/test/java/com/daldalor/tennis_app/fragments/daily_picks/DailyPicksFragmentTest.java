package com.daldalor.tennis_app.fragments.daily_picks;

import com.daldalor.tennis_app.TestSupport;
import static com.daldalor.tennis_app.TestSupport.await;
import static com.daldalor.tennis_app.TestSupport.signIn;
import static com.daldalor.tennis_app.fragments.TabBarScreens.find;
import static com.daldalor.tennis_app.fragments.TabBarScreens.open;
import static com.daldalor.tennis_app.fragments.TabBarScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.activities.LoginActivity;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.api.events.DailyPicksEvents;
import com.daldalor.tennis_app.api.models.DailyPicksGetResponse;
import com.daldalor.tennis_app.services.TennisWSService;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Daily picks: from the Scores tab's game zone, pick the winners of the scheduled matches and submit them. */
@RunWith(RobolectricTestRunner.class)
public class DailyPicksFragmentTest {

    private final Map<String, String> picks = new HashMap<>();
    private final Object reader = new Object() {
        @Subscribe
        public void onPicks(DailyPicksEvents.DailyPicksEntryFetched event) {
            for (DailyPicksGetResponse pick : event.getGetResponse()) picks.put(pick.getMatchId(), pick.getGuess());
        }
    };

    @After
    public void signOut() {
        MainBus.getBus().unregister(reader);
        signOutNow();
        TennisWSService.getInstance().disconnect();
    }

    /** Signs out, and lets the app hear it before the test moves on (the signed-in fan is kept across tests). */
    private static void signOutNow() {
        // answers still on their way to earlier screens (a profile) arrive first
        TestSupport.await(() -> false, 1);
        if (UserManager.getInstance().isLoggedIn() || UserManager.getInstance().getFanLiveData().getValue() != null) {
            UserManager.getInstance().logOut();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapDailyPicks(TennisTabBarActivity tabBar) {
        // Taps closer than a second apart are dropped: the clock moves on first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tabBar.findViewById(R.id.gameZoneFab).performClick();
        tabBar.findViewById(R.id.btnDailyPicks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(View card, float dx) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + dx / 2, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100 + dx, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedInFanPicksTheScheduledMatchesAndSubmits() {
        signOutNow();
        MainBus.getBus().register(reader);
        TennisTabBarActivity tabBar = open("daldalor://tournament/matches");
        assertTrue(await(() -> tabBar.findViewById(R.id.gameZoneFab).getVisibility() == View.VISIBLE, 10));
        tapDailyPicks(tabBar);
        assertEquals(LoginActivity.class.getName(), shadowOf(tabBar).getNextStartedActivity().getComponent().getClassName());

        signIn("ada@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        tapDailyPicks(tabBar);
        DailyPicksFragment dialog = find(tabBar.getSupportFragmentManager(), DailyPicksFragment.class);
        assertNotNull(dialog);
        RecyclerView cards = dialog.getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> cards.getChildCount() >= 2, 5));

        // Submitting with no pick sends nothing.
        dialog.getView().findViewById(R.id.confirmBtn).performClick();
        assertEquals("Please make at least one pick before submitting.", ShadowToast.getTextOfLatestToast());
        assertNull(find(tabBar.getSupportFragmentManager(), DailyPicksSubmitSuccessDialog.class));

        // The first match to its team1 (player 1's card swiped right), the second to its team2.
        swipe(cards.getChildAt(0).findViewById(R.id.player1Card), 250);
        swipe(cards.getChildAt(1).findViewById(R.id.player2Card), -250);
        picks.clear();
        dialog.getView().findViewById(R.id.confirmBtn).performClick();
        // The server holds both picks, as the app reads them back once they are sent; the success dialog follows.
        assertTrue(await(() -> picks.size() >= 2, 10));
        assertTrue(picks.toString(), picks.containsValue("team1") && picks.containsValue("team2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(find(tabBar.getSupportFragmentManager(), DailyPicksSubmitSuccessDialog.class));
    }
}
