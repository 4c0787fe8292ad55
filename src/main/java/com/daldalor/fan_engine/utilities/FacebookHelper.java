package com.daldalor.fan_engine.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldalor.fan_engine.FanEngine;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facebook sign-in through the Facebook SDK. A successful login hands the Facebook token to
 * FanEngine.authenticate, which fetches the app's own session for it.
 */
public class FacebookHelper {

    private static final Logger log = LoggerFactory.getLogger(FacebookHelper.class);

    public interface FacebookLoginListener {
        void loginComplete(boolean successful);
    }

    private final CallbackManager callbackManager;
    private final FacebookLoginListener listener;

    /**
     * Registers for the result of the next loginToFacebook; results arrive through
     * onActivityResult. Without an initialized SDK nothing is registered.
     */
    public FacebookHelper(final FacebookLoginListener listener) {
        this.listener = listener;
        callbackManager = CallbackManager.Factory.create();
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                log.debug("onSuccess: granted:{}", loginResult.getRecentlyGrantedPermissions());
                FanEngine.getInstance().authenticate(loginResult.getAccessToken().getToken());
                listener.loginComplete(true);
            }

            @Override
            public void onCancel() {
                log.debug("onCancel");
                listener.loginComplete(false);
            }

            @Override
            public void onError(FacebookException error) {
                log.error("onError", error);
                listener.loginComplete(false);
            }
        });
    }

    /**
     * Without an initialized SDK the login fails at once.
     */
    public void loginToFacebook(Activity activity) {
        if (!FacebookSdk.isInitialized()) {
            log.warn("loginToFacebook: Facebook is not set up");
            listener.loginComplete(false);
            return;
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the SDK once. Without a Facebook app id in the manifest it stays uninitialized, and
     * isInitialized() reports that.
     */
    public static void initialize(Context context) {
        if (FacebookSdk.isInitialized()) {
            return;
        }
        try {
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        } catch (FacebookException e) {
            log.warn("initialize: Facebook is not set up: {}", e.getMessage());
        }
    }

    public static boolean isInitialized() {
        return FacebookSdk.isInitialized();
    }

    /**
     * The current Facebook token, or null when not logged in or the SDK is not initialized.
     */
    public static AccessToken getFacebookToken() {
        return FacebookSdk.isInitialized() ? AccessToken.getCurrentAccessToken() : null;
    }

    public static String getFacebookTokenString() {
        AccessToken token = getFacebookToken();
        return token != null ? token.getToken() : null;
    }

    public static boolean isLoggedIn() {
        AccessToken token = getFacebookToken();
        return token != null && !token.isExpired();
    }

    public static boolean hasPostPermission() {
        AccessToken token = getFacebookToken();
        return token != null && token.getPermissions().contains("publish_actions");
    }
}
