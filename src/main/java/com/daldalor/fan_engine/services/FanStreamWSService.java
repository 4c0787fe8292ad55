/*
 * Keeps the local entry list in step with a websocket channel for the current event. Opening the
 * socket joins the channel for that event, and joining it sends a history request. Incoming new,
 * updated, deleted and history messages are parsed off the main thread and then applied to
 * EntryManager on the main thread, after which bus events report what changed.
 * handleHistoryResponse picks which event to post from the type of `param`, matched against the
 * request classes this service passes to sendMessage. isUserChanged, set by onUserStatusChanged,
 * turns the next history request into a refresh of as many entries as are cached.
 */
package com.daldalor.fan_engine.services;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.utilities.Utils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FanStreamWSService extends WSServiceBase {
    /**
     * The channel name is this prefix followed by the current event id.
     */
    private static final String TOPIC_FAN_STREAM = "fan_stream:";

    private static final String MESSAGE_NEW_POST = "new:entry";
    private static final String MESSAGE_UPDATED_POST = "updated:entry";
    private static final String MESSAGE_DELETED_POST = "deleted:entry";
    private static final String MESSAGE_HISTORY = "history";
    private static final String MESSAGE_HISTORY_MODIFIED = "history:modified";

    /**
     * Page size for the first history request and for each paging request.
     */
    public static final int HISTORY_LIMIT = 25;

    private static final Logger log = LoggerFactory.getLogger(FanStreamWSService.class);

    /**
     * Set by onUserStatusChanged and cleared by the next getHistory call, so one user change
     * affects only one history request.
     */
    private boolean isUserChanged;

    FanStreamWSService() {
    }

    @Override
    public void handleSocketOpened() {
        Event event = EventManager.getInstance().getCurrentEvent();
        // With no current event no channel is joined, so no history request follows.
        if (event == null) {
            log.debug("handleSocketOpened: no event!");
            return;
        }
        joinChannel(TOPIC_FAN_STREAM + event.id);
    }

    @Override
    public void handleChannelJoined(String channelName) {
        getHistory();
    }

    /**
     * Chooses one of three requests. After a user change with entries cached, it asks for as many
     * entries as are cached (40 cached gives limit 40). With nothing cached, it asks for the first
     * 25. Otherwise it sends history:modified with the last entry's id and the date found below.
     */
    private void getHistory() {
        ArrayList<Entry> entries = EntryManager.getInstance().getEntries();
        if (isUserChanged) {
            isUserChanged = false;
            if (entries.size() > 0) {
                sendMessage(MESSAGE_HISTORY, new HistoryRefreshRequest(entries.size()));
                return;
            }
        }
        if (entries.size() == 0) {
            sendMessage(MESSAGE_HISTORY, new HistoryRequest(HISTORY_LIMIT));
        } else {
            // Uses the last element of the list as the reference id.
            Entry firstEntry = (entries.get(entries.size() - 1));

            Date minUpdateAt = null;
            // Keeps the latest updatedAt, because a date is replaced only when it is before the
            // entry's date: 10:00, 12:00, 11:00 ends at 12:00.
            for(Entry entry : entries) {
                if (minUpdateAt == null || minUpdateAt.before(entry.updatedAt)) {
                    minUpdateAt = entry.updatedAt;
                }
            };
            sendMessage(MESSAGE_HISTORY_MODIFIED, new HistoryModifiedRequest(firstEntry.id, minUpdateAt));
        }
    }

    /**
     * Asks for up to 25 entries below the given marker. The reply posts EntriesBelowFetched
     * carrying this same marker.
     */
    public void getEntriesBelow(String below) {
        sendMessage(MESSAGE_HISTORY, new HistoryBelowRequest(below, HISTORY_LIMIT));
    }

    @Override
    public void handleMessage(String event, JsonNode messageJson, Object param) {

        // Messages without a payload are dropped. Event names not listed in the switch are
        // ignored.
        if (messageJson == null) {
            return;
        }

        switch (event) {
            case FanStreamWSService.MESSAGE_DELETED_POST:
                handleDeletedEntry(messageJson);
                break;

            case FanStreamWSService.MESSAGE_NEW_POST:
                handleUpdatedEntry(messageJson, false);
                break;

            case FanStreamWSService.MESSAGE_UPDATED_POST:
                handleUpdatedEntry(messageJson, true);
                break;

            case FanStreamWSService.MESSAGE_HISTORY:
            case FanStreamWSService.MESSAGE_HISTORY_MODIFIED:
                handleHistoryResponse(messageJson, param);
                break;
        }
    }

    /**
     * New and updated entries share this path, and isUpdate only controls whether the cached like
     * status is carried over. The entry is parsed on the calling thread and merged on the main
     * thread. Nothing is posted unless updateEntries reports an updated entry.
     */
    private void handleUpdatedEntry(JsonNode messageJson, boolean isUpdate) {
        final Entry entry = GsonFactory.fromJson(messageJson.toString(), Entry.class);
        if (entry == null) {
            return;
        }

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // on update, keep the like status of the already known entry
                if (isUpdate) {
                    Entry oldEntry = EntryManager.getInstance().getEntryById(entry.id);
                    if (oldEntry != null) {
                        entry.setLiked(oldEntry.hasLiked());
                    }
                }
                // updateEntries takes a list, so the single entry is wrapped in one.
                List<Entry> list = new ArrayList<>();
                list.add(entry);

                EntryManager.ChangedEntries changedEntries = EntryManager.getInstance().updateEntries(list, true);
                if (changedEntries.updatedEntries.size() > 0) {
                    bus.post(new EntriesEvent.EntryFetched(entry.id, entry));
                }
            }
        });
    }

    /**
     * A below request posts EntriesBelowFetched with its marker. A modified or refresh request
     * posts EntriesBetweenFetched with "0" bounds, plus EntriesRemoved when flagged entries are
     * present. Any other param, such as a plain HistoryRequest, posts EntriesFetched.
     */
    private void handleHistoryResponse(JsonNode historyJson, Object param) {
        Entries entries = GsonFactory.fromJson(historyJson.toString(), Entries.class);
        // An unparsable reply, or one without a list, changes nothing and posts no event.
        if (entries == null || entries.entries == null) {
            return;
        }
        log.debug("handleHistoryResponse: GOT {} entries, param:{}", entries.entries.size(), param);

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EntryManager.ChangedEntries changedEntries = EntryManager.getInstance().updateEntries(entries.entries, true);
                if (param instanceof HistoryBelowRequest) {
                    HistoryBelowRequest belowRequest = (HistoryBelowRequest)param;
                    bus.post(new EntriesEvent.EntriesBelowFetched(changedEntries.updatedEntries, belowRequest.below));
                } else if (param instanceof HistoryModifiedRequest || param instanceof HistoryRefreshRequest) {
                    bus.post(new EntriesEvent.EntriesBetweenFetched(changedEntries.updatedEntries, "0", "0"));
                    if (changedEntries.flaggedEntries != null) {
                        bus.post(new EntriesEvent.EntriesRemoved(changedEntries.flaggedEntries));
                    }
                } else {
                    bus.post(new EntriesEvent.EntriesFetched(changedEntries.updatedEntries));
                }
            }
        });
    }

    /**
     * The deleted id arrives as an int and is turned into a String for the lookup. An event is
     * posted only when a cached entry was actually removed.
     */
    private void handleDeletedEntry(JsonNode deletedEntryJson) {
        DeletedEntryResponse deletedEntry = GsonFactory.fromJson(deletedEntryJson.toString(), DeletedEntryResponse.class);
        if (deletedEntry == null) {
            return;
        }
        log.debug("handleDeletedEntry: {}", deletedEntry);

        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Entry removed = EntryManager.getInstance().removeEntryById(String.valueOf(deletedEntry.id));
                if (removed != null) {
                    List<Entry> list = new ArrayList<>();
                    list.add(removed);
                    bus.post(new EntriesEvent.EntriesRemoved(list));
                }
            }
        });
    }

    @Override
    protected void onUserStatusChanged(boolean isAuthorized) {
        // Only sets the flag; the refresh itself happens the next time getHistory runs on channel
        // join.
        isUserChanged = true;
    }

    /**
     * Shape that Gson reads a history or history:modified reply into.
     */
    private class Entries {
        public List<Entry> entries;

        @Override
        public String toString() {
            return "FanStreamWSService.Entries(entries=" + this.entries + ")";
        }
    }
    
    /**
     * Shape of the deleted:entry payload.
     */
    private class DeletedEntryResponse {
        public int id;

        @Override
        public String toString() {
            return "FanStreamWSService.DeletedEntryResponse(id=" + this.id + ")";
        }
    }

    /**
     * Payload of the first history request. Its type also tells the reply handler to post
     * EntriesFetched.
     */
    private class HistoryRequest {
        public int limit;

        @Override
        public String toString() {
            return "FanStreamWSService.HistoryRequest(limit=" + this.limit + ")";
        }

        public HistoryRequest(int limit) {
            this.limit = limit;
        }
    }

    /**
     * Payload of a paging request. The reply handler reads `below` back from it.
     */
    private class HistoryBelowRequest {
        public String below;
        public int limit;

        @Override
        public String toString() {
            return "FanStreamWSService.HistoryBelowRequest(below=" + this.below + ", limit=" + this.limit + ")";
        }

        public HistoryBelowRequest(String below, int limit) {
            this.below = below;
            this.limit = limit;
        }
    }

    /**
     * Payload of history:modified, filled by getHistory from the cached entries.
     */
    private class HistoryModifiedRequest {
        public String minId;
        public Date minUpdatedAt;

        @Override
        public String toString() {
            return "FanStreamWSService.HistoryModifiedRequest(minId=" + this.minId + ", minUpdatedAt=" + this.minUpdatedAt + ")";
        }

        public HistoryModifiedRequest(String minId, Date minUpdatedAt) {
            this.minId = minId;
            this.minUpdatedAt = minUpdatedAt;
        }
    }

    /**
     * Refresh request whose limit equals the number of cached entries.
     */
    private class HistoryRefreshRequest {
        public int limit;

        @Override
        public String toString() {
            return "FanStreamWSService.HistoryRefreshRequest(limit=" + this.limit + ")";
        }

        public HistoryRefreshRequest(int limit) {
            this.limit = limit;
        }
    }
}
