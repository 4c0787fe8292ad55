package com.daldalor.fan_engine.api.models.entry;

import java.util.Date;
import java.util.List;

import lombok.ToString;

/**
 * A fan challenge of an event. Fans answer it with CHALLENGE_SUBMISSION entries.
 */
@ToString
public class Challenge {
    public String id;
    public String title;
    /**
     * The challenge text.
     */
    public String challenge;
    public String photoUrl;
    public int participationPoints;
    public boolean currentFanEntered;
    public List<Entry> submissions;
    public Date createdAt;
    public Date updatedAt;
    /**
     * When the challenge closes; EntryUtils shows the time left from it.
     */
    public Date expiresAt;
}
