/*
 * Adapts Retrofit's Callback to the project's RetrofitResponse, so each call ends in onSuccess
 * with the body or onFailure with a RetrofitErrorEvent. While AccountManager has no server time
 * difference, the first successful ApiResponse carrying meta.currentServerTime stores the
 * local-minus-server difference there. HTTP errors get a message pulled from the error body by
 * string search, and a 401 also posts a BadAuthTokenEvent on MainBus. Network failures are
 * reported with code 1.
 */
package com.daldalor.fan_engine.api.core;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.events.SystemEvent;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.utilities.MainBus;

import java.io.IOException;
import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic Callback that invokes RetrofitResponse
 */
public class RetrofitCallback<T> implements Callback<T> {

    private static final Logger log = LoggerFactory.getLogger(RetrofitCallback.class);

    /**
     * Quotes are part of the token, so only the quoted word matches, not the bare word inside
     * other text.
     */
    private final static String KEY_ERROR = "\"error\"";

    private final static String KEY_MESSAGE = "\"message\"";


    private RetrofitResponse<T> retrofitResponse;

    public RetrofitCallback(RetrofitResponse<T> retrofitResponse) {
        super();
        this.retrofitResponse = retrofitResponse;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T data = response.body();
            // Set only while no difference is stored, so the first response that carries a server
            // time decides it. For example, local 10,000 ms against server 7,000 ms stores 3000,
            // meaning the device clock is ahead.
            if (AccountManager.getInstance().getServerTimeDiff() == null && data instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) data;
                if (apiResponse.meta != null && apiResponse.meta.currentServerTime != null) {
                    Date now = new Date();
                    long diff = now.getTime() - apiResponse.meta.currentServerTime.getTime();
                    log.info("Server time difference: {}ms, serverTime:{}, now:{}", diff, apiResponse.meta.currentServerTime, now);
                    AccountManager.getInstance().setServerTimeDiff(diff);
                }
            }
            this.retrofitResponse.onSuccess(data);
        } else {
            String errorBody = null;
            ResponseBody responseBody = response.errorBody();
            if (responseBody != null) {
                try {

                    String body = responseBody.string();
                    // A quoted "error" token takes priority over "message". If the quote scan
                    // after it yields nothing, the body is parsed as JSON and data.error is read
                    // instead.
                    if (StringUtils.containsIgnoreCase(body, KEY_ERROR)){
                        errorBody = parseJson(body, KEY_ERROR);
                        if (errorBody.equals("")){
                             errorBody = parseError(body);
                        }
                    }
                    // FYI: message key turns on a debug dialog
                    else if (StringUtils.containsIgnoreCase(body, KEY_MESSAGE)) {
                        errorBody = parseJson(body, KEY_MESSAGE);
                    }
                } catch (IOException e) {
                    log.debug("onResponse: IOException:{}", e);
                }
            }
            int code = response.code();
            // The bad-token event is posted before onFailure, and the caller still receives the
            // failure afterwards.
            if (code == 401) {
                log.debug("-- BAD AUTH TOKEN -- {}", errorBody);
                // - bad auth token
                SystemEvent.BadAuthTokenEvent event = new SystemEvent.BadAuthTokenEvent();
                MainBus.getBus().post(event);
            }

            // retrofit failure
            RetrofitErrorEvent retrofitError = new RetrofitErrorEvent(code, errorBody);
            this.retrofitResponse.onFailure(retrofitError);
        }
    }


    /**
     * Returns the text between the first two double quotes after key. For `{"error":"Bad card"}`
     * the key sits at index 1, the search starts at 8, the quotes are found at 9 and 18, and the
     * result is "Bad card". A key that is absent or at index 0 returns "".
     */
    private String parseJson(String errorBody, String key) {
        String result = "";
        int idx = errorBody.indexOf(key);
        int idx2 = key.length() + idx;
        if (idx > 0 && idx2 < errorBody.length()) {
            idx = errorBody.indexOf('"', idx2);
            if (idx > 0) {
                idx2 = errorBody.indexOf('"', idx + 1);
                if (idx2 > 0) {
                    result = errorBody.substring(idx + 1, idx2);
                }
            }
        }
        return result;
    }


    /**
     * Parses the whole body as JSON and reads data.error; a JSONException is printed and "" is
     * returned.
     */
    private String parseError(String errorBody){
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(errorBody);
            result = (String) ((JSONObject) jsonObject.get("data")).get("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // msg is null when there is no throwable or it has no message.
        String msg = t != null && t.getMessage() != null ? t.getLocalizedMessage() : null;
        HttpUrl url = null;
        if (call != null) {
            Request request = call.request();
            if (request != null) {
                url = request.url();
            }
        }
        log.warn("onFailureStreak: {}, {}", url, msg);

        // retrofit failure
        RetrofitErrorEvent retrofitError = new RetrofitErrorEvent(1, msg);
        this.retrofitResponse.onFailure(retrofitError);
    }
}
