package com.daldalor.tennis_app.activities.PlayerPortal;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.PlayerPortalMessage;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.PlayerPortalMessagingChatActivity;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.daldalor.tennis_app.services.TennisService;
import com.daldalor.tennis_app.services.TennisWSService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A ride request: the form with the config's places, sent as a message of the transport chat. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPortalTransportationActivityTest {

    private ActivityController<PlayerPortalActivity> home;

    /** The app started with the portal link, signed in on the portal's home and its chats joined. */
    private PlayerPortalActivity signedInHome() {
        TennisService.getInstance().signOutOfPlayerPortal();
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);
        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("daldalor://playerPortal"))).setup().get();
        assertTrue(await(AppStringManager.INSTANCE::hasStrings, 10));
        splash.findViewById(R.id.acceptButton).performClick();
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // the start connects the live-scores socket, which first closes the portal's: let it settle
        assertTrue(await(() -> TennisWSService.getInstance().isConnected(), 10));
        home = Robolectric.buildActivity(PlayerPortalActivity.class, shadowOf(tabBar).getNextStartedActivity()).setup();
        ((EditText) home.get().findViewById(R.id.loginCodeField).findViewById(R.id.editText)).setText("ACE-123");
        home.get().findViewById(R.id.signInButton).findViewById(R.id.buttonView).performClick();
        assertTrue(await(() -> PlayerPortalMessagingHelper.getInstance().isConnected() && TennisService.getInstance().getPlayerPortalConfig() != null, 10));
        return home.get();
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
        PlayerPortalMessagingHelper.getInstance().disconnect();
        TennisService.getInstance().signOutOfPlayerPortal();
    }

    /** Opens a drop-down field and chooses the named option in its list. */
    private static void choose(View field, String option) {
        field.findViewById(R.id.editText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup options = dialog.findViewById(R.id.mainLayout);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (option.equals(((TextView) options.getChildAt(i).findViewById(R.id.nameText)).getText().toString())) {
                options.getChildAt(i).findViewById(R.id.filterLayout).performClick();
            }
        }
        dialog.findViewById(R.id.okButton).performClick();
    }

    @Test
    public void aRideRequestIsSentToTheTransportChat() {
        PlayerPortalActivity portal = signedInHome();
        portal.findViewById(R.id.buttonTransportation).findViewById(R.id.buttonView).performClick();
        Intent form = shadowOf(portal).getNextStartedActivity();
        PlayerPortalTransportationActivity transportation = Robolectric.buildActivity(PlayerPortalTransportationActivity.class, form).setup().get();
        View submit = transportation.findViewById(R.id.submitButton).findViewById(R.id.buttonView);
        List<PlayerPortalMessage> chat = PlayerPortalMessagingHelper.getInstance().messageListForCategory(PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION);
        int before = chat.size();

        // the date picker's range is the 2019 tournament's (TRANSPORTATION_START_DATE/END_DATE), so no day can be
        // picked now and no times are offered: the two fields are filled as the picker would
        ((EditText) transportation.findViewById(R.id.dateField).findViewById(R.id.editText)).setText("Sat, Aug 8");
        ((EditText) transportation.findViewById(R.id.timeField).findViewById(R.id.editText)).setText("21:00");
        choose(transportation.findViewById(R.id.pickupField), "Official hotel");
        choose(transportation.findViewById(R.id.destinationField), "Stadium");
        // a field left empty keeps the request from being sent
        assertFalse(submit.isEnabled());
        choose(transportation.findViewById(R.id.passengerCountField), "2");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Intent next = shadowOf(transportation).getNextStartedActivity();
        assertEquals(PlayerPortalMessagingChatActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(await(() -> chat.size() == before + 1, 10));
        String body = chat.get(before).body;
        assertTrue(body, body.contains("Time: 21:00\nPick up location: Official hotel\nDestination: Stadium\nPassengers: 2\nChild Seat: No"));
    }
}
