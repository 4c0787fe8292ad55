/*
 * Robolectric test of the About screen's links. Each link is found by its localized label and
 * tapped, and the intent it starts is checked and built into the named screen. The terms and
 * privacy screens take their titles from app strings and poll until the body holds a known phrase.
 * The licences link opens a WebView on a bundled asset page.
 */
package com.daldalor.fan_engine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisAboutActivity;
import com.daldalor.tennis_app.activities.TennisSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;

/** Terms, privacy policy and licences from the About screen's links; the texts come from the server. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsActivityTest {

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void aboutLinksOpenTermsPrivacyAndLicences() {
        // The splash screen is opened first only so that the app strings load, because every link
        // lookup and title check reads them.
        TestSupport.open(TennisSplashActivity.class, null);
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
        TennisAboutActivity about = TestSupport.open(TennisAboutActivity.class, null);

        PrivacyTermsActivity terms = open(about, "about.terms.button.label");
        assertEquals(AppStringManager.INSTANCE.getString("terms.terms.title"), terms.getTitle().toString());
        TextView body = terms.findViewById(R.id.bodyTextView);
        // The body fills in only after its text arrives, so the check polls instead of reading the
        // text once.
        assertTrue(TestSupport.await(() -> body.getText().toString().contains("Be kind in the fan stream"), 10));

        PrivacyTermsActivity privacy = open(about, "about.privacy.button.label");
        assertEquals(AppStringManager.INSTANCE.getString("terms.privacy.title"), privacy.getTitle().toString());
        TextView privacyBody = privacy.findViewById(R.id.bodyTextView);
        assertTrue(TestSupport.await(() -> privacyBody.getText().toString().contains("keeps your name"), 10));

        link(about, "about.opensource.button.label").performClick();
        Intent licences = shadowOf(about).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), licences.getComponent().getClassName());
        LicensesActivity screen = TestSupport.open(LicensesActivity.class, licences);
        // Licences come from an asset page, so the test checks only the URL the WebView loaded,
        // not the page text.
        assertEquals("file:///android_asset/html/licenses.html", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Taps the link labelled by this string key and builds the screen it started; the terms and
     * privacy links both lead to PrivacyTermsActivity.
     */
    private static PrivacyTermsActivity open(TennisAboutActivity about, String label) {
        link(about, label).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyTermsActivity.class.getName(), intent.getComponent().getClassName());
        return TestSupport.open(PrivacyTermsActivity.class, intent);
    }

    /** The About link whose text is the app string under this key. */
    static View link(android.app.Activity about, String key) {
        // Children without a linkTextView are skipped, and a label matches when it starts with the
        // string, so extra text after it still counts; the first match is used, and no match fails
        // the test.
        ViewGroup links = about.findViewById(R.id.mainLayout);
        String text = AppStringManager.INSTANCE.getString(key);
        for (int i = 0; i < links.getChildCount(); i++) {
            View link = links.getChildAt(i);
            TextView label = link.findViewById(R.id.linkTextView);
            if (label != null && label.getText().toString().startsWith(text)) return link;
        }
        throw new AssertionError("no link " + text);
    }
}
