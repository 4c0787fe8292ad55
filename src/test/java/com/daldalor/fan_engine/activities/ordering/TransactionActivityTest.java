/*
 * Signs a fan in, records two coin entries on the server through the test control endpoint, then
 * goes from the profile dialog on the tab bar to the transaction list and checks the order of its
 * rows. The fan id is read after sign-in so that both control calls write to the same account the
 * screens show. The after hook logs out so that the next test starts signed out.
 */
package com.daldalor.fan_engine.activities.ordering;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.fragments.in_stadium.ProfileDialogFragment;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Transaction history from the profile card: the fan's coin transactions as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    @After
    public void signOut() {
        // Logout runs only when a session exists, so the hook does nothing when a test failed
        // before it signed in.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void profileCardOpensTheFansTransactions() {
        TestSupport.signIn("ada@example.com");
        String fanId = UserManager.getInstance().getFanId();
        // The two amounts, +7 and -7, net to zero, so the test adds two history rows while the
        // coins it adds and removes cancel out.
        TestSupport.control("/control/coins", "{\"fanId\":\"" + fanId + "\",\"amount\":7,\"description\":\"Trivia bonus\"}");
        TestSupport.control("/control/coins", "{\"fanId\":\"" + fanId + "\",\"amount\":-7,\"description\":\"Trivia correction\"}");

        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class).setup().get();
        // The dialog is created with a null fan and shown under the same tag that the lookup below
        // uses.
        ProfileDialogFragment.Companion.newInstance((com.daldalor.fan_engine.api.models.user.Fan) null)
                .show(tabBar.getSupportFragmentManager(), "fragment_profile_dialog");
        // Fragment transactions are committed asynchronously, so the pending ones are run here;
        // otherwise findFragmentByTag and getView could return nothing yet.
        tabBar.getSupportFragmentManager().executePendingTransactions();
        ProfileDialogFragment profile = (ProfileDialogFragment) tabBar.getSupportFragmentManager().findFragmentByTag("fragment_profile_dialog");
        profile.getView().findViewById(R.id.transactionHistoryButton).performClick();
        // Under Robolectric the click only records the intent, and the test builds that screen
        // itself below.
        Intent next = shadowOf(tabBar).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), next.getComponent().getClassName());

        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class, next).setup().get();
        ListView list = transactions.findViewById(R.id.transactionListView);
        // The adapter fills from a server reply, so the test polls with a limit of 10. It asks for
        // at least two rows rather than exactly two because earlier runs may have left entries.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2, 10));
        // Newest first.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("Trivia correction"));
        // The bonus was recorded first, so finding it in row 1 under the correction confirms the
        // newest-first order.
        assertTrue(String.valueOf(list.getAdapter().getItem(1)).startsWith("Trivia bonus"));
    }
}
