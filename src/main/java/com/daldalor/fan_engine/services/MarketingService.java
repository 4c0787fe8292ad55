/*
 * Sends a marketing user to the server. Callers get no result or event; a failure is only recorded
 * as an error analytics event.
 */
package com.daldalor.fan_engine.services;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.marketing.models.MarketingUser;
import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.endpoints.MarketingEndpoints;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;

public class MarketingService extends BaseService {

    /**
     * Retrofit proxy for the marketing endpoints, created once per service instance.
     */
    private MarketingEndpoints api = RetrofitFactory.getInstance().create(MarketingEndpoints.class);

    public void createMarketableUser(MarketingUser user) {
        api.createMarketableUser(user).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Object>>() {
            @Override
            public void onFailure(RetrofitErrorEvent event) {
                // Frame 2 of the current thread's stack supplies the line number and method name
                // recorded with the error, so the frame depends on the call chain into onFailure.
                AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(FanEngine.getContext())
                        .buildErrorEvent(event.getErrorMessage(), MarketingService.class.getCanonicalName(),
                                Thread.currentThread().getStackTrace()[2].getLineNumber(),
                                Thread.currentThread().getStackTrace()[2].getMethodName()));
            }

            // A success is deliberately ignored.
            @Override
            public void onSuccess(ApiResponse<Object> response) {
            }
        }));
    }
}
