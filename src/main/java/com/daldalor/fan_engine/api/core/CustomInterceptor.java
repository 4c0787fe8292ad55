/*
 * Decorates every outgoing request with client headers, logs the exchange and queues an
 * API-performance analytics event for each response received. intercept adds a user agent, account
 * id, optional auth token, language, optional location and fingerprint, then times the call
 * through chain.proceed. The response body is read only when trace logging is on or the call
 * failed. Because reading consumes the body, the response is rebuilt around the read string before
 * being returned. responseDataSize and errorMessage are instance fields that intercept resets for
 * each response before filling them for the analytics event.
 */
package com.daldalor.fan_engine.api.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.analyticsengine.analytics.models.AnalyticApiPerformanceEvent;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.UserLocationManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomInterceptor implements Interceptor {

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_LANGUAGE = "Accept-Language";
    public static final String HEADER_X_DALDALOR = "X-Daldalor";
    private static final String HEADER_FINGERPRINT = "fingerprint";
    private static final String HEADER_MIXPANEL_DISTINCT_ID = "x-mix-panel-distinct-id";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_LOCATION = "Geolocation";

    private static final Logger log = LoggerFactory.getLogger(CustomInterceptor.class);

    /**
     * responseDataSize and errorMessage are cleared for each response and set only when a body
     * is read or a call fails.
     */
    private String responseDataSize;

    /**
     * Resolved lazily from the package versionName on the first intercept, falling back to "1.0"
     * when the lookup throws; kept for the life of the instance.
     */
    private String appVersion = null;
    /**
     * Public so other code can set it; the distinct-id header is sent only while it is non-null.
     */
    public String mixpanelDistinctId = null;

    private String errorMessage = null;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        AccountManager am = AccountManager.getInstance();

        // add headers
        if (appVersion == null) {
            try {
                Context context = FanEngine.getContext();
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = pInfo.versionName;
            } catch (Exception e) {
                log.error("intercept: Exception", e);
                appVersion = "1.0";
            }
        }
        String ua = "DaldalorClient/1.0 (Android; " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        // header() replaces any value of the same name already on the request.
        requestBuilder.header(HEADER_USER_AGENT, ua);

        // define guest id
        if (mixpanelDistinctId != null) {
            requestBuilder.header(HEADER_MIXPANEL_DISTINCT_ID, mixpanelDistinctId);
        }

        // add account id
        requestBuilder.header(HEADER_X_DALDALOR, am.getAccountId());

        // FYI: add auth token if it exists
        String authToken = UserManager.getInstance().getServerAuthToken();
        if (authToken != null) {
            // Unlike the other headers, addHeader keeps any Authorization value already on the
            // request and appends this one.
            requestBuilder.addHeader(HEADER_AUTHORIZATION, "Token token=" + authToken);
        }
        // Only the language code is sent, with no region part.
        requestBuilder.header(HEADER_LANGUAGE, Locale.getDefault().getLanguage());

        // add location
        Location location = UserLocationManager.getInstance().getLocation();
        if (location != null) {
            // The value is latitude, longitude and accuracy joined by commas, for example
            // 40.0,-3.5,12.0.
            String locationValue = location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy();
            requestBuilder.header(HEADER_LOCATION, locationValue);
        }
        String fingerprint = UserManager.getInstance().getFingerprint();
        requestBuilder.header(HEADER_FINGERPRINT, fingerprint);

        Request request = requestBuilder.build();

        // The path label is used only in log lines, so it is computed only when debug logging is
        // on and is empty otherwise.
        String action = log.isDebugEnabled() ? getAction(request.url()) : "";

        // log request
        long t1 = System.currentTimeMillis();


        log.debug("{} ({}) {}", request.method(), action, request.url());
        if (request.body() != null) {
            // Any method with a body is logged under the "POST" label, and an empty or unreadable
            // body is not logged.
            String body = bodyToString(request);
            if (StringUtils.isNotEmpty(body)) {
                log.trace(">> ({}) POST: {}", action, body);
            }
        }

        // CONNECT
        Response response;
        try {
            // IO failures are logged with the URL and rethrown, so the caller still sees them and
            // no analytics event is queued.
            response = chain.proceed(request);
        }catch (IOException e){
            log.error("ERROR: IOException: URL:"+ request.url() +", ",e.getLocalizedMessage());
            throw e;
        }

        // get response body
        MediaType contentType = null;
        String bodyString = null;
        // A successful response with trace logging off passes through unread, so its
        // responseDataSize stays null and no received data is counted.
        if (log.isTraceEnabled() || !response.isSuccessful()) {
            ResponseBody body = response.body();
            contentType = body.contentType();
            try {
                // string() consumes the body stream, which is why the response is rebuilt further
                // down when this runs.
                bodyString = body.string();
            } catch (Exception e) {
                log.error("ERROR: parsing body: " +  e.getLocalizedMessage(),e);
                throw e;
            }
        }

        // lag
        long t2 = System.currentTimeMillis();
        // Measured from before the request was logged to after the body read, so it includes
        // downloading the body whenever the body was read.
        long lag = t2 - t1;

        // check response
        responseDataSize = null;
        errorMessage = null;
        if (response.isSuccessful()) {
            log.debug("DONE: ({}) {}ms {}", action, lag, request.url());
            if(bodyString != null) {
                // Sized by String length in characters, not bytes.
                responseDataSize = Utils.sizeDesc(bodyString.length());
                log.trace("<< ({}) {}, DATA:{}", action, responseDataSize, bodyString);

                // update data received
                UserManager.getInstance().addDataReceived(bodyString.length());
            }
        } else {
            // log error
            log.error("ERROR: http:{} ({}) {}ms {}, DATA:{}", response.code(), action, lag, request.url(), bodyString);
            if (bodyString != null) {
                responseDataSize = Utils.sizeDesc(bodyString.length());
            }
            // On failure errorMessage holds the HTTP reason phrase from response.message().
            errorMessage = response.message();
        }

        Map<String, String> headers = new HashMap<>();
        // response.header(name) returns one value per name, so each header name maps to a single
        // entry.
        for (String name : response.headers().names()) {
            String value = response.header(name);
            headers.put(name, value);
        }
        AnalyticApiPerformanceEvent.Response analyticResponse = new AnalyticApiPerformanceEvent.Response(headers, response.code());
        AnalyticApiPerformanceEvent analyticApiPerformanceEvent = new AnalyticApiPerformanceEvent(Double.valueOf(lag), responseDataSize, request.url().toString(), errorMessage, analyticResponse);
        AnalyticEventBuilder analyticEventBuilder = new AnalyticEventBuilder(FanEngine.getContext());

        // Queued for every response that reaches this point, successful or not.
        AnalyticsDataManager.getInstance().addToEventsQueue(analyticEventBuilder.buildApiPerformanceEvent(analyticApiPerformanceEvent));

        // set body
        if (bodyString != null) {
            // The original body was consumed by string(), so a new one is built from the stored
            // text and content type.
            ResponseBody body2 = ResponseBody.create(contentType, bodyString);
            // return new response
            return response.newBuilder().body(body2).build();
        }

        return response;
    }


    /**
     * Builds a short log label from the encoded path. It drops the first two segments when there
     * are more than two, replaces any segment of 20 or more characters with "...", joins the rest
     * with '/' and upper-cases the result; for example /api/v2/events/abc gives EVENTS/ABC.
     */
    private String getAction(HttpUrl url) {
        if (url == null) {
            return "NULL";
        }
        List<String> segments = url.encodedPathSegments();
        int size = segments.size();
        List<String> list = size > 2 ? segments.subList(2, size) : segments;
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            if (s.length() >= 20) {
                sb.append("...");
            } else {
                sb.append(s);
            }
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * Returns the text after the first match of key, up to the next '&', or "" when the key is
     * absent; for example key "id=" in "a=1&id=7&b=2" gives "7". The key is matched anywhere in
     * the string.
     */
    private String getQueryValue(String query, String key) {
        int idx = query.indexOf(key);
        String value = "";
        if (idx >= 0) {
            value = query.substring(idx + key.length());
            idx = value.indexOf('&');
            if (idx > 0) {
                value = value.substring(0, idx);
            }
        }
        return value;
    }

    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8; an IOException is
     * logged and yields "".
     */
    private String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            log.error("bodyToString: IOException:", e);
        }
        return "";
    }


    /**
     * The same lazy version lookup as in intercept, synchronized on the instance.
     */
    private synchronized String getAppVersion() {
        if (appVersion == null) {
            try {
                Context context = FanEngine.getContext();
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = pInfo.versionName;
            } catch (Exception e) {
                log.error("intercept: Exception", e);
                appVersion = "1.0";
            }
        }
        return appVersion;
    }
}
