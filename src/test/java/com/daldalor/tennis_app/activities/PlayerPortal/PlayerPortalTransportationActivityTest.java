/*
 * Fills in the ride request form on a signed-in portal home and sends it, then checks that one new
 * message with the ride's details reaches the transportation chat. The date and time are set
 * straight into their text fields, while the places and the passenger count are picked through the
 * practice test's choose helper. Between those steps the test checks that the submit button
 * enables only once every field holds a value.
 */
package com.daldalor.tennis_app.activities.PlayerPortal;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.daldalor.tennis_app.PlayerPortalMessage;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.PlayerPortalMessagingChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A ride request: the form with the config's places, sent as a message of the transport chat. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPortalTransportationActivityTest {

    /**
     * The signed-in portal, which tearDown closes and signs out of after the test.
     */
    private ActivityController<PlayerPortalActivity> home;

    @After
    public void tearDown() {
        PlayerPortalActivityTest.close(home);
    }

    @Test
    public void aRideRequestIsSentToTheTransportChat() {
        home = PlayerPortalActivityTest.signedInHome();
        PlayerPortalActivity portal = home.get();
        portal.findViewById(R.id.buttonTransportation).findViewById(R.id.buttonView).performClick();
        Intent form = shadowOf(portal).getNextStartedActivity();
        PlayerPortalTransportationActivity transportation = Robolectric.buildActivity(PlayerPortalTransportationActivity.class, form).setup().get();
        View submit = transportation.findViewById(R.id.submitButton).findViewById(R.id.buttonView);
        // The helper's own list for the transportation chat is held, so the new message shows up
        // through this reference.
        List<PlayerPortalMessage> chat = PlayerPortalMessagingHelper.getInstance().messageListForCategory(PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION);
        int before = chat.size();

        // the date picker's range is the 2019 tournament's (TRANSPORTATION_START_DATE/END_DATE), so no day can be
        // picked now and no times are offered: the two fields are filled as the picker would
        ((EditText) transportation.findViewById(R.id.dateField).findViewById(R.id.editText)).setText("Sat, Aug 8");
        ((EditText) transportation.findViewById(R.id.timeField).findViewById(R.id.editText)).setText("21:00");
        // The pickup and destination options come from the portal config.
        PlayerPortalPracticeActivityTest.choose(transportation.findViewById(R.id.pickupField), "Official hotel");
        PlayerPortalPracticeActivityTest.choose(transportation.findViewById(R.id.destinationField), "Stadium");
        // a field left empty keeps the request from being sent
        assertFalse(submit.isEnabled());
        PlayerPortalPracticeActivityTest.choose(transportation.findViewById(R.id.passengerCountField), "2");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Intent next = shadowOf(transportation).getNextStartedActivity();
        // Sending the request opens the chat screen.
        assertEquals(PlayerPortalMessagingChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(await(() -> chat.size() == before + 1, 10));
        String body = chat.get(before).body;
        // Only the lines from Time through Child Seat are compared, so the start of the body goes
        // unchecked. Child Seat reads No because the test never sets one.
        assertTrue(body, body.contains("Time: 21:00\nPick up location: Official hotel\nDestination: Stadium\nPassengers: 2\nChild Seat: No"));
    }
}
