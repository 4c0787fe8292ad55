package com.daldalor.fan_engine.api.core;

import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;

/**
 * Receives the outcome of a call made through RetrofitCallback: the body of a successful response,
 * or the error of an unsuccessful one or of a transport failure.
 */
public interface RetrofitResponse<T> {
    void onSuccess(T response);

    void onFailure(RetrofitErrorEvent error);
}
