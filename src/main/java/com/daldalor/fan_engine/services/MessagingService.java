/*
 * Wraps the messaging contact endpoints in asynchronous Retrofit calls and reports each outcome on
 * the bus. Every call posts a completion event whether it succeeds or fails, so listeners always
 * get an answer. A failed event carries the error and is also queued as an error analytics event.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.MessagingEndpoints;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.api.models.user.MsgAcceptRequest;
import com.daldalor.fan_engine.api.models.user.MsgAcceptedList;
import com.daldalor.fan_engine.api.models.user.MsgResponse;
import com.daldalor.fan_engine.messaging.MessagingEvents;
import com.daldalor.fan_engine.messaging.models.MessagingUser;

public class MessagingService extends BaseService {

    private final MessagingEndpoints api = RetrofitFactory.getInstance().create(MessagingEndpoints.class);

    /**
     * Package-private, so code outside this package obtains the instance through NetworkManager.
     */
    MessagingService() {
    }

    /**
     * Accepts the user as a contact by id. The completion event carries the same user object along
     * with a success flag, false plus the error on failure.
     */
    public void addContact(MessagingUser user) {
        MsgAcceptRequest acceptRequest = new MsgAcceptRequest(user.id);
        api.acceptContact(acceptRequest).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<MsgResponse>>() {
            @Override
            public void onSuccess(ApiResponse<MsgResponse> response) {
                bus.post(new MessagingEvents.AddAcceptedUserCompleteEvent(user, true));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                // The error is attached to the event before posting, so listeners see it together
                // with the false flag.
                bus.post(new MessagingEvents.AddAcceptedUserCompleteEvent(user, false).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(event.getErrorMessage(), MessagingService.class.getCanonicalName(),
                                Thread.currentThread().getStackTrace()[2].getLineNumber(),
                                Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }

    /**
     * Fetches the accepted contact list. On failure the event holds a null list and the error, so
     * listeners must check for an error before reading the list.
     */
    public void getContactList() {
        api.getAcceptedList().enqueue(new RetrofitCallback<MsgAcceptedList>(new RetrofitResponse<MsgAcceptedList>() {
            @Override
            public void onSuccess(MsgAcceptedList acceptedList) {
                bus.post(new MessagingEvents.GetAcceptedListCompleteEvent(acceptedList));
            }

            @Override
            public void onFailure(RetrofitErrorEvent event) {
                bus.post(new MessagingEvents.GetAcceptedListCompleteEvent(null).addError(event));
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(event.getErrorMessage(), MessagingService.class.getCanonicalName(),
                                Thread.currentThread().getStackTrace()[2].getLineNumber(),
                                Thread.currentThread().getStackTrace()[2].getMethodName()));
            }
        }));
    }
}
