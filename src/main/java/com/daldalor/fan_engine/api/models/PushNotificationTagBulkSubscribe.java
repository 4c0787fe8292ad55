/*
 * Wraps a list of tag ids. The field is package-private, so code outside this package sets it
 * through the Lombok all-argument constructor.
 */
package com.daldalor.fan_engine.api.models;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class PushNotificationTagBulkSubscribe {
    List<String> pushTagIds;
}
