/*
 * Bus events for challenge results: the challenge list, one challenge's details and the outcome of
 * a submission. The single-challenge events keep the challenge id next to the payload. A
 * subscriber that shows one challenge can therefore ignore events that answer requests for other
 * challenges.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.api.models.entry.Entry;

import java.util.List;

public abstract class ChallengesEvent extends BaseEvent {

    public static class ChallengesFetched extends ChallengesEvent {
        public List<Challenge> challenges;

        public ChallengesFetched(List<Challenge> challenges) {
            this.challenges = challenges;
        }
    }

    public static class ChallengeDetailsFetched extends ChallengesEvent {
        public String challengeId;
        public Challenge challenge;

        public ChallengeDetailsFetched(String challengeId, Challenge challenge) {
            this.challengeId = challengeId;
            this.challenge = challenge;
        }
    }

    /**
     * The submission is the entry the server created for it.
     */
    public static class ChallengeSubmitted extends ChallengesEvent {
        /**
         * This is the id of the answered challenge, kept so the result can be matched to the
         * challenge on screen.
         */
        public String challengeId;
        public Entry submission;

        public ChallengeSubmitted(String challengeId, Entry submission) {
            this.challengeId = challengeId;
            this.submission = submission;
        }
    }
}
