/*
 * Keeps the in-memory cache of feed entries, trivia questions, recent posts and challenges,
 * filtered against blocked user and post ids that persist as JSON in preferences. Callers reach
 * the single instance through getInstance, then push server data in through setEntries,
 * updateEntries, setChallenges, setTriviaQuestions and setRecentPosts. Each of these runs the new
 * data through the blocked lists, and blockUser or blockPost re-filter what is already cached.
 * Trivia answers and timers are held per entry id until clearCachedData runs. All state lives in
 * the one instance, and none of the methods lock it.
 */
package com.daldalor.fan_engine.managers;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.RecentPost;
import com.daldalor.fan_engine.api.models.entry.TriviaQuestion;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("UnusedReturnValue")
public class EntryManager {

    private static final Logger log = LoggerFactory.getLogger(EntryManager.class);

    /**
     * Holds the lazily built instance and also serves as the lock object for its creation.
     */
    private static final AtomicReference<Object> instance = new AtomicReference<>();

    private static final String PREF_BLOCKED_USERS = "PREF_BLOCKED_USERS";
    private static final String PREF_BLOCKED_POSTS = "PREF_BLOCKED_POSTS";
    private static final String PREF_LAST_VIEWED_MS = "PREF_LAST_VIEWED_MS";

    /**
     * Entries held back by the last setEntries call that matched a block rule; it is replaced only
     * when that call found at least one such entry.
     */
    private ArrayList<Entry> allRemovedEntries = new ArrayList<>();
    /**
     * addEntry inserts by createdAt position, so entries keeps the order of
     * DateUtils.compareByDate on createdAt.
     */
    private ArrayList<Entry> entries = new ArrayList<>();
    private List<TriviaQuestion> triviaQuestions = new ArrayList<>();
    private ArrayList<RecentPost> recentPosts = new ArrayList<>();
    private List<Challenge> challenges = new ArrayList<>();
    /**
     * Hashtable accepts neither null keys nor null values, which is why the trivia setters remove
     * the key instead of storing null.
     */
    private Map<String, String> triviaSubmissions = new Hashtable<>();
    private Map<String, Long> triviaActiveTimers = new Hashtable<>();

    private boolean isAllEntriesFetched;
    /**
     * Largest challenge updatedAt, in milliseconds, that markChallengesAsViewed has recorded; it
     * is loaded from and saved to preferences.
     */
    private long lastViewedChallengeMs;

    /**
     * Ids parsed from the JSON kept under PREF_BLOCKED_USERS; blockUser appends to this list and
     * writes the whole list back.
     */
    private List<String> blockedUsers;
    private List<String> blockedPosts;

    /**
     * Reads the last-viewed time and both blocked lists from preferences, so blocks hold across
     * restarts before any entries are cached.
     */
    private EntryManager() {
        lastViewedChallengeMs = PreferenceUtils.getPreferenceLong(PREF_LAST_VIEWED_MS);
        String blockedUsersStr = PreferenceUtils.getPreferenceStr(PREF_BLOCKED_USERS);
        blockedUsers = GsonFactory.stringToList(blockedUsersStr, String.class);
        String blockedPostsStr = PreferenceUtils.getPreferenceStr(PREF_BLOCKED_POSTS);
        blockedPosts = GsonFactory.stringToList(blockedPostsStr, String.class);
        if (log.isTraceEnabled()) {
            if (blockedUsers.size() > 0) {
                log.trace("EntryManager: blocked users: {}", blockedUsersStr);
            }
            if (blockedPosts.size() > 0) {
                log.trace("EntryManager: blocked posts: {}", blockedPostsStr);
            }
        }
    }

    /**
     * Uses double-checked creation: a second get inside the synchronized block stops two threads
     * from each building an instance.
     */
    public static EntryManager getInstance() {
        Object object = instance.get();
        if (object == null) {
            synchronized (instance) {
                object = instance.get();
                if (object == null) {
                    object = new EntryManager();
                    instance.set(object);
                }
            }
        }
        return (object == instance) ? null : (EntryManager) object;
    }

    public ArrayList<Entry> getEntries() { return entries; }
    public ArrayList<Entry> getAllRemovedEntries() {return allRemovedEntries;}
    public ArrayList<RecentPost> getRecentPosts() { return recentPosts; }
    public List<TriviaQuestion> getTriviaQuestions() {
        return triviaQuestions;
    }
    public List<Challenge> getChallenges() {
        return challenges;
    }
    public boolean isAllEntriesFetched() { return isAllEntriesFetched; }
    public long getLastViewedChallengeMs() { return lastViewedChallengeMs; }

