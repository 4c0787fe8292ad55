/*
 * Holds the signed-in user's state: the server session token, the fan profile, the balance, the
 * push notification tags and a device fingerprint. Tokens and flags persist in preferences so a
 * later start can reuse the session. login decides whether to reuse the stored session or request
 * a new one, and the network layer reports results back through setSession and setFan. logOut
 * clears this state, tells other managers to drop their cached data, and notifies both the engine
 * listener and the bus. handleBadAuthToken allows only one automatic re-login until the next
 * successful setSession.
 */
package com.daldalor.fan_engine.managers;

import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.api.models.user.Balance;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.api.models.user.LoginToken;
import com.daldalor.fan_engine.api.models.user.Session;
import com.daldalor.fan_engine.messaging.MessagingHelper;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.FacebookHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.facebook.login.LoginManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserManager {
  private static final Logger log = LoggerFactory.getLogger(UserManager.class);

  // Singleton stuff
  private static UserManager instance;
  /**
   * Created lazily on first call and kept for the life of the process.
   */
  public static UserManager getInstance() {
    if (instance == null) {
      instance = new UserManager();
    }
    return instance;
  }

  private static final String PREF_CLIENT_AUTH_TOKEN = "PREF_CLIENT_AUTH_TOKEN";
  private static final String PREF_SERVER_AUTH_TOKEN = "PREF_SERVER_AUTH_TOKEN";
  private static final String PREF_CACHED_EMAIL = "PREF_CACHED_EMAIL";
  private static final String PREF_IS_EMAIL_LOGIN = "PREF_IS_EMAIL_LOGIN";
  private static final String PREF_ENABLE_TEST_AVATAR = "PREF_ENABLE_TEST_AVATAR";
  private static final String PREF_DEVICE_FINGERPRINT = "PREF_DEVICE_FINGERPRINT";

  /**
   * Read and written only inside synchronized(this) blocks.
   */
  private long totalDataReceived;
  /**
   * Set by handleBadAuthToken and cleared by a successful setSession, which limits automatic
   * re-login to one attempt per bad session.
   */
  private boolean isAutoLoginAttempted;

  private MutableLiveData<Fan> fanLiveData = new MutableLiveData<>();
  private Fan fan;
  private Balance balance;


  /**
   * These three fields are read from preferences when the singleton is built, so a session saved
   * in an earlier run is restored.
   */
  private boolean isAvatarTestEnabled = PreferenceUtils.getPreferenceBool(PREF_ENABLE_TEST_AVATAR);
  private String serverAuthToken = PreferenceUtils.getPreferenceStr(PREF_SERVER_AUTH_TOKEN);
  private boolean isEmailLogin = PreferenceUtils.getPreferenceBool(PREF_IS_EMAIL_LOGIN);

  private List<PushNotificationTag> pushNotificationTags;
  private List<PushNotificationTag> subscribedPushNotificationTags;

  private UserManager() {
    pushNotificationTags = new ArrayList<>();
    subscribedPushNotificationTags = new ArrayList<>();
  }

  public LiveData<Fan> getFanLiveData() {
    if (fanLiveData != null) {
      return fanLiveData;
    }
    return null;
  }

  public String getServerAuthToken() {
    return serverAuthToken;
  }

  public boolean isEmailLogin() {
    return isEmailLogin;
  }

  public boolean isAutoLoginAttempted() {
    return isAutoLoginAttempted;
  }

  public void setAutoLoginAttempted(boolean isAutoLoginAttempted) {
    this.isAutoLoginAttempted = isAutoLoginAttempted;
  }

  public Balance getBalance() {
    return balance;
  }

  public void setBalance(Balance balance) {
    this.balance = balance;
  }

  public boolean isAvatarTestEnabled() { return isAvatarTestEnabled; }

  /**
   * Returns without doing anything when there is no account. Example: the stored client token is A
   * and the config now holds B, so the match check fails and a new session is requested with B.
   */
  public void login()
  {
    if (AccountManager.getInstance().getAccount() == null) {
      return;
    }

    final String authToken = FanEngine.getInstance().getConfig().getAuthToken();

    // Reuses the stored server session without a network call for email logins, or when the client
    // token it was issued for still matches the configured one.
    if (!StringUtils.isEmpty(serverAuthToken)) { // already logged-in, skip login
      if (isEmailLogin) {
        log.debug("login: EMAIL: already logged-in, serverAuth:{}", serverAuthToken);
        MainBus.getBus().post(new UserEvent.SessionFetched(new Session(serverAuthToken)));
        return;
      }
      else {
        String clientAuth = PreferenceUtils.getPreferenceStr(PREF_CLIENT_AUTH_TOKEN);
        if (clientAuth != null && StringUtils.equals(clientAuth, authToken)) {
          log.debug("login: already logged-in, serverAuth:{}", serverAuthToken);
          MainBus.getBus().post(new UserEvent.SessionFetched(new Session(serverAuthToken)));
          return;
        }
      }
    }

    if (StringUtils.isEmpty(authToken)) {
      // no auth token, but we still may want to register for push notifications
      NetworkManager.getUserService().setPushToken();
    }
    else {
      LoginToken loginToken = new LoginToken(authToken);
      NetworkManager.getUserService().getSession(loginToken);
    }
  }

  /**
   * Returns true only for a session with a token. The client token stored next to it is the one
   * configured at this moment, which is what login later compares against.
   */
  public boolean setSession(Session session, boolean isEmailLogin) {
    boolean isLoggedIn = false;

    // A null session or null token clears all three persisted values, so the next login cannot
    // take the reuse path.
    if (session == null || session.token == null) {
      serverAuthToken = null;
      this.isEmailLogin = false;
      PreferenceUtils.removePreference(PREF_CLIENT_AUTH_TOKEN);
      PreferenceUtils.removePreference(PREF_SERVER_AUTH_TOKEN);
      PreferenceUtils.removePreference(PREF_IS_EMAIL_LOGIN);
    }
    else {
      serverAuthToken = session.token;
      this.isEmailLogin = isEmailLogin;
      PreferenceUtils.setPreference(PREF_SERVER_AUTH_TOKEN, serverAuthToken);
      PreferenceUtils.setPreference(PREF_CLIENT_AUTH_TOKEN, FanEngine.getInstance().getConfig().getAuthToken());
      PreferenceUtils.setPreference(PREF_IS_EMAIL_LOGIN, isEmailLogin);
      isLoggedIn = true;
      // A fresh session re-arms handleBadAuthToken for one more automatic retry.
      isAutoLoginAttempted = false;
    }

    return isLoggedIn;
  }

  public void setFan(Fan fan) {
    log.debug("UserManager: {}", fan);
    this.fan = fan;
    // The field is updated synchronously; postValue hands the value to LiveData observers later on
    // the main thread.
    fanLiveData.postValue(fan);
  }

  public Fan getFan() {
    return fan;
  }

  private String fingerprint;
  /**
   * Cached in memory after the first call. Lines of fingerprint.blc are joined without separators;
   * an empty file is created if none exists. When it is empty, a value
   * "Android_<ANDROID_ID>_<currentMillis>" is generated and written back. IO errors are only
   * printed, so a failed write still returns the new value, but a later process will generate
   * another.
   */
  public String getFingerprint() {
    if (StringUtils.isEmpty(fingerprint)) {
      StringBuilder fingerprintSb = new StringBuilder();
      File fingerprintProperties = new File(FanEngine.getContext().getFilesDir(), "fingerprint.blc");

      try {
        fingerprintProperties.createNewFile();
        FileInputStream fInputStream = new FileInputStream(fingerprintProperties);
        BufferedReader br = new BufferedReader(new InputStreamReader(fInputStream));

        String line;
        while((line = br.readLine()) != null) {
          fingerprintSb.append(line);
        }
        br.close();
      }
      catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }

      fingerprint = fingerprintSb.toString();

      if (StringUtils.isEmpty(fingerprint)) {
        String androidId = Settings.Secure.getString(FanEngine.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        long timeStamp = System.currentTimeMillis();
        fingerprint = "Android_" + androidId + "_" + timeStamp;
        log.info("Device new fingerprint = {}", fingerprint);
        try {
          FileOutputStream fileOutputStream = new FileOutputStream(fingerprintProperties);
          fileOutputStream.write(fingerprint.getBytes());
          fileOutputStream.close();
        }
        catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return fingerprint;
  }

  /**
   * Clears only the memory cache; the file is read again, so the persisted value comes back unless
   * the file is empty.
   */
  public void resetFingerprint() {
    fingerprint = null;
    getFingerprint();
  }

  public String getFanId() {
    return fan != null ? fan.id : null;
  }

  public boolean isFanMe(Fan fan) {
    return isFanMe(fan != null ? fan.id : null);
  }

  public boolean isFanMe(String fanId) {
    // isLoggedIn guarantees a non-null fan id, so equals cannot throw; a null fanId gives false.
    return isLoggedIn() && getFanId().equals(fanId);
  }

  /**
   * Logged in means a fan with an id has been set, independent of whether a server token is
   * stored.
   */
  public boolean isLoggedIn() {
    return fan != null && fan.id != null;
  }

  public void logOut()
  {
    boolean isFacebookUser = FacebookHelper.isLoggedIn();
    log.debug("logOut: FB logged in:{}", isFacebookUser);

    if (isFacebookUser) {
      LoginManager.getInstance().logOut();
    }

    // The old fan is kept for the LogoutEvent posted at the end, after all state is cleared.
    Fan oldFan = fan;
    fan = null;
    fanLiveData.postValue(null);
    // With a null session, setSession clears the tokens whatever the flag passed here.
    setSession(null, isEmailLogin);
    RewardsStoreDataManager.getInstance().setOpenOrders(new ArrayList<>());
    InSeatStoreDataManager.getInstance().setOpenOrders(new ArrayList<>());
    UserManager.getInstance().setBalance(null);
    EventManager.getInstance().setFriends(null);

    MessagingHelper.getInstance().disconnect();
    MessagingHelper.getInstance().clearCachedData();
    TicketingManager.getInstance().clearCachedData();

    setCachedEmail(null);

    FanEngine.getInstance().getConfig().getFanEngineListener().onLogout();
    MainBus.getBus().post(new UserEvent.LogoutEvent(oldFan));
  }

  /**
   * Only the fan and session are cleared: Facebook, the other managers and the logout listener or
   * event are not touched.
   */
  public void clearCachedData() {
    fan = null;
    fanLiveData.postValue(null);
    setSession(null, isEmailLogin);
  }

  public void handleBadAuthToken() {
    if (isAutoLoginAttempted) {
      log.debug("handleBadAuthToken: auto login already attempted");
    }
    else {
      log.debug("handleBadAuthToken:");
      isAutoLoginAttempted = true;
      // For non-email logins, dropping the client token makes login's match check fail, so a new
      // session is requested. For email logins, login still reposts the stored server token.
      PreferenceUtils.removePreference(PREF_CLIENT_AUTH_TOKEN);
      login();
    }
  }

  public double getRewardsBalance() {
    // Returns 0 when no balance has been set.
    return balance != null ? balance.getBalance() : 0;
  }

  public String getFormattedRewardsBalance() {
    // Returns an empty string when there is no balance or no fan is logged in.
    return balance != null && isLoggedIn() ? balance.getFormattedBalance() : "";
  }

  public void setAvatarTestEnabled(boolean enable) {
    isAvatarTestEnabled = enable;
    PreferenceUtils.setPreference(PREF_ENABLE_TEST_AVATAR, isAvatarTestEnabled);
  }

  public long getTotalDataReceived() {
    synchronized (this) {
      return totalDataReceived;
    }
  }

  public void addDataReceived(long bytes) {
    synchronized (this) {
      totalDataReceived += bytes;
    }
  }

  public List<PushNotificationTag> getPushNotificationTags() {
    // Returns the held list itself, so callers share it, and it is cleared in place by a later
    // setter call.
    return pushNotificationTags == null ? null : pushNotificationTags;
  }

  public List<PushNotificationTag> getSubscribedPushNotificationTags() {
    return subscribedPushNotificationTags == null ? null : subscribedPushNotificationTags;
  }

  public void setPushNotificationTags(List<PushNotificationTag> pushNotificationTags) {
    // A different previously held list is cleared in place, so anyone still holding it sees it
    // emptied; passing the held list itself keeps it, and a null argument leaves the cleared list
    // stored.
    if (this.pushNotificationTags != pushNotificationTags) {
      this.pushNotificationTags.clear();
    }
    if (pushNotificationTags != null) {
      this.pushNotificationTags = pushNotificationTags;
    }
  }

  public void setSubscribedPushNotificationTags(List<PushNotificationTag> subscribedPushNotificationTags) {
    // Same replace-and-clear behaviour as setPushNotificationTags.
    if (this.subscribedPushNotificationTags != subscribedPushNotificationTags) {
      this.subscribedPushNotificationTags.clear();
    }
    if (subscribedPushNotificationTags != null) {
      this.subscribedPushNotificationTags = subscribedPushNotificationTags;
    }
  }

  public void setCachedEmail(String email) {
    // logOut passes null here to forget the cached email.
    PreferenceUtils.setPreference(PREF_CACHED_EMAIL, email);
  }

  public String getCachedEmail() {
    return PreferenceUtils.getPreferenceStr(PREF_CACHED_EMAIL);
  }
}
