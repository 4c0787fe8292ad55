/*
 * Loads the app's strings through the splash screen, opens the tab bar on the rewards deep link,
 * signs a user in and moves the rewards hub's pager to the Balance page. The hub's child fragment
 * manager is kept in a field for the redeem helper, which goes through the redeem button's chooser
 * and the manual-entry dialog and returns the status dialog found under the given tag. A single
 * test redeems a typed code, a scanned code, then a reused and an unknown code, checking the
 * balance against the starting value each time. The order matters: the reused code only fails
 * because it already succeeded earlier in the test.
 */
package com.daldalor.fan_engine.fragments.account;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.fragments.ordering.RewardsDialogFragment;
import com.daldalor.fan_engine.fragments.statusdialog.FailureStatusDialogFragment;
import com.daldalor.fan_engine.fragments.statusdialog.SuccessStatusDialogFragment;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Redeeming a rewards code from the rewards hub's Balance page: typed in or scanned, sent to the server, answered by a status dialog. */
@RunWith(RobolectricTestRunner.class)
public class BalanceFragmentTest {

    /**
     * Null until the test has opened the hub; redeem() must not run before then.
     */
    private FragmentManager pages;

    @After
    public void signOut() {
        // Logs out only when a session exists, since the test can fail before signing in.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    private DialogFragment redeem(String code, String resultTag) {
        // Fails with an AssertionError if no BalanceFragment is among the hub's pages.
        pages.getFragments().stream().filter(f -> f instanceof BalanceFragment).findFirst().orElseThrow(AssertionError::new)
                .getView().findViewById(R.id.redeemRewardsButton).findViewById(R.id.buttonView).performClick();
        // Idles the main looper so the chooser dialog the button opens is showing before it is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "Manual entry", then the code typed into the manual dialog.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog manual = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The manual dialog's custom view is expected to be the EditText itself.
        EditText field = (EditText) shadowOf(manual).getView();
        field.setText(code);
        manual.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success and failure status dialogs are added under different tags, so the tag picks
        // which outcome the caller waits for.
        assertTrue(await(() -> pages.findFragmentByTag(resultTag) != null, 10));
        return (DialogFragment) pages.findFragmentByTag(resultTag);
    }

    @Test
    public void typedOrScannedCodeRaisesTheBalanceAndAUsedOrUnknownCodeFails() {
        // The launcher loads the app's strings from the server.
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        // A known string arriving with its expected value shows that the strings have loaded.
        assertTrue(await(() -> "Rewards".equals(AppStringManager.INSTANCE.getString("rewards.title")), 10));
        ActivityController<TennisTabBarActivity> controller = Robolectric.buildActivity(TennisTabBarActivity.class,
                TennisTabBarActivity.Companion.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "daldalor://rewardsStore"));
        TennisTabBarActivity tabBar = controller.setup().get();
        TestSupport.signIn("ben@example.com");
        // The balance arrives after sign-in, so it is polled until set.
        assertTrue(await(() -> UserManager.getInstance().getBalance() != null, 10));
        RewardsDialogFragment hub = (RewardsDialogFragment) tabBar.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RewardsDialogFragment).findFirst().orElseThrow(AssertionError::new);
        ((ViewPager) hub.getView().findViewById(R.id.tabViewPager)).setCurrentItem(1);
        pages = hub.getChildFragmentManager();
        // Later checks are relative to this starting balance, so earlier balances on the account
        // do not matter.
        double before = UserManager.getInstance().getRewardsBalance();

        DialogFragment success = redeem("ACE2020", "onRewardsCodeSubmittedSuccess");
        // The first code adds 50; the 0.001 delta allows for rounding in the double balance.
        assertEquals(before + 50, UserManager.getInstance().getRewardsBalance(), 0.001);
        TextView shown = hub.getView().findViewById(R.id.bucksTextView);
        // The hub's label must show exactly the manager's formatted balance after the redeem.
        assertEquals(UserManager.getInstance().getFormattedRewardsBalance(), shown.getText().toString());
        // The success dialog closes itself after 3 s, even with the app in the background by then.
        controller.pause().stop();
        // The limit of 5 is above the 3 s the success dialog waits, so it must remove itself while
        // the activity is stopped.
        assertTrue(await(() -> !success.isAdded(), 5));
        // Brings the tab bar back to resumed before the next clicks.
        controller.start().resume();

        // Scanned: the scanner's answer is redeemed the same way.
        pages.getFragments().stream().filter(f -> f instanceof BalanceFragment).findFirst().orElseThrow(AssertionError::new)
                .getView().findViewById(R.id.redeemRewardsButton).findViewById(R.id.buttonView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Item 1 of the chooser starts the scanner for a result instead of the manual dialog.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(tabBar).getNextStartedActivityForResult();
        // The scanner's answer is returned in the SCAN_RESULT extra, as the code to redeem.
        shadowOf(tabBar).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "VOLLEY"));
        // The scanned code adds 25, taking the balance to 75 above the start; exact equality is
        // used here inside the wait.
        assertTrue(await(() -> UserManager.getInstance().getRewardsBalance() == before + 75, 10));

        DialogFragment used = redeem("ACE2020", "onRewardsCodeSubmittedFailure");
        // Reusing the first code must produce the failure dialog type, not only the failure tag.
        assertTrue(used instanceof FailureStatusDialogFragment);
        assertEquals("This code was already redeemed.", used.getArguments().getString("message"));
        used.dismiss();
        // Dismissing and running pending transactions removes the old failure dialog, so the next
        // lookup under the same tag cannot return it at once.
        pages.executePendingTransactions();
        DialogFragment unknown = redeem("NOSUCHCODE", "onRewardsCodeSubmittedFailure");
        assertEquals("This code is not valid.", unknown.getArguments().getString("message"));
        // Neither failed code changes the balance.
        assertEquals(before + 75, UserManager.getInstance().getRewardsBalance(), 0.001);
    }
}
