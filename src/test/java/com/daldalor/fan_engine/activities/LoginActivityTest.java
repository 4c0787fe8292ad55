/*
 * Robolectric tests that walk sign-in through the real screens. Each test starts signed out, with
 * the app strings loaded by a splash screen. It opens Settings through the tab bar's deep-link
 * extra, taps sign in to reach LoginActivity, picks e-mail or phone on the first sheet and fills
 * the input dialog that follows. Robolectric only records the intents a screen starts, so the
 * helpers take the next recorded intent, check its class and build that activity from it. Every
 * controller built this way goes into the static opened list, so the @After step can pause it and
 * sign out.
 */
package com.daldalor.fan_engine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.profile.SettingsActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Sign-in by e-mail or SMS: from Settings' sign-in button through the login sheet and the confirmation code, and back. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Holds every controller built by open or openSettings, so signOut can pause them all; it is
     * static because the helpers that fill it are static, and it is cleared after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() {
        // Every flow below checks who is signed in only after a code is confirmed, so each test
        // must begin with no one logged in.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
        // the launcher loads the app's strings, as on every start
        open(TennisSplashActivity.class, null);
        // Blocks until the strings have arrived, because the titles and error texts compared later
        // are read from AppStringManager by key.
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
    }

    @After
    public void signOut() {
        // screens left open would go on hearing the bus in later tests
        for (ActivityController<?> screen : opened) screen.pause();
        // Emptied so the next test pauses only its own screens, not ones this test already paused.
        opened.clear();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    /** daldalor://settings → sign in → e-mail of an unknown fan: sign-up, code, signed in, back on Settings. */
    @Test
    public void emailSignInOfANewFanSignsUpConfirmsTheCodeAndReturnsToSettings() {
        // nanoTime gives a new address on each run, so the server does not know the fan and the
        // sign-up path is taken.
        String email = "new" + System.nanoTime() + "@example.com";
        ActivityController<SettingsActivity> settings = openSettings();
        LoginActivity login = openLogin(settings.get());

        chooseEmailOrPhone(R.id.emailButton);
        // Choosing e-mail opens a second dialog, so the latest dialog is now the input sheet
        // rather than the first sheet.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.emailAddressField).findViewById(R.id.editText)).setText(email);
        // The sign-in button is an included layout; button() returns the inner view that takes the
        // click.
        button(input.getWindow().getDecorView(), R.id.signInButton).performClick();

        // The code is taken from TestSupport rather than from the screen, so the test can type it
        // in as the fan would.
        String code = TestSupport.awaitCode(email);
        assertNotNull("the server sent no code after the sign-up fallback", code);
        // The next screen starts only after the request answers, so the test polls until
        // Robolectric has recorded an intent before it takes one.
        assertTrue(TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null, 10));
        Intent verify = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyAccountActivity.class.getName(), verify.getComponent().getClassName());
        // LoginActivity closes itself once it hands over to the verification screen.
        assertTrue(login.isFinishing());

        // The recorded intent is built into a real activity here, because Robolectric does not
        // start it by itself.
        VerifyAccountActivity screen = open(VerifyAccountActivity.class, verify);
        ((EditText) screen.findViewById(R.id.codeEditText)).setText(code);
        screen.findViewById(R.id.submitButton).performClick();
        // Success shows up in UserManager as a signed-in fan whose e-mail matches the one typed.
        assertTrue(TestSupport.await(() -> UserManager.getInstance().getFan() != null
                && email.equals(UserManager.getInstance().getFan().email), 10));
        assertTrue(screen.isFinishing());

        // back on the screen that asked for the sign-in
        settings.pause().resume();
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.loggedInView).getVisibility());
        assertEquals(View.GONE, settings.get().findViewById(R.id.loggedOutView).getVisibility());
    }

    /** The SMS field: a number that is not valid for the country is refused; a valid one is sent with its country code. */
    @Test
    public void smsSignInValidatesTheNumberAndSendsItWithTheCountryCode() {
        LoginActivity login = openLogin(openSettings().get());
        chooseEmailOrPhone(R.id.phoneButton);
        Dialog input = ShadowDialog.getLatestDialog();
        // The phone sheet opens on country code +1, which both the validity checks and the code
        // lookups below assume.
        assertEquals("+1", ((TextView) input.findViewById(R.id.countryCodeTextView)).getText().toString());
        EditText field = input.findViewById(R.id.phoneNumberField).findViewById(R.id.editText);
        TextInputLayout layout = input.findViewById(R.id.phoneNumberField).findViewById(R.id.textInputLayout);

        // Five digits are too short to be a valid number for +1, so the field must show the
        // localized error text.
        field.setText("12345");
        button(input.getWindow().getDecorView(), R.id.signInButton).performClick();
        assertEquals(AppStringManager.INSTANCE.getString("signup.modal.enterPhoneNumber.error.detail"), String.valueOf(layout.getError()));

        // Builds a ten-digit number that changes with each run: if nanoTime % 89999 is 1234, then
        // 10000 + 1234 = 11234, and the result is "2015511234".
        String number = "20155" + (10000 + (int) (System.nanoTime() % 89999));
        field.setText(number);
        button(input.getWindow().getDecorView(), R.id.signInButton).performClick();
        // A valid number must clear the error left by the first attempt.
        assertNull(layout.getError());
        // The code is looked up under the country code's digits followed by the number, the form
        // the app is expected to send.
        assertNotNull("no code for the number with its country code", TestSupport.awaitCode("1" + number));
        assertTrue(TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null, 10));
        assertEquals(VerifyAccountActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A number typed with its national prefix ("1" in the US) is sent once with the country code, not twice. */
    @Test
    public void smsSignInSendsANumberTypedWithItsNationalPrefixWithTheCountryCodeOnce() {
        LoginActivity login = openLogin(openSettings().get());
        chooseEmailOrPhone(R.id.phoneButton);
        Dialog input = ShadowDialog.getLatestDialog();
        // This is the same run-dependent number as in the test above, but it is typed with a
        // leading 1 below.
        String number = "20155" + (10000 + (int) (System.nanoTime() % 89999));
        ((EditText) input.findViewById(R.id.phoneNumberField).findViewById(R.id.editText)).setText("1" + number);
        button(input.getWindow().getDecorView(), R.id.signInButton).performClick();
        // The field held "1" + number and the lookup uses "1" + number, so if the app had added
        // the country code again, the code would be filed under "11" + number and this lookup
        // would find none.
        assertNotNull("no code for the number with its country code", TestSupport.awaitCode("1" + number));
        assertTrue(TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null, 10));
    }

    /** Once sent, the number is shown as typed when the sheet is built again, as after a look at the country list. */
    @Test
    public void smsSheetBuiltAgainShowsTheNumberWithoutItsCountryCode() {
        openLogin(openSettings().get());
        chooseEmailOrPhone(R.id.phoneButton);
        Dialog input = ShadowDialog.getLatestDialog();
        String number = "20155" + (10000 + (int) (System.nanoTime() % 89999));
        ((EditText) input.findViewById(R.id.phoneNumberField).findViewById(R.id.editText)).setText(number);
        // The number is sent first, because the rebuilt sheet is expected to show what was sent.
        button(input.getWindow().getDecorView(), R.id.signInButton).performClick();
        // Opening the country list and then closing it builds the phone sheet anew, so after the
        // close the latest dialog is the new sheet.
        input.findViewById(R.id.countryCodeDropdown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.closeImageView).performClick();
        assertEquals(number, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.phoneNumberField)
                .findViewById(R.id.editText)).getText().toString());
    }

    /** Harmless mistakes: an empty or malformed e-mail is refused before any request; a wrong code signs no one in. */
    @Test
    public void malformedEmailAndWrongCodeAreRefused() {
        LoginActivity login = openLogin(openSettings().get());
        chooseEmailOrPhone(R.id.emailButton);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.emailAddressField).findViewById(R.id.editText);
        TextInputLayout layout = input.findViewById(R.id.emailAddressField).findViewById(R.id.textInputLayout);
        String error = AppStringManager.INSTANCE.getString("signup.modal.enterEmail.error.detail");
        // The empty string, an address with no domain and one with no @ must each fail the e-mail
        // check; bad is passed as the message so a failure names the input.
        for (String bad : new String[]{"", "ada@", "ada.example.com"}) {
            field.setText(bad);
            button(input.getWindow().getDecorView(), R.id.signInButton).performClick();
            assertEquals(bad, error, String.valueOf(layout.getError()));
        }
        // The sheet is still open and no screen was started, which shows each refusal came before
        // any request.
        assertTrue(input.isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // ada is known: sign-in sends her a code; a wrong one is refused
        field.setText("ada@example.com");
        button(input.getWindow().getDecorView(), R.id.signInButton).performClick();
        String code = TestSupport.awaitCode("ada@example.com");
        assertNotNull(code);
        assertTrue(TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null, 10));
        VerifyAccountActivity screen = open(VerifyAccountActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) screen.findViewById(R.id.codeEditText)).setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.submitButton).performClick();
        // The refusal appears as an AppCompat alert once the server answers, so the test polls for
        // it to show.
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10));
        assertEquals(AppStringManager.INSTANCE.getString("verify.account.error"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No one is signed in, and the code screen stays open for another try.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    private static ActivityController<SettingsActivity> openSettings() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TennisTabBarActivity.class)
                .putExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT, "daldalor://settings");
        TennisTabBarActivity tabBar = open(TennisTabBarActivity.class, open);
        Intent settingsIntent = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        opened.add(settings);
        return settings;
    }

    /**
     * Taps Settings' sign-in button and builds the LoginActivity it asked for; the test fails if
     * any other screen was started.
     */
    private static LoginActivity openLogin(SettingsActivity settings) {
        button(settings.getWindow().getDecorView(), R.id.signInButton).performClick();
        Intent loginIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        return open(LoginActivity.class, loginIntent);
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** On the first sheet: tick the terms box and pick e-mail or phone. */
    private static void chooseEmailOrPhone(int buttonId) {
        // The terms box is ticked before the choice; both actions work on the latest dialog, which
        // must still be the first sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((CompoundButton) sheet.findViewById(R.id.loginCheck)).setChecked(true);
        button(sheet.getWindow().getDecorView(), buttonId).performClick();
    }

    /**
     * Buttons are included layouts that may wrap a view with id buttonView; the click goes to that
     * inner view when it exists, and to the include itself otherwise.
     */
    static View button(View root, int includeId) {
        View include = root.findViewById(includeId);
        View inner = include.findViewById(R.id.buttonView);
        return inner != null ? inner : include;
    }
}
