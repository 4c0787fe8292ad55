/*
 * Robolectric tests that drive the splash activity through four paths: the accept button, the
 * terms and privacy links, the skip-tour link and the app version check. The helper
 * splashWithStrings builds one splash to start loading the server's app strings, waits until a
 * known key resolves, then builds a second splash that renders with them. The version test
 * registers versionAnswers on the shared MainBus so it can count AppVersionFetched events.
 * versionDialogFor then rebuilds the splash under different installed versions and picks out only
 * the dialogs shown since that call began.
 */
package com.daldalor.tennis_app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.daldalor.fan_engine.AppPageCacheManager;
import com.daldalor.fan_engine.activities.PrivacyTermsActivity;
import com.daldalor.fan_engine.api.events.appversion.AppVersionEvent;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.fragments.TennisHomeFragment;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/** The start: the launcher's accept leads a returning fan to the tab bar, which opens on its home tab. */
@RunWith(RobolectricTestRunner.class)
public class TennisSplashActivityTest {

    @Test
    public void acceptLeadsToTheTabBarHome() {
        // With all three seen flags set, the test expects accept to start the tab bar directly.
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);

        // setup() runs the activity through create, start and resume, so its views exist before
        // the click.
        TennisSplashActivity splash = Robolectric.buildActivity(TennisSplashActivity.class).setup().get();
        splash.findViewById(com.daldalor.tennis_app.R.id.acceptButton).performClick();
        // getNextStartedActivity pops the intent the shadow recorded for the click; the same
        // intent then builds the tab bar, so any extras carry over.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TennisTabBarActivity.class.getName(), next.getComponent().getClassName());

        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, next).setup().get();
        // Idling the main looper lets posted fragment transactions commit before the fragment list
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabBar.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TennisHomeFragment));
    }

    /** The splash loads the server's app strings (its terms line is made of them) and its app pages. */
    @Test
    public void termsAndPrivacyLinksShowTheServersText() {
        TennisSplashActivity splash = splashWithStrings();
        // The privacy/terms screen is checked for page text below, so the test polls with a limit
        // of 10 until the page cache holds a non-empty list.
        assertTrue(TestSupport.await(() -> AppPageCacheManager.getInstance().getLoadedAppPages() != null
                && !AppPageCacheManager.getInstance().getLoadedAppPages().isEmpty(), 10));
        TextView note = splash.findViewById(R.id.introNoteTextView);
        assertTrue(note.getText().toString().contains("the Terms of Use and the Privacy Policy"));

        // tapLink calls the span's onClick, which records a started activity; shown consumes that
        // intent before the next link is tapped.
        tapLink(note, "Terms of Use");
        assertTrue(shown(shadowOf(splash).getNextStartedActivity()).contains("Be kind in the fan stream"));
        tapLink(note, "Privacy Policy");
        assertTrue(shown(shadowOf(splash).getNextStartedActivity()).contains("Location is used only"));
    }

    @Test
    public void skipTourMarksTheTourSeenAndOpensTheApp() {
        // All three flags start false, so only the skip link can have set them by the time of the
        // asserts.
        PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", false);
        PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", false);
        PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", false);

        TennisSplashActivity splash = splashWithStrings();
        // Skip is a clickable span inside a TextView, not a plain button, so it is tapped through
        // tapLink.
        tapLink(splash.findViewById(R.id.skipOnboarding), "Skip");

        assertTrue(PreferenceUtils.getPreferenceBool("PREF_IS_ONBOARDING_SEEN"));
        assertTrue(PreferenceUtils.getPreferenceBool("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN"));
        assertTrue(PreferenceUtils.getPreferenceBool("PREF_IS_TUTORIAL_SEEN"));
        assertEquals(TennisTabBarActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server compares the installed version with its minimum (4.0) and latest (5.1). */
    @Test
    public void appVersionCheckAsksForAnUpdateWhenTheServerSaysSo() {
        // Registering before any splash is built means the first version answer is counted too.
        MainBus.getBus().register(versionAnswers);
        try {
            splashWithStrings();
            // splashWithStrings builds two splashes, each making one version check, so two answers
            // are expected.
            assertTrue(TestSupport.await(() -> versionAnswers.count == 2, 10));

            // 3.9 lies below the server's minimum, so the dialog must be the required form: not
            // cancelable, with Update as its positive button.
            AlertDialog required = versionDialogFor("3.9");
            assertEquals("Please update the app to keep using it.", shadowOf(required).getMessage().toString());
            assertFalse(shadowOf(required).isCancelable());
            assertEquals("Update", required.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

            // 5.0 lies between minimum and latest, so the optional dialog appears; its negative
            // button closes it once the looper idles.
            AlertDialog available = versionDialogFor("5.0");
            assertEquals("A new version of the app is available.", shadowOf(available).getMessage().toString());
            available.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(available.isShowing());

            // 5.1 equals the latest version, so no Update Available dialog is shown and the helper
            // returns null.
            assertNull(versionDialogFor("5.1"));
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this subscriber on
            // the shared bus for later tests.
            MainBus.getBus().unregister(versionAnswers);
        }
    }

    /**
     * JUnit makes a new test object for each test, so count starts at 0 every time.
     */
    private final VersionAnswers versionAnswers = new VersionAnswers();

    /**
     * Otto calls the subscriber once for each AppVersionFetched posted while it is registered; the
     * await lambdas poll count.
     */
    static class VersionAnswers {
        int count;

        @Subscribe
        public void onAppVersionFetched(AppVersionEvent.AppVersionFetched event) {
            count++;
        }
    }

    /** Starts the splash installed as the given version, waits for the server's answer and gives the last dialog. */
    private AlertDialog versionDialogFor(String installed) {
        // Overwriting versionName in the shadow package info makes the next splash report the
        // given installed version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = installed;
        // These snapshots limit the checks below to the answer and the dialogs caused by the
        // splash about to be built.
        int before = versionAnswers.count;
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        assertTrue(TestSupport.await(() -> versionAnswers.count > before, 10));
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // subList(shown, size) keeps only the new dialogs; String.valueOf avoids a null title, and
        // the first one titled Update Available is returned, or null if none is.
        return dialogs.subList(shown, dialogs.size()).stream()
                .filter(d -> d instanceof AlertDialog && "Update Available".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                .map(d -> (AlertDialog) d).findFirst().orElse(null);
    }

    /** A splash built once the server's strings are in (the first start of a run loads them). */
    private static TennisSplashActivity splashWithStrings() {
        // The first build starts loading the strings; the await confirms that terms.terms.label
        // has resolved before the second splash composes its terms line.
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        assertTrue(TestSupport.await(() -> "Terms of Use".equals(AppStringManager.INSTANCE.getString("terms.terms.label")), 10));
        return Robolectric.buildActivity(TennisSplashActivity.class).setup().get();
    }

    private static void tapLink(TextView view, String label) {
        // The cast expects the view's text to be Spanned; plain text would throw
        // ClassCastException here.
        Spanned text = (Spanned) view.getText();
        // Only a span covering exactly the label's text matches; the first match is clicked, and
        // if none matches the AssertionError lists the whole text.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (label.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link " + label + " in " + text);
    }

    /** Opens the privacy/terms screen and gives the text it shows once the server answered. */
    private static String shown(Intent intent) {
        // The intent must target the privacy/terms screen before that screen is built from it.
        assertEquals(PrivacyTermsActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyTermsActivity screen = Robolectric.buildActivity(PrivacyTermsActivity.class, intent).setup().get();
        TextView body = screen.findViewById(R.id.bodyTextView);
        // The await result is ignored: on time-out the text returned may be empty, and the
        // caller's contains check fails instead.
        TestSupport.await(() -> body.getText().length() > 0, 10);
        return body.getText().toString();
    }
}
