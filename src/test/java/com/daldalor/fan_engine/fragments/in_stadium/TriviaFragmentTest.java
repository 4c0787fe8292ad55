/*
 * Drives the trivia page as a signed-in fan at the stadium. It waits for the topic cards, starts
 * the first topic, answers its question and listens on the main bus for the submission. It then
 * starts a second topic, picks a choice without submitting, and lets the countdown run out. The
 * static helpers find a card by walking the recycler's attached children and searching their text
 * views recursively. flipped advances the main looper in small steps so the card's animation moves
 * between polls. Cleanup resets trivia through the network service, pauses, leaves the stadium and
 * signs the fan out.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.TriviaEvent;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.tennis_app.TestSupport;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** Trivia at the stadium: a question started and answered in time scores; one left past its time is closed unanswered. */
@RunWith(RobolectricTestRunner.class)
public class TriviaFragmentTest {

    @After
    public void leave() {
        NetworkManager.getTriviaService().resetTrivia();
        // A condition that never holds makes await run to its limit of 1, a fixed pause after the
        // reset and before the stadium is left.
        await(() -> false, 1);
        InStadiumFragmentTest.awayFromTheStadium();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /** The trivia cell whose question or topic reads so. */
    static View cell(RecyclerView list, String topic) {
        // Lays the list out first so its children match the adapter. Only attached children are
        // searched, so a card that is not on screen yields null.
        InStadiumFragmentTest.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), topic)) return list.getChildAt(i);
        }
        return null;
    }

    /** Lets the card's flip animation play a little; true once the started question shows the choice. */
    static boolean flipped(RecyclerView list, String topic, String choice) {
        // Each call advances the main looper by 50 ms, so repeated polls from await move the flip
        // forward step by step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View cell = cell(list, topic);
        return cell != null && InStadiumFragmentTest.find(cell, choice) != null;
    }

    /**
     * Depth-first search that is true when this view or any descendant is a TextView whose text
     * contains the string. It is a substring match, so "7" also matches any text that holds a 7.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void answersInTimeScoreAndLateOnesClose() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("cleo@example.com");
        InStadiumFragmentTest.atTheStadium();
        TriviaFragment trivia = InStadiumFragmentTest.page(
                InStadiumFragmentTest.fanCentral(InStadiumFragmentTest.open("daldalor://trivia")), TriviaFragment.class);
        RecyclerView list = trivia.getView().findViewById(R.id.recyclerView);
        String first = "Scoring";
        // The adapter must hold at least two cards: one for the case answered in time and one for
        // the late case.
        assertTrue(await(() -> cell(list, first) != null, 15));
        assertTrue(list.getAdapter().getItemCount() >= 2);

        AtomicReference<TriviaEvent.TriviaSubmitted> submitted = new AtomicReference<>();
        // The anonymous Otto subscriber stores the submission event where the polling lambda can
        // read it. The finally block unregisters it so a failed assertion does not leave it on the
        // shared bus.
        Object listener = new Object() {
            @Subscribe
            public void on(TriviaEvent.TriviaSubmitted event) {
                submitted.set(event);
            }
        };
        MainBus.getBus().register(listener);
        try {
            // Pressing submit on an unstarted card starts it. The card then flips to show its
            // question and choices.
            cell(list, first).findViewById(R.id.submitButton).performClick();
            String question = "What is a score of zero called in tennis?";
            assertTrue(await(() -> flipped(list, question, "Love"), 10));
            // The cell is fetched again at each step rather than kept, and the answer is sent by
            // choosing "Love" and pressing submit.
            InStadiumFragmentTest.tap(cell(list, question), "Love");
            cell(list, question).findViewById(R.id.submitButton).performClick();
            assertTrue(await(() -> submitted.get() != null, 10));
            assertNotNull(submitted.get().triviaQuestion);
            assertEquals("the server holds the answer", Boolean.TRUE, submitted.get().triviaQuestion.getCurrentFanEntered());
        } finally {
            MainBus.getBus().unregister(listener);
        }


        String late = "Rules";
        assertTrue(await(() -> cell(list, late) != null, 10));
        cell(list, late).findViewById(R.id.submitButton).performClick();
        String lateQuestion = "How many points win a standard tie-break";
        assertTrue(await(() -> flipped(list, lateQuestion, "7"), 10));
        // The choice is tapped but submit is never pressed, so only the countdown can take the
        // button away.
        InStadiumFragmentTest.tap(cell(list, lateQuestion), "7");
        // The countdown reads the wall clock: the question's 20 seconds pass for real, its ticks on the looper.
        assertTrue("past its time the question takes no answer", await(() -> {
            // Each poll advances the looper one second so the countdown's ticks run. The limit of
            // 30 leaves room beyond the question's time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return cell(list, lateQuestion).findViewById(R.id.submitButton).getVisibility() == View.GONE;
        }, 30));
    }
}
