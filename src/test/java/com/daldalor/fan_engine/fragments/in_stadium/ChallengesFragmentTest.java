/*
 * Walks a signed-in fan through the stadium challenge flow using InStadiumFragmentTest's helpers:
 * list the event's challenge, open its detail, refuse an empty answer, then send a real one. The
 * order of setup matters: the first open waits for the active events, sign-in and the move into
 * the stadium follow, and a second open on the challenges link then shows fan central on that tab.
 * Started screens are only recorded by Robolectric, so each is built by hand from its captured
 * intent. The @After moves the location away and signs out, since both live in singletons that
 * outlast the test.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.in_stadium.ChallengeDetailActivity;
import com.daldalor.fan_engine.activities.posting.FanChallengePostActivity;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fan challenges at the stadium: the event's challenge is listed, an empty answer is refused, an answer is sent. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesFragmentTest {

    @After
    public void leave() {
        InStadiumFragmentTest.awayFromTheStadium();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void aChallengeIsListedAndAnswered() {
        InStadiumFragmentTest.open(null);
        TestSupport.signIn("ben@example.com");
        InStadiumFragmentTest.atTheStadium();
        TennisTabBarActivity tabBar = InStadiumFragmentTest.open("daldalor://challenges");
        ChallengesFragment challenges = InStadiumFragmentTest.page(InStadiumFragmentTest.fanCentral(tabBar), ChallengesFragment.class);
        View list = challenges.getView().findViewById(R.id.recyclerView);
        // The challenge list arrives after the page is shown, so each poll forces a new layout
        // with laidOut to bind rows that were added since the last one.
        assertTrue(await(() -> InStadiumFragmentTest.find(InStadiumFragmentTest.laidOut(list), "Racket selfie") != null, 15));

        InStadiumFragmentTest.tap(list, "Racket selfie");
        Intent detail;
        // Drains the started-activity queue until the challenge detail appears, skipping any other
        // screen started before it; the loop ends with null if no detail was started.
        do {
            detail = shadowOf(tabBar).getNextStartedActivity();
        } while (detail != null && !ChallengeDetailActivity.class.getName().equals(detail.getComponent().getClassName()));
        assertNotNull("the challenge's detail opens", detail);
        // Robolectric does not launch started activities, so the detail screen is built from the
        // captured intent and its text is searched in the window's decor view.
        ChallengeDetailActivity details = Robolectric.buildActivity(ChallengeDetailActivity.class, detail).setup().get();
        View shown = details.getWindow().getDecorView();
        assertTrue(await(() -> InStadiumFragmentTest.find(InStadiumFragmentTest.laidOut(shown), "Show us your best racket selfie from the stands.") != null, 10));
        details.finish();

        // Takes the first enterChallengeButton found in the laid-out list's view tree.
        View accept = InStadiumFragmentTest.laidOut(list).findViewById(R.id.enterChallengeButton);
        accept.performClick();
        Intent post;
        do {
            post = shadowOf(tabBar).getNextStartedActivity();
        } while (post != null && !FanChallengePostActivity.class.getName().equals(post.getComponent().getClassName()));
        assertNotNull("the challenge's post screen opens", post);

        FanChallengePostActivity answer = Robolectric.buildActivity(FanChallengePostActivity.class, post).setup().get();
        View submit = answer.findViewById(R.id.submitButton);
        // Submit is tapped with the text entry still empty; idling the main looper runs whatever
        // the tap posted before the test checks that the activity stays open.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("an empty answer is not sent", answer.isFinishing());

        ((EditText) answer.findViewById(R.id.textEntry)).setText("Racket up in row F " + System.nanoTime());
        submit.performClick();
        // Sending happens asynchronously, so the test polls until the activity finishes and then
        // expects it to have set RESULT_OK.
        assertTrue(await(answer::isFinishing, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
    }
}
