/*
 * Bus events for the entry stream. They cover plain fetches, paged fetches above, below or between
 * positions, removals, and the results of fetching, creating, voting on and flagging a single
 * entry. Each event keeps its payload in public fields set by its constructor. The paged events
 * also keep the index or indices they were fetched around, so a subscriber can tell which part of
 * the stream the entries belong to.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.entry.Entry;

import java.util.List;

public abstract class EntriesEvent extends BaseEvent {

    public static class EntriesFetched extends EntriesEvent {
        public List<Entry> entries;

        public EntriesFetched(List<Entry> entries) {
            this.entries = entries;
        }
    }

    public static class EntriesAboveFetched extends EntriesEvent {
        public List<Entry> entries;
        /**
         * The position the entries were fetched above, kept as a string index.
         */
        public String index;

        public EntriesAboveFetched(List<Entry> entries, String index) {
            this.entries = entries;
            this.index = index;
        }
    }

    public static class EntriesBetweenFetched extends EntriesEvent {
        public List<Entry> entries;
        /**
         * The two indices the entries were fetched between, kept in the same string form as the
         * single index of the other paged events.
         */
        public String startIndex;
        public String endIndex;

        public EntriesBetweenFetched(List<Entry> entries, String startIndex, String endIndex) {
            this.entries = entries;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }

    public static class EntriesBelowFetched extends EntriesEvent {
        public List<Entry> entries;
        /**
         * The position the entries were fetched below.
         */
        public String index;

        public EntriesBelowFetched(List<Entry> entries, String index) {
            this.entries = entries;
            this.index = index;
        }
    }

    /**
     * Entries to take off the stream: blocked, flagged or deleted.
     */
    public static class EntriesRemoved extends EntriesEvent {
        public List<Entry> entries;

        public EntriesRemoved(List<Entry> entries) {
            this.entries = entries;
        }
    }

    public static class EntryFetched extends EntriesEvent {
        /**
         * The requested id, kept next to the entry so an answer can be matched to its request.
         */
        public String entryId;
        public Entry entry;

        public EntryFetched(String entryId, Entry entry) {
            this.entryId = entryId;
            this.entry = entry;
        }
    }

    public static class EntryCreated extends EntriesEvent {
        public Entry entry;

        public EntryCreated(Entry entry) {
            this.entry = entry;
        }
    }

    public static class EntryVoted extends EntriesEvent {
        /**
         * The id of the entry voted on; entry holds the entry as the answer carried it.
         */
        public String entryId;
        public Entry entry;

        public EntryVoted(String entryId, Entry entry) {
            this.entryId = entryId;
            this.entry = entry;
        }
    }

    public static class EntryFlagged extends EntriesEvent {
        public Entry entry;

        public EntryFlagged(Entry entry) {
            this.entry = entry;
        }
    }
}
