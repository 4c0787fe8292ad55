/*
 * Declares the user and account calls of the server's v3 API as a Retrofit interface. It covers
 * sign-up and sign-in by email or SMS, login confirmation, sessions, the fan profile, points,
 * friends, balance, temporary credentials and push-notification tags. Each method only builds a
 * Call, and no request is sent until the caller executes or enqueues it. Every response body
 * except the push-token call's is parsed into an ApiResponse that wraps the listed model.
 */
package com.daldalor.fan_engine.api.endpoints;

import com.daldalor.fan_engine.api.core.ApiResponse;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserEndpoints {

    /**
     * Email sign-in and email sign-up post the same Email body to different paths, and both answer
     * with a Session.
     */
    @POST("/api/v3/sign_in/email")
    Call<ApiResponse<Session>> signInEmail(@Body Email email);

    @POST("/api/v3/sign_up/email")
    Call<ApiResponse<Session>> signUpEmail(@Body Email email);

    /**
     * The SMS pair works like the email pair, but its body is a PhoneNumber.
     */
    @POST("/api/v3/sign_in/sms")
    Call<ApiResponse<Session>> signInSms(@Body PhoneNumber phoneNumber);

    @POST("/api/v3/sign_up/sms")
    Call<ApiResponse<Session>> signUpSms(@Body PhoneNumber phoneNumber);

    /**
     * The confirmation code goes out as the code query parameter, so a code of 1234 becomes
     * /api/v3/sign_in/confirm?code=1234.
     */
    @GET("/api/v3/sign_in/confirm")
    Call<ApiResponse<Session>> confirmAccountLogin(@Query("code") String confirmationCode);

    /**
     * The account's own session path, relative to the server.
     */
    @POST
    Call<ApiResponse<Session>> getSession(@Url String sessionPath, @Body LoginToken token);

    @POST("/api/v3/sessions/facebook")
    Call<ApiResponse<Session>> getFacebookSession(@Body LoginToken token);

    /**
     * Editing uses PUT with a FanProfile body and answers with a Fan, the same model getProfile
     * returns.
     */
    @PUT("/api/v3/profile")
    Call<ApiResponse<Fan>> editFanProfile(@Body FanProfile profile);

    @GET("/api/v3/profile")
    Call<ApiResponse<Fan>> getProfile();

    /**
     * Retrofit URL-encodes fanId before putting it into the path.
     */
    @GET("/api/v3/fans/{fanId}")
    Call<ApiResponse<Fan>> getFan(@Path("fanId") String fanId);

    /**
     * Points are scoped by two ids: one fan's points for one event. The season call below has the
     * same shape with a season id instead.
     */
    @GET("/api/v3/fans/{fanId}/events/{eventId}/points")
    Call<ApiResponse<Points>> getFanEventPoints(@Path("fanId") String fanId, @Path("eventId") String eventId);

    @GET("/api/v3/fans/{fanId}/seasons/{seasonId}/points")
    Call<ApiResponse<Points>> getFanSeasonPoints(@Path("fanId") String fanId, @Path("seasonId") String seasonId);

    @GET("/api/v3/credentials")
    Call<ApiResponse<Credential>> getTemporaryCredentials();

    /**
     * The whole friend list comes back in one response, since the call has no paging parameter.
     */
    @GET("/api/v3/fans/{fanId}/friends")
    Call<ApiResponse<List<Fan>>> getFriends(@Path("fanId") String fanId);

    @GET("/api/v3/fans/{fanId}/balance")
    Call<ApiResponse<Balance>> getBalance(@Path("fanId") String fanId);

    /**
     * The call is typed Call<Void>, so any response body is discarded and the caller sees only the
     * HTTP status.
     */
    @POST("/api/v3/push/token")
    Call<Void> setPushToken(@Body PushToken token);

    /**
     * One request subscribes to several tags at once, and the answer is a plain string inside
     * ApiResponse.
     */
    @POST("/api/v3/push/bulk_subscribe")
    Call<ApiResponse<String>> bulkSubscribeToPushTags(@Body PushNotificationTagBulkSubscribe body);

    @GET("/api/v3/push/tags")
    Call<ApiResponse<List<PushNotificationTag>>> getAllPushNotificationTags();

    /**
     * This call takes no fan id, and it returns only subscribed tags rather than every tag like
     * the call above.
     */
    @GET("/api/v3/push/tags/subscribed")
    Call<ApiResponse<List<PushNotificationTag>>> getAllSubscribedPushNotificationTags();
}
