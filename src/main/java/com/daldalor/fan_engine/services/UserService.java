/*
 * Handles the user-facing account API calls: sign-in and sign-up, session, profile, points,
 * credentials, friends, balance and push-notification calls. Most public methods enqueue one
 * asynchronous Retrofit call on the UserEndpoints proxy and return at once, so callers learn the
 * outcome only through the event bus inherited from BaseService. On success a handler usually
 * caches the payload in a manager singleton (UserManager or EventManager) and then posts a typed
 * event. On failure it posts the same event type with null data, sometimes with the error
 * attached, and queues an analytics error event. The four sign-in/sign-up methods and the login
 * confirmation share one flow: post a login event, hand the session to UserManager with its second
 * argument true, and post SessionFetched only when that call returns true.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.UserEndpoints;
import com.daldalor.fan_engine.api.events.CoinsEvent;
import com.daldalor.fan_engine.api.events.EventsEvent;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.Account;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.api.models.PushNotificationTagBulkSubscribe;
import com.daldalor.fan_engine.api.models.user.Balance;
import com.daldalor.fan_engine.api.models.user.Credential;
import com.daldalor.fan_engine.api.models.user.Email;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.api.models.user.FanProfile;
import com.daldalor.fan_engine.api.models.user.LoginToken;
import com.daldalor.fan_engine.api.models.user.PhoneNumber;
import com.daldalor.fan_engine.api.models.user.Points;
import com.daldalor.fan_engine.api.models.user.PushToken;
import com.daldalor.fan_engine.api.models.user.Session;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.Utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Every method is fire-and-forget: none returns a value or blocks, so any ordering between two
 * requests must be enforced by the caller, usually by waiting for the first request's bus event.
 */
public class UserService extends BaseService {
    /**
     * Used only by subscribeToPushNotifications, to log a skipped subscription.
     */
    private static final Logger log = LoggerFactory.getLogger(UserService.class);

    /**
     * Built once per service instance from the shared Retrofit factory, so every call below goes
     * through the same endpoint proxy and that factory's configuration.
     */
    private final UserEndpoints api = RetrofitFactory.getInstance().create(UserEndpoints.class);

    /**
     * Package-private, so only code in this package can create the service.
     */
    UserService() { }

