package com.daldalor.fan_engine.api.models.user;

import lombok.ToString;

/**
 * Temporary credentials of the fan.
 */
@ToString
public class Credential {
    /**
     * Local time of arrival in ms, set by the client, not sent by the server.
     */
    public long createdDateMs;
}
