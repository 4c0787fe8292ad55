/*
 * Bus events that carry account-level data fetched from the server: the account, the privacy
 * policy, the terms and conditions, and the sponsor list. Each subclass holds its payload in a
 * public field set by its constructor. A subscriber checks isError from BaseEvent before it reads
 * that payload.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.Account;
import com.daldalor.fan_engine.api.models.PrivacyTerms;
import com.daldalor.fan_engine.api.models.Sponsor;

import java.util.List;

public abstract class AccountEvent extends BaseEvent {

    public static class AccountFetched extends AccountEvent {
        public Account account;

        public AccountFetched(Account account) {
            this.account = account;
        }
    }

    public static class PrivacyPolicyFetched extends AccountEvent {
        public PrivacyTerms privacyTerms;

        public PrivacyPolicyFetched(PrivacyTerms privacyTerms) {
            this.privacyTerms = privacyTerms;
        }
    }

    /**
     * This event uses the same PrivacyTerms model as PrivacyPolicyFetched, so only the event class
     * tells which document arrived.
     */
    public static class TermsAndConditionsFetched extends AccountEvent {
        public PrivacyTerms privacyTerms;

        public TermsAndConditionsFetched(PrivacyTerms privacyTerms) {
            this.privacyTerms = privacyTerms;
        }
    }

    public static class SponsorsFetched extends AccountEvent {
        public List<Sponsor> sponsors;

        public SponsorsFetched(List<Sponsor> sponsors) {
            this.sponsors = sponsors;
        }
    }
}
