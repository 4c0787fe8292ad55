/*
 * Each public method (except removeFlaggedEntries) enqueues one asynchronous request for an
 * event's entries, challenges or comments and returns at once, leaving the result to the callback.
 * On success, most callbacks first update the shared EntryManager cache and then post a typed
 * event on the bus inherited from BaseService, so subscribers that read the manager see the new
 * state. On failure they post the same event type with null data and the error attached. The flag,
 * comment and challenge-submission failures also queue an analytics error event.
 * removeFlaggedEntries makes no request and only reconciles a given list with the cache.
 */
package com.daldalor.fan_engine.services;

import android.util.Log;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.EntryEndpoints;
import com.daldalor.fan_engine.api.events.ChallengesEvent;
import com.daldalor.fan_engine.api.events.CommentsEvent;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.api.models.entry.Comment;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.Flag;
import com.daldalor.fan_engine.api.models.entry.PostEntry;
import com.daldalor.fan_engine.api.models.entry.PostSubmission;
import com.daldalor.fan_engine.managers.EntryManager;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryService extends BaseService {
  private static final Logger log = LoggerFactory.getLogger(EntryService.class);
  /**
   * Endpoint proxy built once in the constructor by RetrofitFactory; every request in this class
   * goes through it.
   */
  private final EntryEndpoints api;

  /**
   * Package-private, so only code in this package can create the service.
   */
  EntryService() {
    api = RetrofitFactory.getInstance().create(EntryEndpoints.class);
  }

  /**
   * On success the event's full entry list replaces EntryManager's entries before EntriesFetched
   * is posted.
   */
  public void getEntries(final String eventId) {
    api.getEntries(eventId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Entry>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Entry>> response) {
        EntryManager.getInstance().setEntries(response.data);
        bus.post(new EntriesEvent.EntriesFetched(response.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntriesFetched(null).addError(error));
      }
    }));
  }

  /**
   * Results are merged through updateEntries with true, and only the entries it reports as updated
   * are posted, not the raw response. The index is echoed back so a subscriber can match the reply
   * to its request.
   */
  public void getEntriesAbove(String eventId, final String index) {
    api.getEntriesAbove(eventId, index).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Entry>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Entry>> response) {
        EntryManager.ChangedEntries entries = EntryManager.getInstance().updateEntries(response.data, true);
        bus.post(new EntriesEvent.EntriesAboveFetched(entries.updatedEntries, index));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntriesAboveFetched(null, index).addError(error));
      }
    }));
  }

  /**
   * Unlike the above and below loads, this merge passes false to updateEntries. It may also post
   * EntriesRemoved for entries the manager reports as flagged.
   */
  public void getEntriesBetween(String eventId, final String startIndex, final String endIndex) {
    // The range is sent as "end:start"
    String indexRange = endIndex + ":" + startIndex;
    api.getEntriesBetween(eventId, indexRange).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Entry>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Entry>> response) {
        EntryManager.ChangedEntries entries = EntryManager.getInstance().updateEntries(response.data, false);
        bus.post(new EntriesEvent.EntriesBetweenFetched(entries.updatedEntries, startIndex, endIndex));
        // flaggedEntries can be null, and then no removal event is posted.
        if (entries.flaggedEntries != null)
          bus.post(new EntriesEvent.EntriesRemoved(entries.flaggedEntries));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntriesBetweenFetched(null, startIndex, endIndex).addError(error));
      }
    }));
  }

  public void getEntriesBelow(String eventId, final String index) {
    api.getEntriesBelow(eventId, index).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Entry>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Entry>> response) {
        EntryManager.ChangedEntries entries = EntryManager.getInstance().updateEntries(response.data, true);
        bus.post(new EntriesEvent.EntriesBelowFetched(entries.updatedEntries, index));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntriesBelowFetched(null, index).addError(error));
      }
    }));
  }

  /**
   * The fetched entry overwrites its cached copy. The event is keyed by the requested id, which
   * still identifies the request on failure, when there is no data.
   */
  public void getEntryById(final String entryId) {
    api.getEntry(entryId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Entry>>() {
      @Override
      public void onSuccess(ApiResponse<Entry> response) {
        EntryManager.getInstance().updateEntry(response.data);
        bus.post(new EntriesEvent.EntryFetched(entryId, response.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntryFetched(entryId, null).addError(error));
      }
    }));
  }

  /**
   * Replaces the cached challenge list for the event, then posts it.
   */
  public void getChallenges(String eventId) {
    api.getChallenges(eventId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Challenge>>>() {
      @Override
      public void onSuccess(ApiResponse<List<Challenge>> response) {
        EntryManager.getInstance().setChallenges(response.data);
        bus.post(new ChallengesEvent.ChallengesFetched(response.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new ChallengesEvent.ChallengesFetched(null).addError(error));
      }
    }));
  }

  /**
   * Challenge details are only posted, never stored in EntryManager.
   */
  public void getChallengeDetails(final String challengeId) {
    api.getChallengeDetails(challengeId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Challenge>>() {
      @Override
      public void onSuccess(ApiResponse<Challenge> response) {
        bus.post(new ChallengesEvent.ChallengeDetailsFetched(challengeId, response.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new ChallengesEvent.ChallengeDetailsFetched(challengeId, null).addError(error));
      }
    }));
  }

  /**
   * A created entry is added to EntryManager and written to the verbose log before EntryCreated is
   * posted.
   */
  public void postEntry(PostEntry postEntry) {
    api.createEntry(postEntry).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Entry>>() {
      @Override
      public void onSuccess(ApiResponse<Entry> result) {
        EntryManager.getInstance().addEntry(result.data);
        Log.v("entry_returned", result.data.toString());
        bus.post(new EntriesEvent.EntryCreated(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntryCreated(null).addError(error));
      }
    }));
  }

  /**
   * The server returns the voted entry, which overwrites the cached copy so its vote state matches
   * the server.
   */
  public void voteOnEntry(final String entryId) {
    api.voteEntry(entryId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Entry>>() {
      @Override
      public void onSuccess(ApiResponse<Entry> result) {
        EntryManager.getInstance().updateEntry(result.data);
        bus.post(new EntriesEvent.EntryVoted(entryId, result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntryVoted(entryId, null).addError(error));
      }
    }));
  }

  /**
   * Posts the returned entry without touching EntryManager; on failure an analytics error event is
   * queued as well.
   */
  public void flagEntry(String entryId, Flag flag) {
    api.flagEntry(entryId, flag).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Entry>>() {

      @Override
      public void onSuccess(ApiResponse<Entry> result) {
        bus.post(new EntriesEvent.EntryFlagged(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new EntriesEvent.EntryFlagged(null).addError(error));
        // The analytics event records the error message, this class's canonical name, and the line
        // number and method name of the frame at index 2 of the current thread's stack at failure
        // time.
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EntryService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * Fetches an entry's comments and posts them keyed by entryId.
   */
  public void getComments(final String entryId) {
    api.getComments(entryId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<Comment>>>() {

      @Override
      public void onSuccess(ApiResponse<List<Comment>> result) {
        List<Comment> comments = result.data;
        if (comments != null) {
          // Reverses in place before posting, so [a, b, c] arrives as [c, b, a]; a null list is
          // posted unchanged.
          Collections.reverse(comments);
        }
        bus.post(new CommentsEvent.CommentsFetched(entryId, comments));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new CommentsEvent.CommentsFetched(entryId, null).addError(error));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EntryService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * The response is the whole entry after the comment is added, so it replaces the cached entry
   * and travels in CommentPosted.
   */
  public void postComment(final String entryId, Comment comment) {
    api.postComment(entryId, comment).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Entry>>() {

      @Override
      public void onSuccess(ApiResponse<Entry> result) {
        EntryManager.getInstance().updateEntry(result.data);
        bus.post(new CommentsEvent.CommentPosted(result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new CommentsEvent.CommentPosted(null).addError(error));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EntryService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * A challenge submission yields a new entry, which is added to EntryManager just like one from
   * postEntry.
   */
  public void postChallenge(final String challengeId, PostSubmission postSubmission) {
    api.submitChallenge(challengeId, postSubmission).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Entry>>() {

      @Override
      public void onSuccess(ApiResponse<Entry> result) {
        EntryManager.getInstance().addEntry(result.data);
        bus.post(new ChallengesEvent.ChallengeSubmitted(challengeId, result.data));
      }

      @Override
      public void onFailure(RetrofitErrorEvent error) {
        bus.post(new ChallengesEvent.ChallengeSubmitted(challengeId, null).addError(error));
        AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), EntryService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber(), Thread.currentThread().getStackTrace()[2].getMethodName()));
      }
    }));
  }

  /**
   * Makes no request: it feeds the given list through updateEntries with false and posts
   * EntriesRemoved only when the manager reports flagged entries.
   */
  public void removeFlaggedEntries(List<Entry> entries) {
    List<Entry> flagged = EntryManager.getInstance().updateEntries(entries, false).flaggedEntries;
    if (flagged != null)
      bus.post(new EntriesEvent.EntriesRemoved(flagged));
  }
}
