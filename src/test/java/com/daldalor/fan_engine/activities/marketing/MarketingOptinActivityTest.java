/*
 * Tests the marketing opt-in form, which shows its fields in a dialog sheet. One test opens the
 * form from a deep link on the tab bar. It submits an empty last name and an e-mail without "@"
 * and expects both fields flagged and the form still open. After fixing them it submits again, and
 * the form must close and the server's marketing users must hold the entry. Two tests check how
 * the phone formatter handles backspace and an eleventh digit. The last test drives
 * splash-to-tab-bar starts through the stored launch count and checks that the form pops up on the
 * third launch and is not shown again that day once closed.
 */
package com.daldalor.fan_engine.activities.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The marketing opt-in form: opened by its link or by the tab bar on the third launch; it checks its fields and posts. */
@RunWith(RobolectricTestRunner.class)
public class MarketingOptinActivityTest {

    @Test
    public void linkOpensTheFormWhichChecksItsFieldsAndPosts() {
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication()); // as a start's splash does
        // The form reads its labels and messages from the app strings, so the test waits until
        // they are all loaded.
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
        // A launch count of 0 means any form the tab bar starts here comes from the link, not from
        // the third-launch popup.
        PreferenceUtils.setPreference(MarketingOptinActivity.PREF_COUNT_APP_LAUNCH, 0);
        // getIntent sits on the Kotlin companion object and carries the deep link the tab bar
        // routes to the form.
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class,
                TennisTabBarActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "daldalor://marketingOptIn")).setup().get();
        Intent next = startedBy(tabBar).stream()
                .filter(i -> MarketingOptinActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
        assertTrue(next != null);

        MarketingOptinActivity form = Robolectric.buildActivity(MarketingOptinActivity.class, next).setup().get();
        // The form's fields live in a dialog, so every field is looked up on that dialog rather
        // than on the activity.
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.firstNameField, "Ines");
        type(sheet, R.id.emailField, "ines.optin-at-example.com");
        type(sheet, R.id.phoneField, "4165551234");
        // The formatter groups ten digits as "(ddd) ddd-dddd", so "4165551234" shows as "(416)
        // 555-1234".
        assertEquals("(416) 555-1234", field(sheet, R.id.phoneField).getEditText().getText().toString());
        pickOptIns(sheet);

        // An empty last name and an e-mail without "@": both are flagged, nothing is sent.
        sheet.findViewById(R.id.submitBtn).performClick();
        // Only the e-mail error text is checked word for word. For the last name it is enough that
        // some error is set.
        assertEquals("Please enter a valid email address.", String.valueOf(field(sheet, R.id.emailField).getError()));
        assertTrue(field(sheet, R.id.nameField).getError() != null);
        assertFalse(form.isFinishing());

        type(sheet, R.id.nameField, "Okafor");
        type(sheet, R.id.emailField, "ines.optin@example.com");
        sheet.findViewById(R.id.submitBtn).performClick();
        // A valid submit closes the form at once, before the server has the data.
        assertTrue(form.isFinishing());
        // The default passed here is true, so the preference must have been written as false for
        // the check to pass.
        assertFalse(PreferenceUtils.getPreferenceBool(MarketingOptinActivity.PREF_CAN_POPUP, true));
        // The post reaches the server asynchronously. find returns null until the user is listed,
        // which keeps the poll going.
        assertTrue(TestSupport.await(() -> find("ines.optin@example.com") != null, 10));
        JsonObject user = find("ines.optin@example.com");
        assertEquals("Okafor", user.get("lastName").getAsString());
        // The server holds bare digits. The brackets, space and dash were only for display.
        assertEquals("4165551234", user.get("phoneNumber").getAsString());
        // pickOptIns chose e-mail and a yes for "qualifying" only, so the phone opt-in is false
        // and contexts holds one value.
        assertTrue(user.get("emailOptIn").getAsBoolean());
        assertFalse(user.get("phoneOptIn").getAsBoolean());
        assertEquals("[\"qualifying\"]", user.get("contexts").toString());
    }

    /** Backspace in the phone field deletes past the formatter's separators. */
    @Test
    public void backspaceErasesThePhoneNumber() {
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
        Robolectric.buildActivity(MarketingOptinActivity.class).setup();
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.phoneField, "4165551234");
        // Five deletions from the end of "(416) 555-1234" must leave its first six digits, still
        // formatted, as "(416) 555".
        for (int i = 0; i < 5; i++) {
            Editable text = field(sheet, R.id.phoneField).getEditText().getText();
            text.delete(text.length() - 1, text.length());
        }
        assertEquals("(416) 555", field(sheet, R.id.phoneField).getEditText().getText().toString());
    }

    /** An eleventh digit typed without "+" is left off the shown number, and off the one sent. */
    @Test
    public void theNumberSentIsTheNumberShown() {
        AppStringManager.INSTANCE.loadStrings(RuntimeEnvironment.getApplication());
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
        MarketingOptinActivity form = Robolectric.buildActivity(MarketingOptinActivity.class).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.firstNameField, "Ola");
        type(sheet, R.id.nameField, "Berg");
        type(sheet, R.id.emailField, "ola.optin@example.com");
        // Eleven digits with no leading "+". Only the first ten are kept, so "14165551234" shows
        // as "(141) 655-5123".
        type(sheet, R.id.phoneField, "14165551234");
        assertEquals("(141) 655-5123", field(sheet, R.id.phoneField).getEditText().getText().toString());
        pickOptIns(sheet);
        sheet.findViewById(R.id.submitBtn).performClick();
        assertTrue(form.isFinishing());
        assertTrue(TestSupport.await(() -> find("ola.optin@example.com") != null, 10));
        // The number sent is the ten shown digits without formatting, "1416555123", and not the
        // eleven typed.
        assertEquals("1416555123", find("ola.optin@example.com").get("phoneNumber").getAsString());
    }

    /** Launches are counted by the launcher: the third pops the form up; closed, it waits for another day. */
    @Test
    public void theThirdLaunchPopsTheFormUpOncePerDay() {
        // With onboarding and the tutorial marked seen, accept on the splash leads straight to the
        // tab bar.
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);
        PreferenceUtils.setPreference(MarketingOptinActivity.PREF_CAN_POPUP, true);
        // Starting the count at 1 makes the next launch the second.
        PreferenceUtils.setPreference(MarketingOptinActivity.PREF_COUNT_APP_LAUNCH, 1);

        // The second launch must not open the form. The count read afterwards shows the launch was
        // counted, going from 1 to 2.
        assertFalse(launchOpensTheForm());
        assertEquals(2, PreferenceUtils.getPreferenceInt(MarketingOptinActivity.PREF_COUNT_APP_LAUNCH, 0));
        assertTrue(launchOpensTheForm());

        MarketingOptinActivity form = Robolectric.buildActivity(MarketingOptinActivity.class).setup().get();
        // Closing the sheet finishes the form and stores today's date in dd-MM-yyyy form as the
        // last day it was shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeSheet).performClick();
        assertTrue(form.isFinishing());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                PreferenceUtils.getPreferenceStr(MarketingOptinActivity.LAST_SHOWN_DATE));
        // A third-or-later launch on the same day as that stored date must not open the form
        // again.
        assertFalse(launchOpensTheForm());
    }

    /** A start from the launcher through accept to the tab bar: whether the tab bar opens the form. */
    private static boolean launchOpensTheForm() {
        // This depends on the preferences set by the caller, so that accept's next started
        // activity is the tab bar.
        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class).setup().get();
        splash.findViewById(R.id.acceptButton).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, next).setup().get();
        return startedBy(tabBar).stream()
                .anyMatch(i -> MarketingOptinActivity.class.getName().equals(i.getComponent().getClassName()));
    }

    /**
     * Idles the main looper so posted starts have run, then drains the activity's started-intent
     * queue in order. The intents are consumed, so a later call sees only newer starts.
     */
    private static List<Intent> startedBy(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            started.add(i);
        }
        return started;
    }

    /** By e-mail; yes to the first context ("qualifying"), no to the other. */
    private static void pickOptIns(Dialog sheet) {
        sheet.findViewById(R.id.emailBTn).performClick();
        sheet.findViewById(R.id.mtlYes).performClick();
        sheet.findViewById(R.id.torNo).performClick();
    }

    /**
     * The generic findViewById is cast to TextInputLayout, so an id of any other view type throws
     * ClassCastException.
     */
    private static TextInputLayout field(Dialog sheet, int id) {
        return sheet.findViewById(id);
    }

    /**
     * setText on the inner EditText runs its text watchers, which is how the phone formatter gets
     * to reformat typed digits.
     */
    private static void type(Dialog sheet, int id, String text) {
        field(sheet, id).getEditText().setText(text);
    }

    private static List<JsonElement> users() {
        List<JsonElement> users = new ArrayList<>();
        // Posting a null body to the control endpoint returns an object whose "users" array lists
        // every marketing user the server holds.
        TestSupport.control("/control/marketing_users", null).getAsJsonObject().getAsJsonArray("users").forEach(users::add);
        return users;
    }

    private static JsonObject find(String email) {
        // Returns the first user whose "emailAddress" matches, or null when none does. Callers
        // poll on that null.
        return users().stream().map(JsonElement::getAsJsonObject)
                .filter(u -> email.equals(u.get("emailAddress").getAsString())).findFirst().orElse(null);
    }
}
