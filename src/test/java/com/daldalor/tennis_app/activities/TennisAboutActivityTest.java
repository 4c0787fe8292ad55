package com.daldalor.tennis_app.activities;

import static com.daldalor.tennis_app.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** About (daldalor://about): its links and version line, and the hidden super-user unlock. */
@RunWith(RobolectricTestRunner.class)
public class TennisAboutActivityTest {

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void start() {
        // Clears any super-user mode left by an earlier test, so the tap counts start from the
        // locked state.
        FanEngine.getInstance().setUserMode(null);
        open(TennisSplashActivity.class, null);
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
    }

    @After
    public void clearMode() {
        FanEngine.getInstance().setUserMode(null);
    }

    @Test
    public void aboutLinkShowsTheLinksAndTheVersion() {
        TennisAboutActivity about = openAbout();
        List<String> links = links(about);
        assertEquals(4, links.size());
        assertEquals("Terms of Use", links.get(0));
        assertEquals("Privacy Policy", links.get(1));
        assertEquals("Open Source Licenses", links.get(2));
        // The fourth row is the version line: Version, then at least one character, then the
        // number in parentheses; the line itself is the failure message.
        assertTrue(links.get(3), links.get(3).matches("Version .+ \\(4743\\)"));
    }

    /** Tapping the version unlocks super-user mode only after a multiple of five logo taps; again, it locks. */
    @Test
    public void versionTapTogglesSuperUserAfterFiveLogoTaps() {
        TennisAboutActivity about = openAbout();
        View logo = about.findViewById(R.id.logoImageView);
        // Four logo taps are not enough: the version tap that follows leaves the mode unset and
        // the list at four rows.
        for (int i = 0; i < 4; i++) logo.performClick();
        version(about).performClick();
        assertNull(FanEngine.getInstance().getUserModeEnum());
        assertEquals(4, links(about).size());

        // The fifth logo tap makes five in all, so the next version tap switches on super-user
        // mode.
        logo.performClick();
        version(about).performClick();
        assertEquals(FanEngine.UserModeEnum.MODE_SUPERUSER, FanEngine.getInstance().getUserModeEnum());
        List<String> links = links(about);
        // Unlocking adds a Debug Options row as the last link.
        assertEquals("Debug Options", links.get(links.size() - 1));

        ViewGroup main = about.findViewById(R.id.mainLayout);
        main.getChildAt(main.getChildCount() - 1).performClick();
        assertEquals(TennisDebugOptionsActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // A second version tap with the mode on locks it again, and the extra row goes away.
        version(about).performClick();
        assertNull(FanEngine.getInstance().getUserModeEnum());
        assertEquals(4, links(about).size());
    }

    /**
     * The tab bar turns the deep link into a start of the About screen; that recorded intent is
     * checked and then used to build About.
     */
    static TennisAboutActivity openAbout() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TennisTabBarActivity.class)
                .putExtra(TennisTabBarActivity.EXTRA_OPEN_FRAGMENT, "daldalor://about");
        TennisTabBarActivity tabBar = open(TennisTabBarActivity.class, open);
        Intent intent = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(TennisAboutActivity.class.getName(), intent.getComponent().getClassName());
        return open(TennisAboutActivity.class, intent);
    }

    /**
     * Reads the label of each row under mainLayout; every child must have a linkTextView, or the
     * call fails with a null pointer.
     */
    static List<String> links(android.app.Activity activity) {
        ViewGroup main = activity.findViewById(R.id.mainLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); i++) {
            TextView label = main.getChildAt(i).findViewById(R.id.linkTextView);
            out.add(label.getText().toString());
        }
        return out;
    }

    /**
     * The version row is found by position: index 3, the same row links reports as its fourth
     * entry.
     */
    private static View version(TennisAboutActivity about) {
        ViewGroup main = about.findViewById(R.id.mainLayout);
        return main.getChildAt(3);
    }
}