    /**
     * The address is copied out before the call is enqueued, so the callback reports the address
     * that was submitted even if the Email object changes later.
     */
    public void signInEmail(final Email email) {
        final String emailAddress = email.email;
        api.signInEmail(email).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                // The login event is posted with the session before the session is stored, and it
                // is posted whether or not setSession reports a change.
                bus.post(new UserEvent.LoggedInEvent(emailAddress, response.data));
                if (UserManager.getInstance().setSession(response.data, true)) {
                    // successfully changed, notify
                    bus.post(new UserEvent.SessionFetched(response.data));
                }

            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.LoggedInEvent(emailAddress, null).addError(event));
                // Frame index 2 of Thread.getStackTrace is the caller of onFailure, because index
                // 0 is normally getStackTrace itself and index 1 is onFailure. The recorded line
                // and method therefore point at whatever invoked the callback, not at signInEmail.
                // The same expression is repeated in every failure handler below.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Same flow as signInEmail except for the endpoint. Subscribers receive the same LoggedInEvent
     * type and cannot tell a sign-up from a sign-in by the event alone.
     */
    public void signUpEmail(final Email email) {
        final String emailAddress = email.email;
        api.signUpEmail(email).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                bus.post(new UserEvent.LoggedInEvent(emailAddress, response.data));
                if (UserManager.getInstance().setSession(response.data, true)) {
                    // successfully changed, notify
                    bus.post(new UserEvent.SessionFetched(response.data));
                }

            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.LoggedInEvent(emailAddress, null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Unlike the email variants, the phone number is read from the PhoneNumber object inside the
     * callback, when the response arrives. A change to that object before completion would
     * therefore show up in the posted event.
     */
    public void signInSms(final PhoneNumber phoneNumber) {
        api.signInSms(phoneNumber).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                bus.post(new UserEvent.LoggedInEvent(phoneNumber.phoneNumber, response.data));
                if (UserManager.getInstance().setSession(response.data, true)) {
                    // successfully changed, notify
                    bus.post(new UserEvent.SessionFetched(response.data));
                }

            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.LoggedInEvent(phoneNumber.phoneNumber, null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Mirrors signInSms against the sign-up endpoint, including reading phoneNumber.phoneNumber at
     * completion time.
     */
    public void signUpSms(final PhoneNumber phoneNumber) {
        api.signUpSms(phoneNumber).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                bus.post(new UserEvent.LoggedInEvent(phoneNumber.phoneNumber, response.data));
                if (UserManager.getInstance().setSession(response.data, true)) {
                    // successfully changed, notify
                    bus.post(new UserEvent.SessionFetched(response.data));
                }

            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.LoggedInEvent(phoneNumber.phoneNumber, null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Only the confirmation code is sent to the server. The account string is never transmitted;
     * it is echoed back in AccountLoginConfirmed so subscribers can match the result to their
     * request.
     */
    public void confirmAccountLogin(final String account, final String confirmationCode) {
        api.confirmAccountLogin(confirmationCode).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                bus.post(new UserEvent.AccountLoginConfirmed(account, response.data));
                if (UserManager.getInstance().setSession(response.data, true)) {
                    // successfully changed, notify
                    bus.post(new UserEvent.SessionFetched(response.data));
                }
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                // The failure event carries the account and the error but no session, and
                // UserManager is left untouched.
                bus.post(new UserEvent.AccountLoginConfirmed(account, null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * The server's returned Fan, not the submitted profile, is what gets cached and published.
     */
    public void editFanProfile(FanProfile profile) {
        api.editFanProfile(profile).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Fan>>() {
            @Override
            public void onSuccess(ApiResponse<Fan> response) {
                // The cached fan is replaced only when the response has a Fan with a non-null id.
                // For example, a response whose data has id null leaves the existing UserManager
                // fan in place, yet the event below still carries that id-less object.
                if (response.data != null && response.data.id != null) {
                    UserManager.getInstance().setFan(response.data);
                }
                // Posted regardless of the guard above, so ProfileFetched may carry null data on a
                // successful HTTP call.
                bus.post(new UserEvent.ProfileFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                // A failure produces the same ProfileFetched(null) that a successful call with
                // empty data produces, and no error is attached, so subscribers cannot tell the
                // two cases apart.
                bus.post(new UserEvent.ProfileFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * The token is exchanged for a session on one of two endpoints, chosen from the account
     * configuration held by AccountManager.
     */
    public void getSession(LoginToken token) {
        Account account = AccountManager.getInstance().getAccount();
        Call<ApiResponse<Session>> call;
        // Both the account and its sessionPath must be non-null to use the custom path; a missing
        // account alone is enough to fall back.
        if (account != null && account.sessionPath != null) {
            // the account supplies its own session path
            call = api.getSession(account.sessionPath, token);
        } else {
            // otherwise use the default facebook session endpoint
            call = api.getFacebookSession(token);
        }
        call.enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Session>>() {
            @Override
            public void onSuccess(ApiResponse<Session> response) {
                // Passes false where the login flows pass true. Nothing is posted on success if
                // setSession reports no change, so a caller waiting for SessionFetched must not
                // assume it always arrives.
                if (UserManager.getInstance().setSession(response.data, false)) {
                    // successfully changed, notify
                    bus.post(new UserEvent.SessionFetched(response.data));
                }
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                // On failure SessionFetched is always posted with null, so a null session here
                // means the request failed or setSession accepted a null session.
                bus.post(new UserEvent.SessionFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Fetches the signed-in user's own profile. Unlike editFanProfile, the result is cached
     * unconditionally, even when data is null or has no id.
     */
    public void getProfile() {
        api.getProfile().enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Fan>>() {
            @Override
            public void onSuccess(ApiResponse<Fan> response) {
                UserManager.getInstance().setFan(response.data);
                bus.post(new UserEvent.ProfileFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.ProfileFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Looks up any fan by id without caching anything. The fanId is echoed in both success and
     * failure events so concurrent lookups for different fans can be told apart.
     */
    public void getFan(final String fanId) {
        api.getFan(fanId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Fan>>() {
            @Override
            public void onSuccess(ApiResponse<Fan> response) {
                bus.post(new UserEvent.FanFetched(fanId, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.FanFetched(fanId, null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * The posted event carries only the Points payload and neither id, so two overlapping requests
     * for different fans or events produce events that look alike. Nothing is cached.
     */
    public void getFanEventPoints(String fanId, String eventId) {
        api.getFanEventPoints(fanId, eventId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Points>>() {
            @Override
            public void onSuccess(ApiResponse<Points> response) {
                bus.post(new UserEvent.FanEventPointsFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.FanEventPointsFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Same shape as getFanEventPoints but keyed by season; the event likewise omits fanId and
     * seasonId, and nothing is cached.
     */
    public void getFanSeasonPoints(String fanId, String seasonId) {
        api.getFanSeasonPoints(fanId, seasonId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Points>>() {
            @Override
            public void onSuccess(ApiResponse<Points> response) {
                bus.post(new UserEvent.FanSeasonPointsFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.FanSeasonPointsFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * The credentials are only published, not cached here; whoever subscribes to
     * CredentialsFetched is responsible for storing them.
     */
    public void getCredentials() {
        api.getTemporaryCredentials()
                .enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Credential>>() {
                    @Override
                    public void onSuccess(ApiResponse<Credential> response) {
                        if (response.data != null) {
                            // The timestamp is the local clock at the moment the response is
                            // handled, not at request time, and it is set only when data is
                            // present.
                            response.data.createdDateMs = System.currentTimeMillis();
                        }
                        bus.post(new UserEvent.CredentialsFetched(response.data));
                    }

                    @Override
                    public void onFailure(RetrofitErrorEvent event) {
                        bus.post(new UserEvent.CredentialsFetched(null));
                        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
                    }
                }));
    }

    /**
     * Friends are cached in EventManager and announced with an EventsEvent rather than a
     * UserEvent, so subscribers must listen on that type.
     */
    public void getFriends(String fanId) {
        api.getFriends(fanId)
                .enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Fan>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Fan>> response) {
                        // The cache is overwritten with response.data even if it is null. A
                        // failure, by contrast, leaves the previous friend list in place.
                        EventManager.getInstance().setFriends(response.data);
                        bus.post(new EventsEvent.FriendsFetched(response.data));
                    }

                    @Override
                    public void onFailure(RetrofitErrorEvent event) {
                        bus.post(new EventsEvent.FriendsFetched(null));
                        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
                    }
                }));
    }

    /**
     * The balance is stored in UserManager before CoinsEvent.BalanceFetched is posted. A failure
     * posts null but does not clear the stored balance.
     */
    public void getBalance(String fanId) {
        api.getBalance(fanId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Balance>>() {
            @Override
            public void onSuccess(ApiResponse<Balance> response) {
                UserManager.getInstance().setBalance(response.data);
                bus.post(new CoinsEvent.BalanceFetched(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new CoinsEvent.BalanceFetched(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Sends the device push token read from Utils to the server.
     */
    public void setPushToken() {
        String token = Utils.getPushToken();
        // With no token the method returns without a request and without posting PushTokenSet, so
        // a caller waiting for that event will not receive one.
        if (StringUtils.isEmpty(token)) {
            return;
        }
        // The response type is Void rather than ApiResponse, so the success event carries only a
        // boolean and no server data.
        api.setPushToken(new PushToken(token))
                .enqueue(new RetrofitCallback<>(new RetrofitResponse<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        bus.post(new UserEvent.PushTokenSet(true));
                    }

                    @Override
                    public void onFailure(RetrofitErrorEvent event) {
                        bus.post(new UserEvent.PushTokenSet(false).addError(event));
                        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
                    }
                }));
    }

    /**
     * The token is checked but not sent; the request body holds only the tags, so the server
     * presumably resolves the device some other way, and the check only stops subscriptions before
     * a token exists.
     */
    public void subscribeToPushNotifications(List<String> tags) {
        if (StringUtils.isEmpty(Utils.getPushToken())) {
            // we don't have a token, nothing to do!
            log.warn("subscribeToPushNotifications: no token! {}", tags);
            // No event is posted on this early return; only the warning with the tag list records
            // the skip.
            return;
        }
        PushNotificationTagBulkSubscribe body = new PushNotificationTagBulkSubscribe(tags);
        api.bulkSubscribeToPushTags(body).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                // The success event carries the raw String payload of the bulk call, and the
                // failure path posts the same event with null and no error attached.
                bus.post(new UserEvent.PushTagsBulkFetch(response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new UserEvent.PushTagsBulkFetch(null));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Fetches every available tag and caches it through setPushNotificationTags.
     */
    public void getPushNotificationTags() {
        api.getAllPushNotificationTags()
                .enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<PushNotificationTag>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<PushNotificationTag>> response) {
                        UserManager.getInstance().setPushNotificationTags(response.data);
                        // The same PushTagsFetched event type is posted by
                        // getSubscribedPushNotificationTags, so a subscriber cannot tell from the
                        // event alone whether it holds all tags or only subscribed ones.
                        bus.post(new UserEvent.PushTagsFetched(response.data));
                    }

                    @Override
                    public void onFailure(RetrofitErrorEvent event) {
                        bus.post(new UserEvent.PushTagsFetched(null).addError(event));
                        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
                    }
                }));
    }

    /**
     * Fetches only the tags this user is subscribed to, caching them through a separate
     * UserManager setter from the full list.
     */
    public void getSubscribedPushNotificationTags() {
        api.getAllSubscribedPushNotificationTags()
                .enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<PushNotificationTag>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<PushNotificationTag>> response) {
                        UserManager.getInstance().setSubscribedPushNotificationTags(response.data);
                        bus.post(new UserEvent.PushTagsFetched(response.data));
                    }

                    @Override
                    public void onFailure(RetrofitErrorEvent event) {
                        // Failures attach the error to the null event, as in
                        // getPushNotificationTags, and leave the cached subscribed tags unchanged.
                        bus.post(new UserEvent.PushTagsFetched(null).addError(event));
                        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(event.getErrorMessage(), UserService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
                    }
                }));
    }
}
