/*
 * Push notification tag with an id and a name. Lombok generates equality over both fields, plus
 * empty and all-argument constructors.
 */
package com.daldalor.fan_engine.api.models;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class PushNotificationTag {
    public String id;
    public String name;
}
