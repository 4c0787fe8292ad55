package com.daldalor.fan_engine.api.models.entry;

import lombok.ToString;

/**
 * Body of a trivia answer: the id of the chosen TriviaAnswer.
 */
@ToString
public class TriviaSubmission {
    public String answerId;
}
