package com.daldalor.fan_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldalor.fan_engine.api.models.user.Session;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.tennis_app.TestSupport;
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

    /** An e-mail fan's session that the server turns down is dropped, not sent again as valid. */
    @Test
    public void aRejectedEmailSessionSignsTheFanOut() {
        Robolectric.buildActivity(TennisTabBarActivity.class).setup();
        TestSupport.signIn("ben@example.com");
        UserManager.getInstance().setSession(new Session("expired"), true);
        NetworkManager.getUserService().getProfile();
        assertTrue(TestSupport.await(() -> !UserManager.getInstance().isLoggedIn(), 10));
        assertEquals(null, UserManager.getInstance().getServerAuthToken());
    }
}
