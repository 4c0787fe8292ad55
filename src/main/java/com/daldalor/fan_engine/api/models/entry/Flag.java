package com.daldalor.fan_engine.api.models.entry;

import lombok.ToString;

/**
 * Body of a report on an entry.
 */
@ToString
public class Flag {
    public String reason;

    public Flag(String reason) {
        this.reason = reason;
    }
}
