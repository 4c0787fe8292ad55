package com.daldalor.fan_engine.api.events;

/**
 * Base of every bus event. A failed request posts its event with the error attached.
 */
public abstract class BaseEvent {

    private RetrofitErrorEvent error;

    /**
     * Returns this event, so it can be posted in the same expression.
     */
    public BaseEvent addError(RetrofitErrorEvent error) {
        this.error = error;
        return this;
    }

    public RetrofitErrorEvent getError() {
        return error;
    }

    public boolean isError() {
        return error != null;
    }

    /**
     * True only for a transport failure (no HTTP answer), not for an HTTP error status.
     */
    public boolean isNetworkError() {
        return error != null && error.getErrorCode() == RetrofitErrorEvent.ERR_NETWORK;
    }

    /**
     * 0 when there is no error.
     */
    public int getErrorCode() {
        return error != null ? error.getErrorCode() : 0;
    }

    public String getErrorMessage() {
        return error != null ? error.getErrorMessage() : null;
    }
}
