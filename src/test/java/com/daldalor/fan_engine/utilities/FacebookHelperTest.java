/*
 * Signs a fan in with Facebook end to end. Opening the splash loads the app strings and account,
 * and the Facebook helper must then report itself initialized. The login sheet is found among the
 * shown dialogs and its Facebook button is pressed twice: first with the terms box unticked to get
 * the error, then ticked. The login screen the SDK asked for is read back and answered with a
 * token result. The test then waits for the app's session and checks the stored auth token and the
 * fan's profile. Two cleanups close the screens and clear the session and auth token.
 */
package com.daldalor.fan_engine.utilities;

import static com.daldalor.tennis_app.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.LoginActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Facebook sign-in from the login sheet: the SDK's login screen (its host cannot be reached here) answers with a
 * token as it would, and the helper turns it into the app's session through getFacebookSession.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
        FanEngine.getInstance().getConfig().setAuthToken(null);
    }

    @Test
    public void facebookTokenBecomesASession() {
        // Starts signed out so that the Facebook flow, not a leftover session, produces the login.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
        open(TennisSplashActivity.class, null);
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
        assertTrue(TestSupport.await(() -> com.daldalor.fan_engine.managers.AccountManager.getInstance().getAccount() != null, 10));
        assertTrue("Facebook is set up", FacebookHelper.isInitialized());
        LoginActivity login = open(LoginActivity.class, null);

        // the login sheet (the splash may have left its optional-update dialog open)
        Dialog sheet = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.facebookButton) != null).reduce((a, b) -> b).get();
        // The clickable view sits inside the facebookButton container.
        View facebook = sheet.findViewById(R.id.facebookButton).findViewById(R.id.loginButtonView);
        facebook.performClick();
        // The first press with the terms unticked must leave an error on the checkbox.
        assertNotNull("unticked terms box", ((CompoundButton) sheet.findViewById(R.id.loginCheck)).getError());
        ((CompoundButton) sheet.findViewById(R.id.loginCheck)).setChecked(true);
        facebook.performClick();

        // the SDK's login screen was asked for; answer as it does after the fan accepts
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // The second press, with the box ticked, must have started the SDK's login screen for a
        // result.
        assertNotNull(asked);
        // The request is read back from that intent so the result below answers the same request.
        LoginClient.Request request = asked.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // nanoTime makes the token differ on each run, so the equality check later proves that
        // this token became the auth token.
        String token = "fb-token-" + System.nanoTime();
        // The token carries the public_profile and email permissions and the SDK's configured
        // application id.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "10001",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent answer = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
        // The result is passed to onActivityResult with the recorded request code, as the platform
        // would return it.
        login.onActivityResult(asked.requestCode, Activity.RESULT_OK, answer);

        assertTrue(TestSupport.await(() -> UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getFan() != null, 10));
        assertEquals(token, FanEngine.getInstance().getConfig().getAuthToken());
        assertNotNull(UserManager.getInstance().getFan().facebookProfileId);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Once login completes, the Facebook button must be enabled again.
        assertTrue(facebook.isEnabled());
    }
}