    /**
     * A null or empty list clears the cache but leaves isAllEntriesFetched as it was.
     * filterEntries removes unknown, blocked and empty-challenge entries from the caller's list
     * itself, and only then is the list copied into entries.
     */
    public void setEntries(List<Entry> entryList) {
        if (entryList == null || entryList.size() == 0) {
            log.debug("setEntries: no entries!");
            entries.clear();
        } else {
            List<Entry> blocked = filterEntries(entryList);
            if (blocked != null) {
                allRemovedEntries = new ArrayList<>(blocked);
            }
            log.debug("setEntries: {} entries", entryList.size());
            entries = new ArrayList<>(entryList);
            isAllEntriesFetched = true;
        }
    }

    /**
     * Returns the cached entries that the new block removes, or null if the id was already blocked
     * or nothing matched. Recent posts are refiltered through a copy, because setRecentPosts
     * clears recentPosts before it iterates over its argument.
     */
    public List<Entry> blockUser(String id) {
        List<Entry> blocked = null;
        if (!blockedUsers.contains(id)) {
            log.debug("blockUser: blocking user: {}", id);
            blockedUsers.add(id);
            PreferenceUtils.setPreference(PREF_BLOCKED_USERS, GsonFactory.toJson(blockedUsers));
            blocked = filterEntries(entries);
            setRecentPosts(new ArrayList<>(recentPosts));
        }
        return blocked;
    }

    /**
     * Same flow as blockUser but keyed on a post id, which isBlockedEntry also checks against
     * repost targets.
     */
    public List<Entry> blockPost(String id) {
        List<Entry> blocked = null;
        if (!blockedPosts.contains(id)) {
            log.debug("blockPost: blocking post: {}", id);
            blockedPosts.add(id);
            PreferenceUtils.setPreference(PREF_BLOCKED_POSTS, GsonFactory.toJson(blockedPosts));
            blocked = filterEntries(entries);
            setRecentPosts(new ArrayList<>(recentPosts));
        }
        return blocked;
     }

    /**
     * Null or empty input returns a ChangedEntries whose lists are both null. Otherwise blocked
     * entries are stripped out first and reported as flaggedEntries, and each remaining entry
     * either replaces a newer cached version or, when isAddMissing is set, is inserted if it was
     * not found.
     */
    public ChangedEntries updateEntries(List<Entry> entryList, boolean isAddMissing) {
        ChangedEntries changes = new ChangedEntries();
        if (entryList == null) {
            return changes;
        }
        if (entryList.size() == 0) {
            return changes;
        }
        changes.flaggedEntries = filterEntries(entryList);
        changes.updatedEntries = new ArrayList<>();
        for (Entry entry : entryList) {
            UpdateResult result = updateEntry(entry);
            if (result == UpdateResult.UPDATED) {
                changes.updatedEntries.add(entry);
            } else if ((result == UpdateResult.NOT_FOUND) && isAddMissing) {
                addEntry(entry);
                changes.updatedEntries.add(entry);
            }
        }
        return changes;
    }

