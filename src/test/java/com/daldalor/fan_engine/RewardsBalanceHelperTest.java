package com.daldalor.fan_engine;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.fragments.ordering.RewardsDialogFragment;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live coin balance: a change of the fan's coins on the server reaches the app over its coins:<fanId> channel. */
@RunWith(RobolectricTestRunner.class)
public class RewardsBalanceHelperTest {

    @After
    public void stop() {
        RewardsBalanceHelper.getInstance().disconnect();
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void serverBalanceChangeReachesTheApp() {
        TestSupport.signIn("ada@example.com");
        String fanId = UserManager.getInstance().getFanId();
        // The tab bar connects the coins socket when it is created; the rewards hub's Balance page connects it
        // again if it is not connected by then.
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, TennisTabBarActivity.Companion
                .getIntent(RuntimeEnvironment.getApplication(), "daldalor://rewardsStore")).setup().get();
        assertTrue(await(() -> UserManager.getInstance().getBalance() != null, 10));
        RewardsDialogFragment hub = (RewardsDialogFragment) tabBar.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RewardsDialogFragment).findFirst().orElseThrow(AssertionError::new);
        ((ViewPager) hub.getView().findViewById(R.id.tabViewPager)).setCurrentItem(1);
        assertTrue(await(() -> RewardsBalanceHelper.getInstance().isConnected(), 10));

        // The channel join is not announced: change the balance until the first update arrives.
        double start = TestSupport.control("/control/coins", "{\"fanId\":\"" + fanId + "\",\"amount\":0}")
                .getAsJsonObject().get("balance").getAsDouble();
        double expected = start;
        for (int i = 0; i < 5 && UserManager.getInstance().getRewardsBalance() != expected; i++) {
            expected = TestSupport.control("/control/coins", "{\"fanId\":\"" + fanId + "\",\"amount\":5}")
                    .getAsJsonObject().get("balance").getAsDouble();
            double wanted = expected;
            await(() -> UserManager.getInstance().getRewardsBalance() == wanted, 2);
        }
        assertEquals(expected, UserManager.getInstance().getRewardsBalance(), 0.001);
        TestSupport.control("/control/coins", "{\"fanId\":\"" + fanId + "\",\"amount\":" + (start - expected) + "}");
    }
}
