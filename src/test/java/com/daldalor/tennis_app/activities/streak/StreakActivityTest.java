package com.daldalor.tennis_app.activities.streak;

import static com.daldalor.tennis_app.TestSupport.await;
import static com.daldalor.tennis_app.TestSupport.control;
import static com.daldalor.tennis_app.TestSupport.signIn;
import static com.daldalor.tennis_app.fragments.TabBarScreens.find;
import static com.daldalor.tennis_app.fragments.TabBarScreens.open;
import static com.daldalor.tennis_app.fragments.TabBarScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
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
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.fragments.streak.StreakLobbyFragment;
import com.daldalor.tennis_app.services.TennisWSService;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Rally streak: from a live match's streak button, guess who wins the next point before the timer runs out. */
@RunWith(RobolectricTestRunner.class)
public class StreakActivityTest {

    @After
    public void signOut() {
        signOutNow();
        TennisWSService.getInstance().disconnect();
    }

    /** Signs out, and lets the app hear it before the test moves on (the signed-in fan is kept across tests). */
    private static void signOutNow() {
        if (UserManager.getInstance().isLoggedIn() || UserManager.getInstance().getFanLiveData().getValue() != null) {
            UserManager.getInstance().logOut();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The streak game of the live match 2004, from its cell's streak button (a signed-out fan is sent to sign in first). */
    private static StreakActivity openStreak() {
        TennisTabBarActivity tabBar = open("daldalor://tournament/matches");
        RecyclerView list = tabBar.findViewById(R.id.recyclerView);
        assertTrue(await(() -> texts(list).contains("M. Kessler"), 10));
        View button = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("M. Kessler")) button = list.getChildAt(i).findViewById(R.id.streakLayout);
        }
        assertEquals(View.VISIBLE, button.getVisibility());
        signOutNow();
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(tabBar).getNextStartedActivity().getComponent().getClassName());

        signIn("ben@example.com");
        button.performClick();
        Intent game = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(StreakActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2004", game.getStringExtra("MATCH_ID"));
        return Robolectric.buildActivity(StreakActivity.class, game).setup().visible().get();
    }

    /**
     * Points are scored on the server until one opens a guess in the game (the channel join is not announced). The guess
     * timer is an animation, which Robolectric runs to its end whenever the looper idles: the fan swipes as soon as the
     * point opens, or when {@code dx} is 0 lets the timer run out.
     */
    private static void scoreUntilAPointOpens(StreakActivity streak, float dx, BooleanSupplier done) {
        Object fan = new Object() {
            @Subscribe
            public void onMatchFetched(TennisEvents.MatchFetched event) {
                if (dx != 0 && event.isLiveUpdate && event.gaming != null && streak.getCurrentStreakEntry() == null) {
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> swipe(streak, dx));
                }
            }
        };
        MainBus.getBus().register(fan);
        for (int i = 0; i < 5 && !done.getAsBoolean(); i++) {
            control("/control/point", "{\"matchId\":\"2004\",\"winner\":\"team2\"}");
            await(done, 2);
        }
        MainBus.getBus().unregister(fan);
        assertTrue(done.getAsBoolean());
    }

    private static void swipe(StreakActivity streak, float dx) {
        View surface = (View) streak.layout.content.getParent();
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 400, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRightGuessOnTheLiveMatchAddsToTheStreak() {
        StreakActivity streak = openStreak();
        View details = streak.layout.streakDetailsLayout.getRoot();
        assertTrue(await(() -> !"--".equals(streak.layout.streakDetailsLayout.streakValue.getText().toString())
                && streak.layout.streakDetailsLayout.streakValue.getText().length() > 0, 10));
        int before = Integer.parseInt(streak.layout.streakDetailsLayout.streakValue.getText().toString());
        scoreUntilAPointOpens(streak, 250, () -> streak.getCurrentStreakEntry() != null); // toward team1
        assertEquals("team1", streak.getCurrentStreakEntry().getGuess());
        assertNull(streak.streakViewModel.getPickHash());
        // team1 wins the point: the server settles the guess, the game reads the streak back.
        control("/control/point", "{\"matchId\":\"2004\",\"winner\":\"team1\"}");
        assertTrue(texts(details).toString(), await(() -> String.valueOf(before + 1)
                .equals(streak.layout.streakDetailsLayout.streakValue.getText().toString()), 10));
        assertTrue(Integer.parseInt(streak.layout.streakDetailsLayout.bestStreakValue.getText().toString()) >= before + 1);
    }

    @Test
    public void aGuessAfterTheTimerIsNotSentAndBackStaysInTheGame() {
        StreakActivity streak = openStreak();
        scoreUntilAPointOpens(streak, 0, () -> "0s".equals(streak.layout.timerProgressLayout.remainingTime.getText().toString()));
        assertNull(streak.streakViewModel.getPickHash());
        assertTrue(streak.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StreakLobbyFragment);

        swipe(streak, -250);
        assertNull(streak.getCurrentStreakEntry());
        streak.onBackPressed();
        assertFalse(streak.isFinishing());
    }
}