    /**
     * Matches by id and replaces only when newEntry.updatedAt is strictly after the cached one.
     * For example, cached 10:00 against new 10:00 gives NO_CHANGE, while new 10:05 gives UPDATED.
     */
    public UpdateResult updateEntry(Entry newEntry) {
        if (newEntry == null || newEntry.entryType == null) {
            log.debug("updateEntry: bad update");
            return UpdateResult.NO_CHANGE;
        }
        if (isBlockedEntry(newEntry)) {
            log.debug("updateEntry: blocked entry: {}", newEntry);
            return UpdateResult.NO_CHANGE;
        }
        ListIterator<Entry> iterator = entries.listIterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (entry.id.equals(newEntry.id)) {
                if (newEntry.updatedAt.after(entry.updatedAt)) {
                    iterator.set(newEntry);
                    return UpdateResult.UPDATED;
                } else {
                    return UpdateResult.NO_CHANGE;
                }
            }
        }
        return UpdateResult.NOT_FOUND;
    }

    /**
     * Walks entries to the first one where compareByDate(existing, new) is at least 0. If that
     * entry has the same id it is replaced; otherwise the new entry goes in before it. When no
     * entry qualifies, the new entry is appended.
     */
    public AddResult addEntry(Entry newEntry) {
        if (newEntry == null || newEntry.entryType == null) {
            log.debug("updateEntry: bad update");
            return AddResult.NO_CHANGE;
        }
        if (isBlockedEntry(newEntry)) {
            log.debug("updateEntry: blocked entry: {}", newEntry);
            return AddResult.NO_CHANGE;
        }
        ListIterator<Entry> iterator = entries.listIterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (DateUtils.compareByDate(entry.createdAt, newEntry.createdAt) >= 0) {
                if (!entry.id.equals(newEntry.id)) {
                    // ListIterator.add puts newEntry right after the entry just returned by
                    // next(), so step back first to insert before it.
                    iterator.previous();
                    iterator.add(newEntry);
                    return AddResult.ADDED;
                } else {
                    iterator.set(newEntry);
                    return AddResult.UPDATED;
                }
            }
        }
        entries.add(newEntry);
        return AddResult.ADDED;
     }

    /**
     * Removes three kinds of entry in place: those with a null entryType, blocked ones, and
     * CHALLENGE entries with no bestOfSubmissions. Only the blocked ones are collected and
     * returned, and the result is null when there are none.
     */
    private List<Entry> filterEntries(List<Entry> entryList) {
        List<Entry> blockedEntries = null;
        Iterator<Entry> iterator = entryList.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (entry.entryType == null) {
                iterator.remove();                 //remove unknowns
            } else {
                if (isBlockedEntry(entry)) {
                    if (blockedEntries == null) {
                        blockedEntries = new ArrayList<>();
                    }
                    blockedEntries.add(entry);
                    iterator.remove();
                    continue;
                }
                if (entry.entryType == Entry.EntryType.CHALLENGE
                        && (entry.bestOfSubmissions == null || entry.bestOfSubmissions.size() == 0)) {
                    iterator.remove();
                }
            }
        }
        return blockedEntries;
    }

    /**
     * An entry counts as blocked if it is flagged, if its fan or id is blocked, or if it is a
     * REPOST whose original post id or original fan is blocked.
     */
    private boolean isBlockedEntry(Entry entry) {
        return (entry.flagged ||
                (entry.fan != null && blockedUsers.contains(entry.fan.id)) ||
                blockedPosts.contains(entry.id) ||
                (entry.entryType == Entry.EntryType.REPOST && entry.repostDetails != null &&
                        (blockedPosts.contains(entry.repostDetails.id) ||
                            (entry.repostDetails.fan != null && blockedUsers.contains(entry.repostDetails.fan.id)))));
    }

    public Entry getEntryById(String id) {
        for(Entry e: entries) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Removes only the first entry with a matching id and returns it, or null if there is none.
     */
    public Entry removeEntryById(String id) {
        Iterator<Entry> iterator = entries.iterator();
        while(iterator.hasNext()) {
            Entry entry = iterator.next();
            if (entry.id.equals(id)) {
                log.debug("removeEntryById: {}", entry);
                iterator.remove();
                return entry;
            }
        }
        return null;
    }

    /**
     * Merges newQuestions into triviaQuestions, which stays ordered by createdAt, and returns only
     * the questions that were inserted or that replaced an unequal question with the same id. The
     * id match is looked for only up to the first question created after the new one.
     */
    public List<TriviaQuestion> setTriviaQuestions(List<TriviaQuestion> newQuestions) {
        List<TriviaQuestion> list = new ArrayList<>();
        int added = 0, modified = 0;
        for(TriviaQuestion newQuestion : newQuestions) {
            // defaults to appending at the end when no later question is found
            int pos = triviaQuestions.size();
            for (int i = 0; i < triviaQuestions.size(); i++) {
                TriviaQuestion q = triviaQuestions.get(i);
                if (StringUtils.equals(newQuestion.getId(), q.getId())) {
                    if (!newQuestion.equals(q)) {
                        triviaQuestions.set(i, newQuestion);
                        list.add(newQuestion);
                        modified++;
                    }
                    pos = -1;
                    break;
                }
                // With cached questions created at t1 and t3, a new one at t2 stops at i=1 and is
                // inserted between them.
                if (q.getCreatedAt().after(newQuestion.getCreatedAt())) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                triviaQuestions.add(pos, newQuestion);
                list.add(newQuestion);
                added++;
            }
        }
        if (added > 0 || modified > 0) {
            log.trace("setTriviaQuestions: {}, added:{}, modified:{}", triviaQuestions.size(), added, modified);
        }
        return list;
    }

    public RecentPost getRecentPost(String mediaId) {
        for(RecentPost recentPost: recentPosts) {
            // The id goes through String.valueOf, so mediaId is compared with its string form
            // rather than its original type.
            if (String.valueOf(recentPost.id).equals(mediaId)) {
                return recentPost;
            }
        }
        return null;
    }

    public Challenge getChallenge(String challangeId) {
        for(Challenge challenge: challenges) {
            if (StringUtils.equals(challenge.id, challangeId)) {
                return challenge;
            }
        }
        return null;
    }

    /**
     * A null list clears the challenges, while an empty list replaces them with an empty copy. The
     * caller's list is sorted in place before it is copied.
     */
    public void setChallenges(List<Challenge> challengeList) {
        if (challengeList == null) {
            log.debug("setSubmissions: no entries!");
            challenges.clear();
        } else {
            Collections.sort(challengeList, new Comparator<Challenge>() {
                @Override
                public int compare(Challenge c1, Challenge c2) {
                    long c1ExpiresMs = EntryUtils.getChallangeExpiresMs(c1);
                    long c2ExpiresMs = EntryUtils.getChallangeExpiresMs(c2);
                    if (c1ExpiresMs > 0 || c2ExpiresMs > 0) {
                        boolean bothActive = (c1ExpiresMs > 0 && c2ExpiresMs > 0);
                        if (c1ExpiresMs < c2ExpiresMs) {
                            return bothActive ? -1 : 1;
                        } else if (c1ExpiresMs > c2ExpiresMs) {
                            return bothActive ? 1 : -1;
                        }
                    } else if (c1ExpiresMs != 0 && c2ExpiresMs != 0) {
                        if (c1ExpiresMs < c2ExpiresMs) {
                            return 1;
                        } else if (c1ExpiresMs > c2ExpiresMs) {
                            return -1;
                        }
                    } else {
                        boolean bothClosed = (c1ExpiresMs == 0 && c2ExpiresMs == 0);
                        if (!bothClosed) {
                            if (c1ExpiresMs < c2ExpiresMs) {
                                return 1;
                            } else if (c1ExpiresMs > c2ExpiresMs) {
                                return -1;
                            }
                        }
                    }
                    return DateUtils.compareByDate(c1.createdAt, c2.createdAt);
                }
            });
            challenges = new ArrayList<>(challengeList);
        }
    }

    /**
     * Records the newest challenge updatedAt and writes it to preferences only when it differs
     * from the stored value. With no challenges, that value becomes 0.
     */
    public void markChallengesAsViewed() {
        long latestMs = 0;
        for(Challenge challenge: challenges) {
            latestMs = Math.max(challenge.updatedAt.getTime(), latestMs);
        }
        if (latestMs != lastViewedChallengeMs) {
            lastViewedChallengeMs = latestMs;
            PreferenceUtils.setPreference(PREF_LAST_VIEWED_MS, lastViewedChallengeMs);
        }
    }

    /**
     * Counts challenges updated strictly after the last recorded view, so the count is 0 right
     * after markChallengesAsViewed if nothing changes.
     */
    public int getNewChallengeCount() {
        int count = 0;
        for(Challenge challenge: challenges) {
            if (challenge.updatedAt.getTime() > lastViewedChallengeMs) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears first, then keeps only posts whose fan (if present) is not blocked and whose id is
     * not blocked. A null argument leaves the list empty.
     */
    public void setRecentPosts(List<RecentPost> newRecentPosts) {
        recentPosts.clear();
        if (newRecentPosts != null) {
            for (RecentPost entry : newRecentPosts) {
                if (entry.fan == null || !blockedUsers.contains(entry.fan.id)) {
                    if (!blockedPosts.contains(entry.id)) {
                        recentPosts.add(entry);
                    }
                }
            }
        }
    }

    /**
     * A null answer deletes the saved one, because Hashtable.put throws on null values.
     */
    public void saveTriviaAnswer(String entryId, String answer) {
        if (answer != null) {
            triviaSubmissions.put(entryId, answer);
        } else {
            triviaSubmissions.remove(entryId);
        }
    }

    public String getTriviaAnswer(String entryId) {
        return triviaSubmissions.get(entryId);
    }

    /**
     * A null or zero timer removes the entry instead of storing it.
     */
    public void setTriviaTimer(String entryId, Long timerMs) {
        if (timerMs != null && timerMs != 0) {
            triviaActiveTimers.put(entryId, timerMs);
        } else {
            triviaActiveTimers.remove(entryId);
        }
    }

    public Long getTriviaTimer(String entryId) {
        return triviaActiveTimers.get(entryId);
    }

    /**
     * Drops all fetched data and trivia state but keeps the blocked lists, the last-viewed time
     * and allRemovedEntries. Recent posts are cleared only when isKeepRecent is false.
     */
    public void clearCachedData(boolean isKeepRecent) {
        entries.clear();
        challenges.clear();
        triviaQuestions.clear();
        triviaSubmissions.clear();
        triviaActiveTimers.clear();
        isAllEntriesFetched = false;
        if (!isKeepRecent) {
            recentPosts.clear();
        }
    }

    /**
     * Result of addEntry: ADDED for a new position, UPDATED when an entry with the same id was
     * replaced, and NO_CHANGE for invalid or blocked input.
     */
    public enum AddResult {
        ADDED, UPDATED, NO_CHANGE
    }

    public enum UpdateResult {
        UPDATED, NO_CHANGE, NOT_FOUND
    }

    /**
     * Result of updateEntries; both lists stay null when the input was null or empty, and
     * flaggedEntries is also null when nothing was blocked.
     */
    public static class ChangedEntries {
        public List<Entry> flaggedEntries;
        public List<Entry> updatedEntries;
    }
}
