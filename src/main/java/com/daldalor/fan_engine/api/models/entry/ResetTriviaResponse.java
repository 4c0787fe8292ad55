/*
 * Answer to a trivia reset, carrying only a text message.
 */
package com.daldalor.fan_engine.api.models.entry;

import lombok.ToString;

@ToString
public class ResetTriviaResponse {
    public String msg;
}
