/*
 * Fills in the practice court form on a signed-in portal home and sends it, then checks that the
 * request arrives as one new message in the practice chat with its fields in a fixed order. The
 * date offered comes from the portal config that signedInHome waited for. choose picks options in
 * the app's drop-down dialogs and is also used by the transportation test; editText finds the text
 * box inside the partner dialog.
 */
package com.daldalor.tennis_app.activities.PlayerPortal;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldalor.tennis_app.PlayerPortalMessage;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.PlayerPortalMessagingChatActivity;
import com.daldalor.tennis_app.services.TennisService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A practice court request: the form with the config's days, sent as a message of the practice chat. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPortalPracticeActivityTest {

    /**
     * The signed-in portal, which tearDown closes and signs out of after the test.
     */
    private ActivityController<PlayerPortalActivity> home;

    @After
    public void tearDown() {
        PlayerPortalActivityTest.close(home);
    }

    /** Opens a drop-down field and chooses the named option in its list. */
    static void choose(View field, String option) {
        // Clicking the field's inner EditText opens its options dialog, which ShadowDialog then
        // reports as the latest dialog.
        field.findViewById(R.id.editText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup options = dialog.findViewById(R.id.mainLayout);
        // Every row whose name matches exactly is clicked. If no row matches, nothing is chosen,
        // but OK is still pressed.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (option.equals(((TextView) options.getChildAt(i).findViewById(R.id.nameText)).getText().toString())) {
                options.getChildAt(i).findViewById(R.id.filterLayout).performClick();
            }
        }
        // OK confirms the choice, which fills the field.
        dialog.findViewById(R.id.okButton).performClick();
    }

    @Test
    public void aPracticeCourtRequestIsSentToThePracticeChat() {
        home = PlayerPortalActivityTest.signedInHome();
        PlayerPortalActivity portal = home.get();
        portal.findViewById(R.id.buttonPractice).findViewById(R.id.buttonView).performClick();
        PlayerPortalPracticeActivity practice = Robolectric.buildActivity(PlayerPortalPracticeActivity.class,
                shadowOf(portal).getNextStartedActivity()).setup().get();
        View submit = practice.findViewById(R.id.submitButton).findViewById(R.id.buttonView);
        // The helper's own list for the practice chat is held, so a message it receives later is
        // visible through this reference.
        List<PlayerPortalMessage> chat = PlayerPortalMessagingHelper.getInstance().messageListForCategory(PlayerPortalMessagingHelper.ChatCategory.PRACTICE);
        // The size before sending, so the test can wait for exactly one more message.
        int before = chat.size();

        // the days come from the config, as readable dates
        String day = TennisService.getInstance().getPlayerPortalConfig().practice.dates[1];
        choose(practice.findViewById(R.id.dateField), day);
        choose(practice.findViewById(R.id.timeField), "9:30");
        choose(practice.findViewById(R.id.durationField), "1 hour");
        // no partner yet: the request cannot be sent
        assertFalse(submit.isEnabled());
        practice.findViewById(R.id.partnerField).findViewById(R.id.editText).performClick();
        AlertDialog partner = (AlertDialog) ShadowDialog.getLatestDialog();
        // The partner name is typed into the first EditText found in the dialog's view tree.
        editText(partner.getWindow().getDecorView()).setText("Ines Volley");
        partner.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the work posted by the positive button runs before the
        // submit state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submit.isEnabled());

        submit.performClick();
        assertEquals(PlayerPortalMessagingChatActivity.class.getName(), shadowOf(practice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(await(() -> chat.size() == before + 1, 10));
        // The message body lists Date, Time, Partner and Duration on separate lines, in that
        // order.
        assertEquals("Date: " + day + "\nTime: 9:30\nPartner: Ines Volley\nDuration: 1 hour", chat.get(before).body);
    }

    /**
     * Searches the view tree depth-first and returns the first EditText it meets, or null if there
     * is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
