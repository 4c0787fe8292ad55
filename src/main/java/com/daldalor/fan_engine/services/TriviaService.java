/*
 * Wraps the trivia endpoints: each public method enqueues one asynchronous request and reports its
 * outcome by posting a TriviaEvent on the bus inherited from BaseService. On failure the error is
 * attached with addError and an analytics error record is queued. Fetched questions pass through
 * EntryManager first, and the event carries the list that EntryManager returns rather than the raw
 * response. Starting, submitting and resetting only post events; nothing in this class enforces an
 * order between them.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.TriviaEndpoints;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.events.TriviaEvent;
import com.daldalor.fan_engine.api.models.entry.ResetTriviaResponse;
import com.daldalor.fan_engine.api.models.entry.TriviaQuestion;
import com.daldalor.fan_engine.api.models.entry.TriviaSubmission;
import com.daldalor.fan_engine.managers.EntryManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The constructor has package access, so instances come only from within the services package.
 */
public class TriviaService extends BaseService {


    private static final Logger log = LoggerFactory.getLogger(TriviaService.class);

    /**
     * Proxy for TriviaEndpoints, created once; each call on it yields a new Call that is enqueued
     * at once.
     */
    private final TriviaEndpoints api;

    TriviaService(){
        super();
        api = RetrofitFactory.getInstance().create(TriviaEndpoints.class);
    }

    /**
     * Fires TriviaEvent.TriviaQuestionsFetched
     */
    public void getTrivia(String eventId){
        api.getTrivia(eventId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<List<TriviaQuestion>>>() {
            @Override
            public void onSuccess(ApiResponse<List<TriviaQuestion>> response) {
                log.debug("getTrivia onSuccess: response: {}", response.data);
                // The event gets what setTriviaQuestions returns, not response.data, so
                // subscribers see the manager's version of the list.
                List<TriviaQuestion> retTrivia = EntryManager.getInstance().setTriviaQuestions(response.data);
                bus.post(new TriviaEvent.TriviaQuestionsFetched(retTrivia));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // A null question list with the attached error is the only failure signal;
                // EntryManager is not touched.
                TriviaEvent.TriviaQuestionsFetched event = new TriviaEvent.TriviaQuestionsFetched(null);
                event.addError(error);
                bus.post(event);
                // Same analytics record as the other failures, tagged with this class name and the
                // frame two levels up the current stack.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TriviaService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Success and failure both post TriviaStarted with the same triviaId; only the attached error
     * tells them apart, so subscribers must check it before treating the trivia as started.
     */
    public void startAnswer(final String triviaId) {
        log.debug("startAnswer api: {}", api.startTrivia(triviaId));
        api.startTrivia(triviaId).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<String>>(){
            @Override
            public void onSuccess(ApiResponse<String> response) {
                log.debug("startAnswer onSuccess: response: {}", response);
                bus.post(new TriviaEvent.TriviaStarted(triviaId));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                log.debug("startAnswer onFailure: error: {}", error.getErrorMessage());
                TriviaEvent.TriviaStarted event = new TriviaEvent.TriviaStarted(triviaId);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TriviaService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Fires TriviaEvent.TriviaSubmitted
     */
    public void submitAnswer(final String triviaId, TriviaSubmission submission) {
        // The server answers a submission with a single TriviaQuestion, which is posted with
        // triviaId; on failure the question is null.
        api.submitTrivia(triviaId, submission).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<TriviaQuestion>>(){
            @Override
            public void onSuccess(ApiResponse<TriviaQuestion> response) {
                bus.post(new TriviaEvent.TriviaSubmitted(triviaId, response.data));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                TriviaEvent.TriviaSubmitted event = new TriviaEvent.TriviaSubmitted(triviaId, null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TriviaService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Fires TriviaEvent.TriviaReset
     */
    public void resetTrivia() {
        // This endpoint's body is not wrapped in ApiResponse: the callback is typed on
        // ResetTriviaResponse directly, and only its msg string is forwarded.
        api.resetTrivia().enqueue(new RetrofitCallback<>(new RetrofitResponse<ResetTriviaResponse>() {
            @Override
            public void onSuccess(ResetTriviaResponse response) {
                bus.post(new TriviaEvent.TriviaReset(response.msg));
            }

            @Override
            public void onFailure(RetrofitErrorEvent error) {
                // A null message with the attached error marks the failed reset.
                TriviaEvent.TriviaReset event = new TriviaEvent.TriviaReset(null);
                event.addError(error);
                bus.post(event);
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder( FanEngine.getContext()).buildErrorEvent(error.getErrorMessage(), TriviaService.class.getCanonicalName(), Thread.currentThread().getStackTrace()[2].getLineNumber() ,Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }
}
