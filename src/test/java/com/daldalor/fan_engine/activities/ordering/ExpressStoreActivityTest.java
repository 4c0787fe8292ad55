package com.daldalor.fan_engine.activities.ordering;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Express ordering from daldalor://store/<id>: a store the server reports closed shows the closed notice, not a menu. */
@RunWith(RobolectricTestRunner.class)
public class ExpressStoreActivityTest {

    @Test
    public void closedExpressStoreShowsTheClosedNotice() {
        Robolectric.buildActivity(TennisSplashActivity.class).setup();
        assertTrue(await(() -> "The store is closed".equals(AppStringManager.INSTANCE.getString("inseat.store.closed.title")), 10));
        TennisTabBarActivity tabBar = Robolectric.buildActivity(TennisTabBarActivity.class, TennisTabBarActivity.Companion
                .getIntent(RuntimeEnvironment.getApplication(), "daldalor://store/s3")).setup().get();
        ShadowActivity tabs = shadowOf(tabBar);
        Intent[] started = new Intent[1];
        assertTrue(await(() -> {
            for (Intent next = tabs.getNextStartedActivity(); next != null && started[0] == null; next = tabs.getNextStartedActivity()) {
                if (ExpressStoreActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        }, 10));

        ExpressStoreActivity store = Robolectric.buildActivity(ExpressStoreActivity.class, started[0]).setup().get();
        assertEquals("The store is closed", ((TextView) store.findViewById(R.id.headerLabel)).getText().toString());
    }
}
