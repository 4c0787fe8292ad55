/*
 * Single-field holder for an access key string, with a Lombok toString.
 */
package com.daldalor.fan_engine.api.models;

import lombok.ToString;

@ToString
public class AccessKey {
    public String accessKey;

    public AccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
