package com.daldalor.fan_engine.api.core;

import java.util.Date;

import lombok.ToString;

/**
 * The server's JSON envelope: the payload under "data", and optional "meta".
 */
@ToString
public class ApiResponse<T> {
    public T data;
    public Meta meta;

    @ToString
    public static class Meta {
        /**
         * The server's clock when it answered; RetrofitCallback derives the device offset from it.
         */
        public Date currentServerTime;
    }
}
