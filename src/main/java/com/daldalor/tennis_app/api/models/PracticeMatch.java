package com.daldalor.tennis_app.api.models;

import java.util.List;

import lombok.ToString;

/**
 * One entry of the practice court schedule (/api/v4/practice_schedules).
 */
@ToString
public class PracticeMatch {
    public List<TennisPracticePlayer> players;
}
