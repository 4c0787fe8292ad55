package com.daldalor.fan_engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.tennis_app.activities.TennisTabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FanEngine, set up by the app with its own config, loads the account from the server when a screen starts. */
@RunWith(RobolectricTestRunner.class)
public class FanEngineTest {

    @Test
    public void firstScreenLoadsTheAccount() throws InterruptedException {
        Robolectric.buildActivity(TennisTabBarActivity.class).setup();
        for (int i = 0; i < 100 && AccountManager.getInstance().getAccount() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("stadium", AccountManager.getInstance().getAccount().venues.get(0).id);
    }
}
