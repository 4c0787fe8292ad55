package com.daldalor.fan_engine.api.models.event;

import lombok.ToString;

/**
 * Answer to an event check-in; its content is only logged.
 */
@ToString
public class CheckInResponse {
}
