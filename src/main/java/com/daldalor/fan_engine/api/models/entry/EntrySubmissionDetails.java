package com.daldalor.fan_engine.api.models.entry;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The challenge side of a CHALLENGE_SUBMISSION entry.
 */
@ToString
@EqualsAndHashCode
public class EntrySubmissionDetails {
    public String challengeId;
    /**
     * The challenge title.
     */
    public String title;
    public boolean winner;
    public int likesCount;
    /**
     * When the challenge closes.
     */
    public Date expiresAt;

    public boolean isChallengeExpired() {
        return expiresAt != null && expiresAt.before(new Date());
    }
}
