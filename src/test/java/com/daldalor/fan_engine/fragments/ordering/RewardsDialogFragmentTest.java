/*
 * Starts the launcher so the app strings load, then opens the tab bar with the rewards-store link
 * and signs a fan in. It checks that the rewards store reports open with three available products
 * in a set order. It then finds the rewards dialog among the tab bar's fragments and checks that
 * its pager holds two pages and its details list seven rows. Finally it switches to the second
 * page and waits for the bucks text to equal the fan's formatted balance. Sign-out after the test
 * keeps the session from carrying over.
 */
package com.daldalor.fan_engine.fragments.ordering;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.order.Product;
import com.daldalor.fan_engine.managers.RewardsStoreDataManager;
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

import java.util.stream.Collectors;

/** The rewards hub: daldalor://rewardsStore opens the rewards dialog with its pages, the store's catalogue and the fan's balance. */
@RunWith(RobolectricTestRunner.class)
public class RewardsDialogFragmentTest {

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void rewardsLinkShowsHowItWorksCatalogueAndBalance() {
        // The launcher loads the app's strings from the server.
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        // The "Rewards" title string marks that the strings have arrived. The first page title is
        // compared to the same text below.
        assertTrue(await(() -> "Rewards".equals(AppStringManager.INSTANCE.getString("rewards.title")), 10));
        // The link goes in through the tab bar's intent helper, so the tab bar itself must open
        // the dialog.
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class,
                TennisTabBarActivity.Companion.getIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                        "daldalor://rewardsStore")).setup().get();
        TestSupport.signIn("cleo@example.com");
        assertTrue(await(() -> RewardsStoreDataManager.getInstance().isStoreOpen(), 10));
        // Joining the names fails on any change in which products are listed or in their order.
        assertEquals("Tournament Cap, Court Towel, Signed Ball", RewardsStoreDataManager.getInstance().getAvailableProducts()
                .stream().map(p -> p.name).collect(Collectors.joining(", ")));

        // orElseThrow with AssertionError fails the test when the link did not open the dialog.
        RewardsDialogFragment dialog = (RewardsDialogFragment) tabBar.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RewardsDialogFragment).findFirst().orElseThrow(AssertionError::new);
        ViewPager pager = dialog.getView().findViewById(R.id.tabViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Rewards", pager.getAdapter().getPageTitle(0));
        RecyclerView details = dialog.getView().findViewById(R.id.detailsRecyclerView);
        assertEquals(7, details.getAdapter().getItemCount());

        pager.setCurrentItem(1);
        // The balance is fetched after sign-in. The text view is then polled until it matches,
        // since its text can lag behind the page switch.
        assertTrue(await(() -> UserManager.getInstance().getBalance() != null, 10));
        TextView balance = dialog.getView().findViewById(R.id.bucksTextView);
        assertTrue(await(() -> UserManager.getInstance().getFormattedRewardsBalance().equals(balance.getText().toString()), 10));
    }
}
